/*
 * Connects a generic consume-then-pay flow to the Google Play Billing client: it reports
 * unconsumed purchases, runs a purchase, consumes it and converts a Purchase into a
 * PurchaseResult. platformPay takes SKU details from productManager's cache or queries the billing
 * client. It then launches the billing flow and suspends until the listener resumes with a
 * purchase or an exception. Listener callbacks are bridged to coroutines by resuming the
 * continuation handed in by MapUtils.suspendWithTryCatch or suspendCoroutine.
 */
package com.dc.angry.google_pay_billing3

import android.app.Activity
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.dc.angry.abstraction.abs.pay.AbsConsumePayDelegate
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.abstraction.impl.pay.PurchaseResult
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class GoogleV3PayDelegate constructor(val google: BillingInitializer, private val productManager: SkuDetailsProvider):
    AbsConsumePayDelegate<Purchase>(productManager) {

    override fun getServiceProvider(): String {
        return "google"
    }

    override fun getPayDimensionFlag(): String {
        return "110"
    }

    /**
     * Reports the query status at once, then gives the callback a lookup by sku over that single
     * query result, so later purchases are not seen by it.
     */
    override fun queryPlatformUnconsumedOrders(callback: Action2<IabCommonResult?, Func1<Purchase?, String>?>) {
        val result = google.queryPurchases()
        val iabResult = IabCommonResult(result.responseCode,
            result.billingResult.debugMessage,
            result.responseCode == BillingClient.BillingResponseCode.OK)
        callback.call(iabResult, Func1<Purchase?, String> { sku ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // The first purchase whose sku matches wins; a failed query, a null list or no
                // match all give null.
                result.purchasesList?.forEach {
                    if (it.sku == sku) {
                        return@Func1 it;
                    }
                }
            }
            return@Func1 null
        })
    }

    override fun getCheckOrderHttpPath(): String {
        return "sync/SyncGoogle"
    }

    override suspend fun connectPlatform(stage: AbsConsumePayDelegate.PayStage) {
        // The stage is only logged; connecting is handed to productManager whatever the stage.
        AKLogger.info("googleV3debug connectThirdPartPayCenter stage = $stage")
        this.productManager.connectPlatform(0)
    }


    override suspend fun platformPay(
        activity: Activity, role: IPayService.Role,
        nativeProduct: NativeProductInfo,
        payCenterResponse: OrderIdWithExtra
    ): Purchase {
        // Cached details are preferred; otherwise only this one product id is queried, and a
        // non-OK response resumes with PAY_PURCHASE_ERROR carrying the response code and debug
        // message.
        val sdetail = this.productManager.getSkuDetails(nativeProduct.configPayId)
            ?: run {
                // Not cached yet: ask the billing client for the SKU details
                val sdetails = MapUtils.suspendWithTryCatch<MutableList<SkuDetails>> {
                    this.google.querySkuDetails(arrayListOf(nativeProduct.configPayId), com.android.billingclient.api.SkuDetailsResponseListener { result, details->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            it.resume(details!!);
                        } else {
                            it.resumeWithException(
                                IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(
                                    null,
                                    result.responseCode,
                                    result.debugMessage
                                )
                            )
                        }
                    })
                }
                // An empty list yields null; otherwise the first entry is used, so a query for one
                // id that returns one detail gives that detail.
                var real:SkuDetails? = null
                sdetails.run {
                    if (this.isNullOrEmpty()) {
                            real = null
                    } else {
                        real = this[0]
                    }
                }
                real
            }
        // The pay center's order id goes along with the flow, and the outcome arrives through an
        // untyped Action2 whose arguments are cast to their billing types.
        return MapUtils.suspendWithTryCatch<Purchase> {
            this.google.launchBillingFlow(activity, sdetail, com.dc.angry.base.arch.action.Action2{ result, purchases->
                result as BillingResult;
                purchases as List<Purchase>?
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only the first purchase is returned, even if the list holds several.
                    it.resume(purchases!![0])
                } else {
                    it.resumeWithException(
                        result.responseCode.let { code->
                            return@let if (code ==  BillingClient.BillingResponseCode.USER_CANCELED) {
                                IPayService.PayExFactory.PAY_PURCHASE_CANCELED
                            } else {
                                IPayService.PayExFactory.PAY_PURCHASE_ERROR
                            }
                        }.create(null,
                            result.responseCode,
                            result.debugMessage)
                    )
                }
            }, payCenterResponse.order_id)}
    }

    protected fun toPurchaseResult(t: Purchase): PurchaseResult {
        val result = PurchaseResult();
        result.developerPayload = if (!TextUtils.isEmpty(t.developerPayload)) {
            t.developerPayload
        } else {
            t.accountIdentifiers?.obfuscatedAccountId
        }
        result.signature = t.signature;
        // payId is the purchase's sku and receipt is its raw JSON, alongside the signature.
        result.payId = t.sku;
        result.receipt = t.originalJson;
        return result;
    }

    /**
     * Starts the consume on the Main dispatcher in a new scope; the listener logs success and
     * resumes without examining the result, so the coroutine resumes with Unit whenever the
     * listener fires.
     */
    suspend fun consumeOrder(purchase: Purchase, orderId:String?) : Unit =
        suspendCoroutine { con->
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    PayEventDelegate.logStartConsumeOrder(getServiceProvider(), orderId)
                    this@GoogleV3PayDelegate.google
                        .consumePurchase(purchase, com.android.billingclient.api.ConsumeResponseListener { result, _->
                            PayEventDelegate.logConsumeOrderSuccess(getServiceProvider(), orderId)
                            con.resume(Unit)
                        })
                } catch (e: Throwable) {
                    // A failed consume is only logged; the caller still resumes normally
                    PayEventDelegate.logConsumeOrderFailed(getServiceProvider(), orderId, ExHandleUtils.exMsg(e))
                    con.resume(Unit)
                }
            }
        }


    override suspend fun consumePlatformOrder(t: Purchase, orderId: String?) {
        // Waits for consumeOrder; failures caught inside it do not reach this caller.
        this.consumeOrder(t, orderId)
    }


    override fun convertPurchaseResult(send: Purchase): PurchaseResult {
        // Delegates to toPurchaseResult, so both paths fill the same fields.
        return this.toPurchaseResult(send)
    }

}
