// Stand-in for the MoPub SDK (an ad service, not served here and not rebuilt): no ad is ever served.
// The banner stays empty.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View {
    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
