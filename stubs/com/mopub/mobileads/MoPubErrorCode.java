// Stand-in for the MoPub SDK (an ad service, not served here and not rebuilt): no ad is ever served.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
