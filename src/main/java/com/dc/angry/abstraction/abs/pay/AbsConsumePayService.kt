/*
 * Adapts the generic pay service to consumable products by forwarding every pay operation to the
 * delegate returned by getConsumePayDelegate. Checking for an unconsumed order, consuming one and
 * paying after that check are each a single call on the delegate. The overload without an activity
 * first takes the current one from androidService. Subclasses must return a delegate that is also
 * an IPayDelegate, because getPayDelegate casts it.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IConsumePayDelegate
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.ITask

/**
 * 适用于可消耗商品的Service抽象类
 *
 */
abstract class AbsConsumePayService<T> : AbsPayService() {
    abstract fun getConsumePayDelegate():IConsumePayDelegate<T>

    override fun getPayDelegate(): IPayDelegate {
        // The cast throws ClassCastException if the consume delegate does not also implement
        // IPayDelegate.
        return getConsumePayDelegate() as IPayDelegate
    }

    override fun checkUnconsumedOrder(productId: String): ITask<Boolean> {
        return getConsumePayDelegate().checkUnconsumedOrder(productId)
    }

    override fun consumeOrder(productId: String): ITask<PayOrderInfo> {
        // The second argument is always false here; what it controls is up to the delegate.
        return getConsumePayDelegate().consumeOrder(productId, false)
    }

    override fun payAfterCheckUnconsumedOrder(
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: Map<String, Any>?
    ): ITask<PayOrderInfo> {
        // This overload depends on androidService holding an activity at the moment of the call.
        val activity = androidService.activity
        return payAfterCheckUnconsumedOrder(activity, clientProduct, role, payload, bigDataPayload)
    }


    fun payAfterCheckUnconsumedOrder(
        activity: Activity,
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: Map<String, Any?>?
    ): ITask<PayOrderInfo> {
        return getConsumePayDelegate().doPayAfterCheck(
            activity,
            clientProduct,
            role,
            payload,
            bigDataPayload
        )
    }


}
