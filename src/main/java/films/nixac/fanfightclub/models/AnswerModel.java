/*
 * Holds one answer as stored in the Firebase Realtime Database, where each field maps to a short
 * key through its property-name annotation.
 */
package films.nixac.fanfightclub.models;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;

public class AnswerModel implements Serializable {
    @PropertyName("id")
    public Long id;

    @PropertyName("a")
    public String answer;

    @PropertyName("p")
    public Long points;
}
