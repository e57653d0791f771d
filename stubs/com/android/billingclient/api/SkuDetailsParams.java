// Stand-in for Play Billing 1.x (a billing service, not served here and not rebuilt): the store
// answers unpaid. Nothing is ever bought through it.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
