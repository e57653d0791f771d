/*
 * Titled statistic with text values for two sides, read from keys t, h1 and h2.
 */
package films.nixac.fanfightclub.models;

import com.google.firebase.database.PropertyName;

public class StatisticsModel {

    @PropertyName("t")
    public String title;

    @PropertyName("h1")
    public String heroOne;

    @PropertyName("h2")
    public String heroTwo;

}
