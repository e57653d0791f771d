/*
 * Store entry read from the database with title, description, image and web links, and an integer
 * anim value.
 */
package films.nixac.fanfightclub.models;

import android.net.Uri;

import com.google.firebase.database.PropertyName;

public class StoreItemModel {


    @PropertyName("title")
    public String title;

    @PropertyName("desc")
    public String description;

    @PropertyName("img_url")
    public String imageUrl;

    @PropertyName("web_url")
    public String webUrl;

    @PropertyName("anim")
    public int anim;

    /**
     * Not annotated; holds a Uri alongside the string imageUrl.
     */
    public Uri actualImageUrl;

}
