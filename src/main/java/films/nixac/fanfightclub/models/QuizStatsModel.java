/*
 * Tallies of correct, wrong, points and played for one quiz side, under short database keys.
 */
package films.nixac.fanfightclub.models;

import com.google.firebase.database.PropertyName;

public class QuizStatsModel {

    @PropertyName("crct")
    public int correct;

    @PropertyName("wrg")
    public int wrong;

    @PropertyName("pts")
    public int points;

    @PropertyName("pld")
    public int played;

}
