/*
 * Sends every payment to the delegate a subclass returns from getPayDelegate. The pay overload
 * without an activity gets the current activity from the Android service and passes it to the
 * overload that takes one. That overload hands all arguments to the delegate's doPay.
 * payAfterCheckUnconsumedOrder goes straight to pay, and price queries go to the delegate's
 * product manager.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity

import com.dc.angry.api.bean.pay.ProductLocalizePrice
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.external.IPayService.ClientProduct
import com.dc.angry.api.service.external.IPayService.Role
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.task.ITask

abstract class AbsPayService : IPayService {

    private var mAndroidService: IAndroidService? = null

    /**
     * Called again on every pay and price query, because this class keeps no reference to the
     * delegate.
     */
    abstract fun getPayDelegate(): IPayDelegate

    open fun pay(
        activity: Activity, clientProduct: ClientProduct?,
        role: Role?, payload: String?,
        bigDataPayload: Map<String, Any>?
    ): ITask<PayOrderInfo> {
        return getPayDelegate().doPay(activity, clientProduct, role, payload, bigDataPayload)
    }

    /**
     * The service is looked up on first access and kept in mAndroidService for reuse. If the
     * lookup gives null, the field stays null, `!!` throws NullPointerException, and the next
     * access tries the lookup again.
     */
    protected val androidService: IAndroidService
        get() {
            if (mAndroidService == null) {
                mAndroidService = ServiceFinderProxy.findService(IAndroidService::class.java)
            }
            return mAndroidService!!
        }

    override fun pay(
        clientProduct: ClientProduct?,
        role: Role?,
        payload: String?,
        bigDataPayload: Map<String, Any>?
    ): ITask<PayOrderInfo> {
        // The activity is read on every call, so the payment uses whatever activity the Android
        // service reports at that moment.
        val ac = androidService.activity
        return pay(ac, clientProduct, role, payload, bigDataPayload)
    }

    override fun payAfterCheckUnconsumedOrder(
        clientProduct: ClientProduct?,
        role: Role?,
        payload: String?,
        bigDataPayload: Map<String, Any>?
    ): ITask<PayOrderInfo> {
        // A service without unconsumed orders has nothing to check first: it pays.
        return pay(clientProduct, role, payload, bigDataPayload)
    }

    override fun getProductLocalizePrice(productIds: List<String>): List<ProductLocalizePrice> {
        // An empty id list returns at once and never calls getPayDelegate.
        if (productIds.isEmpty()) {
            return emptyList()
        }
        return getPayDelegate().getProductManager().getProductLocalizePrice(productIds)
    }
}
