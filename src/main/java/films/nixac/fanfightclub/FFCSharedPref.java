/*
 * Keeps a running loyalty point total in an app-private SharedPreferences file, reached through
 * one lazily created instance. Increment adds to the stored value, treating a missing key as 0.
 * Decrement subtracts but never stores less than zero. Both write with commit, which saves before
 * returning.
 */
package films.nixac.fanfightclub;

import android.content.Context;
import android.content.SharedPreferences;

public class FFCSharedPref {

    private static FFCSharedPref INSTANCE;
    private static final String FFC_PREFS = "ffc_shared_prefs";
    private static final String FFC_LOYALTY_POINTS_KEY = "ffc_loyalty_points";
    SharedPreferences sharedPrefs;

    private FFCSharedPref(Context context){
        sharedPrefs = context.getSharedPreferences(FFC_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; contexts passed on later calls are ignored.
     */
    public static FFCSharedPref getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = new FFCSharedPref(context);

        }
        return INSTANCE;
    }

    public void IncrementLoyaltyPoint(int amount){
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putInt(FFC_LOYALTY_POINTS_KEY, sharedPrefs.getInt(FFC_LOYALTY_POINTS_KEY, 0) + amount);
        edit.commit();
    }

    /**
     * The total is clamped at zero: with 3 points, subtracting 5 gives -2, so 0 is stored.
     */
    public void DecrementLoyaltyPoint(int amount){
        SharedPreferences.Editor edit = sharedPrefs.edit();
        int remaining = sharedPrefs.getInt(FFC_LOYALTY_POINTS_KEY, 0) - amount;
        if(remaining < 0)
            edit.putInt(FFC_LOYALTY_POINTS_KEY, 0);
        else
            edit.putInt(FFC_LOYALTY_POINTS_KEY, remaining);
        edit.commit();
    }

    public int GetLoyaltyPoint(){
        return sharedPrefs.getInt(FFC_LOYALTY_POINTS_KEY, 0);
    }

}
