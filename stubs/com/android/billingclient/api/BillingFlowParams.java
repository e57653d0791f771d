// Stand-in for Play Billing 1.x (a billing service, not served here and not rebuilt): the store
// answers unpaid. Nothing is ever bought through it.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSku(String sku) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
