/*
 * Holds a hero's elite seat and fan totals, read by getOverallFanDetails.
 */
package films.nixac.fanfightclub.models;

public class OverallFanCountModel {

    public long eliteseats;
    public long fancount;

}
