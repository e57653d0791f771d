// Stand-in for Play Billing 1.x (a billing service, not served here and not rebuilt): the store
// answers unpaid. Nothing is ever bought through it.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
