// Stand-in (stubs/, not the library): Google Play Billing v3 is not served on Maven Central, and a
// device store cannot be had here; see PlayStoreStandIn. Only the members the SDK calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/** The app's connection to the store; made by newBuilder, answered by PlayStoreStandIn. */
public abstract class BillingClient {

    /** Response codes of every store answer. */
    public interface BillingResponseCode {
        /**
         * The library defines more codes, such as ERROR (6) and ITEM_ALREADY_OWNED (7).
         */
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    /** Kinds of products. */
    public interface SkuType {
        String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /** The stand-in has no pending purchases; accepted as the library asks for it. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // The library's build() also throws when enablePendingPurchases was never called; this
            // stub checks only the listener.
            if (listener == null) throw new IllegalArgumentException("a PurchasesUpdatedListener is required");
            return new PlayStoreStandIn.Client(context.getPackageName(), listener);
        }
    }
}
