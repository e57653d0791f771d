/*
 * Quiz question record mapped from short Firebase database keys to readable public fields.
 */
package films.nixac.fanfightclub.models;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionModel implements Serializable {

    @PropertyName("as")
    public ArrayList<AnswerModel> answers;

    @PropertyName("id")
    public int id;

    //points
    @PropertyName("p")
    public int points;

    @PropertyName("q")
    public String question;

    /**
     * Not annotated, so unlike the fields above it has no short database key.
     */
    public AnswerModel selectedAnswer;


}
