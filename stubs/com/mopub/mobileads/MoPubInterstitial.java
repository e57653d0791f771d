// Stand-in for the MoPub SDK (an ad service, not served here and not rebuilt): no ad is ever served.
// Every load fails with NO_FILL, later, on the main thread; it is never ready.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
