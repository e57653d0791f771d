// Stand-in for the AdMob SDK (an ad service, not served here and not rebuilt): no ad is ever served.
// A reward reaches the app only through a listener call that a test makes itself.
package com.google.android.gms.ads.reward;

import android.content.Context;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void destroy(Context context) {
    }
}
