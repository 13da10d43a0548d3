/*
 * Wraps a Play Billing client for in-app products. init must run first, because every other method
 * uses the client it builds; startConnection follows, and queries, purchases and consumption
 * should wait until isReady reports true. Purchase updates from the library go to one listener for
 * the whole client, which passes them to the callback stored by the latest launchBillingFlow.
 */
package com.dc.angry.google_pay_billing3.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.google_pay_billing3.BillingInitializer;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

public class BillingClientImpl implements BillingInitializer {
    private BillingClient mBillingClient;
    /**
     * Callback for the current purchase flow; each launchBillingFlow replaces it and nothing
     * clears it, so a late update goes to the most recent caller.
     */
    private Action2<BillingResult, List<Purchase>> mPurchaseListener;

    @Override
    public void init(Context context) {
        // Pending purchases are enabled when the client is built, and every purchase update is
        // routed through onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> onPurchasesUpdated(billingResult, list))
                .build();
    }

    private void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Read once into a local so the null check and the call use the same callback even if a
        // new flow replaces the field; updates that arrive before any flow has launched are
        // dropped.
        Action2<BillingResult, List<Purchase>> purchaseListener = mPurchaseListener;
        if (purchaseListener != null) {
            purchaseListener.call(billingResult, list);
        }
    }

    @Override
    public Purchase.PurchasesResult queryPurchases() {
        // Synchronous query limited to in-app products.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        return purchasesResult;
    }

    @Override
    public void querySkuDetails(ArrayList<String> productIds, SkuDetailsResponseListener listener) {
        Agl.d("查询商品信息");
        // Looks up the given ids as in-app products; the listener receives the details
        // asynchronously.
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(productIds).setType(BillingClient.SkuType.INAPP).build();
        mBillingClient.querySkuDetailsAsync(skuDetailsParams, listener);
    }

    @Override
    public void consumePurchase(Purchase purchases, ConsumeResponseListener listener) {
        Agl.d("消耗订单");
        // Consumption is identified only by the purchase token.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchases.getPurchaseToken()).build();
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public boolean isReady() {
        return mBillingClient.isReady();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        Agl.d("googleV3debug Google.connect listener = %s" + listener.toString());
        mBillingClient.startConnection(listener);
    }

    @Override
    public void launchBillingFlow(Activity context, SkuDetails skuDetails, Action2<BillingResult, List<Purchase>> purchaseListener, String obfuscatedAccountId) {
        // Stored before the flow is launched, so the update this flow triggers reaches this
        // callback.
        mPurchaseListener = purchaseListener;
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(obfuscatedAccountId)
                .setSkuDetails(skuDetails)
                .build();
        mBillingClient.launchBillingFlow(context, flowParams);
    }
}
