// Stand-in (stubs/, not the library): the device's Play store behind the Google Play Billing v3
// stand-in in this package. Billing is a store service that cannot be had here, so by default the
// store is unavailable (as on a device without it) and every connection ends BILLING_UNAVAILABLE.
// A test may make it available and list products; the buyer then cancels every purchase flow, and
// only a test's own buyNext() makes the next flow end in a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** The store's state, shared by every client; listeners are called on the calling thread. */
public final class PlayStoreStandIn {
    private static boolean available;
    private static boolean buyNext;
    private static final Map<String, SkuDetails> listed = new LinkedHashMap<>();
    /** Purchases not consumed yet, by purchase token. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final AtomicLong nextOrder = new AtomicLong(1);

    private PlayStoreStandIn() {
    }

    /** Test control: whether the device has a store that billing can connect to. */
    public static synchronized void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    /** Test control: the store lists a product at this price. */
    public static synchronized void list(String sku, long priceAmountMicros, String currencyCode, String title) {
        JSONObject json = new JSONObject(true);
        json.put("productId", sku);
        json.put("type", BillingClient.SkuType.INAPP);
        json.put("title", title);
        // The library's price string is formatted for the buyer's locale with a currency symbol,
        // such as "$0.99"; this one is always the currency code and two decimals, as "USD 0.99".
        json.put("price", String.format(Locale.US, "%s %.2f", currencyCode, priceAmountMicros / 1_000_000.0));
        json.put("price_amount_micros", priceAmountMicros);
        json.put("price_currency_code", currencyCode);
        listed.put(sku, new SkuDetails(json.toJSONString()));
    }

    /** Test control: the buyer completes the next purchase flow instead of cancelling it. */
    public static synchronized void buyNext() {
        buyNext = true;
    }

    /** The purchases not consumed yet. */
    public static synchronized List<Purchase> owned() {
        return new ArrayList<>(owned.values());
    }

    /** Test control: back to a device without a store. */
    public static synchronized void reset() {
        available = false;
        buyNext = false;
        listed.clear();
        owned.clear();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult notConnected() {
        return result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Not connected to the store.");
    }

    /** The store's receipt for a purchase made now; test purchases carry purchaseType 0. */
    private static Purchase newPurchase(String packageName, String sku, String accountId) {
        JSONObject json = new JSONObject(true);
        json.put("orderId", "GPA.0000-0000-" + nextOrder.getAndIncrement());
        json.put("packageName", packageName);
        json.put("productId", sku);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", UUID.randomUUID().toString());
        if (accountId != null) json.put("obfuscatedAccountId", accountId);
        json.put("purchaseType", 0);
        json.put("acknowledged", false);
        String receipt = json.toJSONString();
        return new Purchase(receipt, sign(receipt));
    }

    /** The stand-in holds no signing key: its signature is a digest of the receipt. */
    private static String sign(String receipt) {
        try {
            // Play signs receipts with RSA, so a check of this digest against the app's public key
            // fails, where a real store signature would pass.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(receipt.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One app's connection to the store. */
    static final class Client extends BillingClient {
        private final String packageName;
        private final PurchasesUpdatedListener purchasesListener;
        private volatile boolean connected;

        Client(String packageName, PurchasesUpdatedListener purchasesListener) {
            this.packageName = packageName;
            this.purchasesListener = purchasesListener;
        }

        @Override
        public boolean isReady() {
            synchronized (PlayStoreStandIn.class) {
                return connected && available;
            }
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            synchronized (PlayStoreStandIn.class) {
                connected = available;
            }
            listener.onBillingSetupFinished(connected ? result(BillingClient.BillingResponseCode.OK, "")
                    : result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available on this device."));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            BillingResult answer;
            List<Purchase> bought = null;
            synchronized (PlayStoreStandIn.class) {
                // Unlike the library, where a flow that opens returns OK and the buyer's cancel or
                // purchase reaches only onPurchasesUpdated later, the result returned here is the
                // flow's outcome, USER_CANCELED included, and the listener has already run when it
                // returns.
                if (!isReady()) {
                    answer = notConnected();
                } else if (params.skuDetails == null || !listed.containsKey(params.skuDetails.getSku())) {
                    answer = result(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "The store does not list this product.");
                } else if (!buyNext) {
                    answer = result(BillingClient.BillingResponseCode.USER_CANCELED, "The buyer closed the purchase screen.");
                } else {
                    buyNext = false;
                    Purchase purchase = newPurchase(packageName, params.skuDetails.getSku(), params.obfuscatedAccountId);
                    owned.put(purchase.getPurchaseToken(), purchase);
                    bought = Collections.singletonList(purchase);
                    answer = result(BillingClient.BillingResponseCode.OK, "");
                }
            }
            purchasesListener.onPurchasesUpdated(answer, bought);
            return answer;
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            // skuType is ignored, so every unconsumed purchase comes back, where the library
            // returns only the purchases of the type asked for.
            synchronized (PlayStoreStandIn.class) {
                if (!isReady()) {
                    return new Purchase.PurchasesResult(notConnected(), null);
                }
                return new Purchase.PurchasesResult(result(BillingClient.BillingResponseCode.OK, ""), new ArrayList<>(owned.values()));
            }
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            BillingResult answer;
            List<SkuDetails> details = null;
            synchronized (PlayStoreStandIn.class) {
                if (!isReady()) {
                    answer = notConnected();
                } else {
                    details = new ArrayList<>();
                    // params.skuType is not read, so any listed SKU matches, where the library
                    // looks products up under the type given.
                    for (String sku : params.skus) {
                        if (listed.containsKey(sku)) details.add(listed.get(sku));
                    }
                    answer = result(BillingClient.BillingResponseCode.OK, "");
                }
            }
            listener.onSkuDetailsResponse(answer, details);
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            BillingResult answer;
            synchronized (PlayStoreStandIn.class) {
                if (!isReady()) {
                    answer = notConnected();
                } else if (owned.remove(params.purchaseToken) == null) {
                    answer = result(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "No unconsumed purchase has this token.");
                } else {
                    answer = result(BillingClient.BillingResponseCode.OK, "");
                }
            }
            listener.onConsumeResponse(answer, params.purchaseToken);
        }
    }
}
