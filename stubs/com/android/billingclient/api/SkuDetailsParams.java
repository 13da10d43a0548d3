// Stand-in (stubs/, not the library): Google Play Billing v3 is not served on Maven Central, and a
// device store cannot be had here; see PlayStoreStandIn. Only the members the SDK calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** The products whose details are asked for. */
public final class SkuDetailsParams {
    final List<String> skus;
    final String skuType;

    private SkuDetailsParams(List<String> skus, String skuType) {
        this.skus = skus;
        this.skuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> skus = new ArrayList<>();
        private String skuType;

        public Builder setSkusList(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus, skuType);
        }
    }
}
