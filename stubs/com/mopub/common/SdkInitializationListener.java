// Stand-in for the MoPub SDK (an ad service, not served here and not rebuilt): no ad is ever served.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
