package films.nixac.fanfightclub.models;

import com.google.firebase.database.PropertyName;

/**
 * Database keys are t and p, not the field names.
 */
public class MoreAppsModel {
    @PropertyName("t")
    public String title; //The title of the other app.

    @PropertyName("p")
    public String packageName; //The package name of the app that needs to be displayed.
}
