/*
 * Offers a shared static counter and a debug hook that accepts any number of text views.
 */
package films.nixac.fanfightclub.helpers;

import android.widget.TextView;

public class DebugHelper {
    public static int CompareFragmentCount = 0;

    public static void DebugCompareFragment(TextView... textViews) {
    }
}
