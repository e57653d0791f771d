// Stand-in for the AppLovin SDK (an ad service, not served here and not rebuilt): its start-up
// does nothing; no ad is ever served.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
