/*
 * Quiz metadata mapped from short database keys: stats for the h1 and h2 sides, storage paths for
 * questions and results, and question and point totals.
 */
package films.nixac.fanfightclub.models;

import com.google.firebase.database.PropertyName;

public class QuizMetaDataModel {

    @PropertyName("h1")
    public QuizStatsModel heroOneQuizStats;

    @PropertyName("h2")
    public QuizStatsModel heroTwoQuizStats;

    //metadata path
    @PropertyName("md_pth")
    public String resultStoragePath;

    //quiz questions path
    @PropertyName("qd_pth")
    public String quizPath;

    //user metadata path
    @PropertyName("u_md_pth")
    public String userResultPath;

    //total question
    @PropertyName("t_q")
    public int totalQuestions;

    @PropertyName("d_nm")
    public String displayName;

    @PropertyName("t_pts")
    public int totalPoints;

    /**
     * Starts as true, so it stays true unless a splt value is read in.
     */
    @PropertyName("splt")
    public boolean split = true;

}
