// Stand-in (stubs/, not the library): Google Play Billing v3 is not served on Maven Central, and a
// device store cannot be had here; see PlayStoreStandIn. Only the members the SDK calls.
package com.android.billingclient.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** A purchase as the store reports it: its receipt (originalJson) and the store's signature of it. */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject receipt;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
        // A receipt that is not JSON fails here with fastjson's unchecked exception, where the
        // library's constructor declares the checked JSONException.
        this.receipt = JSON.parseObject(originalJson);
    }

    public String getSku() {
        return receipt.getString("productId");
    }

    public String getPurchaseToken() {
        return receipt.getString("purchaseToken");
    }

    public String getDeveloperPayload() {
        String payload = receipt.getString("developerPayload");
        return payload == null ? "" : payload;
    }

    /** Null when the purchase was made without an account id. */
    public AccountIdentifiers getAccountIdentifiers() {
        String accountId = receipt.getString("obfuscatedAccountId");
        return accountId == null ? null : new AccountIdentifiers(accountId);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** The answer to queryPurchases. */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        /** Null unless the query succeeded. */
        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
