/*
 * Builds one BillingInitializer into a product manager and a pay delegate at load, initialises it
 * at start, and hands that delegate to the consume-pay base class and to unconsumed-order queries.
 * The order is fixed: onServiceLoad creates the delegate, mAndroidService must be set, then
 * onServiceStart runs. Any use before load throws on the uninitialised lateinit delegate.
 */
package com.dc.angry.google_pay_billing3

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.android.billingclient.api.Purchase
import com.dc.angry.abstraction.abs.pay.AbsConsumePayService
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.interfaces.pay.IConsumePayDelegate
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.ISocialPayService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.task.ITask
import com.dc.angry.google_pay_billing3.billing.BillingClientImpl

/**
 * Google Play billing (v3): the pay service "google", also found as the social pay service
 * "google" by the pay screens that list every channel's unconsumed orders.
 */
@ServiceProvider(value = IPayService::class, extra = "google")
class GoogleV3PayService : AbsConsumePayService<Purchase>(), ISocialPayService,
    IServiceLifecycle<GoogleV3PayService.Config> {

    /**
     * The products on sale: product id -> {pay_id (the store's sku), amount, currency,
     * remote_amount, remote_currency}.
     */
    class Config @JSONCreator constructor(
        @JSONField(name = "products") val products: Map<String, ProductItem>?
    )

    /**
     * Set from outside before onServiceStart, which reads its application; being lateinit, an
     * earlier read throws.
     */
    lateinit var mAndroidService: IAndroidService

    /**
     * The single billing object shared by the product manager and the delegate, so the one init
     * call at start serves both.
     */
    private val billing: BillingInitializer = BillingClientImpl()

    private lateinit var delegate: GoogleV3PayDelegate

    override fun onServiceLoad(config: Config?) {
        // A null config or a null products map becomes an empty map, so a missing section still
        // builds a manager with no products.
        val productManager = GoogleV3ProductManager(billing, config?.products ?: emptyMap())
        delegate = GoogleV3PayDelegate(billing, productManager)
    }

    override fun onServiceStart() {
        // Every billing call needs the client that init makes.
        billing.init(mAndroidService.application)
        // The delegate is prepared only after billing is initialised; swapping these two lines
        // would prepare it before init has run.
        delegate.onPrepare()
    }

    override fun onServiceUnload() {
    }

    override fun getConsumePayDelegate(): IConsumePayDelegate<Purchase> {
        return delegate
    }

    /**
     * Uses the same delegate that getConsumePayDelegate returns, so both paths share one product
     * manager and one billing object.
     */
    override fun getUnconsumedOrdersInfo(): ITask<List<OrderInfo>> {
        return delegate.queryOrderInfoList()
    }
}
