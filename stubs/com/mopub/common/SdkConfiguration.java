// Stand-in for the MoPub SDK (an ad service, not served here and not rebuilt): no ad is ever served.
package com.mopub.common;

public class SdkConfiguration {
    final String adUnitId;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}
