// Stand-in for the MoPub SDK (an ad service, not served here and not rebuilt): no ad is ever served.
// The SDK start-up finishes at once (later, on the main thread).
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }
}
