/*
 * Adds lookup of cached Play SkuDetails by sku to the consume-product manager contract.
 */
package com.dc.angry.google_pay_billing3

import com.android.billingclient.api.SkuDetails
import com.dc.angry.api.interfaces.pay.IConsumeProductManager

interface SkuDetailsProvider : IConsumeProductManager {

    fun getSkuDetails(sku: String): SkuDetails?

}
