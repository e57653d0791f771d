/*
 * Wraps a quiz's metadata, read from the database key m_dt.
 */
package films.nixac.fanfightclub.models;

import com.google.firebase.database.PropertyName;

public class QuizDetailsModel {

    @PropertyName("m_dt")
    public QuizMetaDataModel metaData;

}
