// Stand-in (stubs/, not the library): Google Play Billing v3 is not served on Maven Central, and a
// device store cannot be had here; see PlayStoreStandIn. Only the members the SDK calls.
package com.android.billingclient.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** A product as the store lists it, with its price for the buyer. */
public class SkuDetails {
    private final JSONObject details;

    public SkuDetails(String originalJson) {
        // JSON that cannot be read fails here with fastjson's unchecked exception, where the
        // library's constructor declares the checked JSONException.
        this.details = JSON.parseObject(originalJson);
    }

    public String getSku() {
        return details.getString("productId");
    }

    public String getTitle() {
        return details.getString("title");
    }

    /** The price as shown to the buyer, e.g. "USD 0.99". */
    public String getPrice() {
        return details.getString("price");
    }

    public long getPriceAmountMicros() {
        return details.getLongValue("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return details.getString("price_currency_code");
    }
}
