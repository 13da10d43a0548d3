// Stand-in (stubs/, not the library): Google Play Billing v3 is not served on Maven Central, and a
// device store cannot be had here; see PlayStoreStandIn. Only the members the SDK calls.
package com.android.billingclient.api;

/** The purchase to consume, by its token. */
public final class ConsumeParams {
    final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return new ConsumeParams(purchaseToken);
        }
    }
}
