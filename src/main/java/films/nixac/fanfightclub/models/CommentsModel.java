/*
 * Carries one comment to and from the Firebase Realtime Database, storing each public field under
 * the short key in its property-name annotation.
 */
package films.nixac.fanfightclub.models;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;

public class CommentsModel {
    @PropertyName("msg")
    public String message;

    /**
     * Being primitive, this keeps 0 when a record has no hid key.
     */
    @PropertyName("hid")
    public int heroId;

    @PropertyName("fno")
    public long fanNumber;

    @PropertyName("fid")
    public String fanId;

    /**
     * The accessors are excluded so that Firebase maps only the annotated fields, not a second set
     * of properties named after the getters.
     */
    @Exclude
    public String getMessage() {
        return this.message;
    }

    @Exclude
    public void setMessage(String message) {
        this.message = message;
    }

    @Exclude
    public int getHeroId() {
        return this.heroId;
    }

    @Exclude
    public void setHeroId(int heroId) {
        this.heroId = heroId;
    }

    @Exclude
    public long getFanNumber() {
        return this.fanNumber;
    }

    @Exclude
    public void setFanNumber(long fanNumber) {
        this.fanNumber = fanNumber;
    }

    @Exclude
    public String getFanId() {
        return this.fanId;
    }

    @Exclude
    public void setFanId(String fanId) {
        this.fanId = fanId;
    }
}
