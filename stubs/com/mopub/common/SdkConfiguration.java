// Stand-in for the MoPub SDK (an ad service, not served here and not rebuilt): no ad is ever served.
package com.mopub.common;

public class SdkConfiguration {
    public static class Builder {

        public Builder(String adUnitId) {
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
