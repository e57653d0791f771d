/*
 * Holds one fan's record as read from and written to the Firebase database: fan number, elite seat
 * count, user id, hero name and a timestamp map.
 */
package films.nixac.fanfightclub;

import com.google.firebase.database.ServerValue;

import java.util.HashMap;

public class Fan {

    long fanNumber;
    long eliteseats = 0;
    HashMap<String, Object> lastTs;
    String id;

    public long getEliteseats() {
        return eliteseats;
    }

    public void setEliteseats(long eliteseats) {
        this.eliteseats = eliteseats;
    }

    public long getFanNumber() {
        return fanNumber;
    }

    public void setFanNumber(long fanNumber) {
        this.fanNumber = fanNumber;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap<String, Object> getlastTs() {
        return lastTs;
    }

    /**
     * The map holds Firebase's server timestamp placeholder, which the server replaces with its
     * own time when the record is written.
     */
    public void setlastTs() {
        lastTs = new HashMap<String, Object>();
        lastTs.put("timestamp", ServerValue.TIMESTAMP);
    }

    public String heroName;

    public String getHeroName() {
        return heroName;
    }

    /**
     * The name is stored in lowercase to match the lowercase hero keys; a null name throws
     * NullPointerException.
     */
    public void setHeroName(String heroName) {
        this.heroName = heroName.toLowerCase();
    }
}
