// Stand-in for Play Billing 1.x (a billing service, not served here and not rebuilt): the store
// answers unpaid. Nothing is ever bought through it. Every answer comes later, on the main thread: the connection and the product query
// answer BILLING_UNAVAILABLE with no products, and a purchase flow ends in onPurchasesUpdated
// with BILLING_UNAVAILABLE and no purchases. Consuming a purchase token succeeds: only a
// purchase that a test itself reports to the app reaches that call.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        later(() -> stateListener.onBillingSetupFinished(BillingResponse.BILLING_UNAVAILABLE));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        later(() -> responseListener.onSkuDetailsResponse(BillingResponse.BILLING_UNAVAILABLE, null));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        later(() -> listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null));
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        later(() -> consumeListener.onConsumeResponse(BillingResponse.OK, purchaseToken));
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
