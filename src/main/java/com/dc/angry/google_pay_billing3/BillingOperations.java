/*
 * Declares the Play Billing calls the payment module uses: connecting and checking readiness,
 * looking up product details, launching a purchase with a callback for that call, consuming a
 * purchase and listing existing purchases. Every method except queryPurchases returns its results
 * through the Billing Library listener or callback it is given, not through a return value.
 */
package com.dc.angry.google_pay_billing3;

import android.app.Activity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dc.angry.base.arch.action.Action2;

import java.util.ArrayList;
import java.util.List;

public interface BillingOperations {
    boolean isReady();

    void startConnection(BillingClientStateListener listener);

    void launchBillingFlow(Activity context, SkuDetails skuDetails, Action2<BillingResult, List<Purchase>> purchaseListener, String obfuscatedAccountId);

    void querySkuDetails(ArrayList<String> productIds, SkuDetailsResponseListener listener);

    void consumePurchase(Purchase purchases, ConsumeResponseListener listener);

    Purchase.PurchasesResult queryPurchases();
}
