/*
 * Runs one purchase attempt asynchronously for a native product and reports the outcome through an
 * IAwait callback. It first asks the consume delegate whether a local unconsumed order exists for
 * the product. If one does, it consumes that order and returns it. Otherwise it logs start events
 * to three event delegates, then calls the delegate's hooks in a fixed order: beforeCreateOrder,
 * createOrder, afterCreateOrder, beforePlatformPay, platformPay and afterPlatformPay. Every
 * failure ends in await.onError.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity

import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.MapUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the request context captured at construction. clientProduct and role are nullable here but
 * are force-unwrapped inside call, so a null turns into an error callback.
 */
internal class PayAfterCheckAction<T> constructor(
    private val delegate: AbsConsumePayDelegate<T>,
    private val clientProduct: IPayService.ClientProduct?,
    private val role: IPayService.Role?,
    private val bigDataPayload: Map<String, Any?>?,
    private val activity: Activity,
    private val payload: String?
) : Action2<NativeProductInfo, IAwait<PayOrderInfo>> {

    override fun call(info: NativeProductInfo, await: IAwait<PayOrderInfo>) {
        // The scope is created per call and never kept, so the caller cannot cancel it. The result
        // only comes back through await, on a Default dispatcher thread.
        CoroutineScope(Dispatchers.Default).launch {
            // This catch covers everything below, including NullPointerExceptions from the !!
            // unwraps, so await receives exactly one callback.
            try {
                //检索本地是否存在未消耗订单
                val hasCheckedUnconsumed = MapUtils.forTask<Boolean>(
                    delegate.checkUnconsumedOrder(clientProduct!!.productId)
                )!!
                // On this early-return path, no start, success or failure events are logged and no
                // new order is created. The consumed order is flagged so the receiver can tell it
                // apart from a fresh purchase.
                if (hasCheckedUnconsumed) {
                    //如果有对这个本地缓存的未消耗订单再执行一次回调消耗
                    val consumeResult =
                        MapUtils.forTask<PayOrderInfo>(
                            delegate.consumeOrder(clientProduct.productId,
                                true)
                        )!!
                    consumeResult.setIsFromUnconsumedOrder(true)
                    await.onSuccess(consumeResult)
                    return@launch
                }
                // Start events go to all three event delegates before the order exists, so they
                // carry no order id.
                PayEventDelegate.logProcessStart(delegate.getServiceProvider(),
                    info,
                    role)
                TempOldEventDelegate.payStart(
                    delegate.getServiceProvider(),
                    delegate.getPayDimensionFlag(),
                    role)
                BigDataPayEventDelegate.payStart(bigDataPayload)
                //使用nativeProduct创建订单
                delegate.beforeCreateOrder(activity, role!!, info)
                // Errors from order creation are mapped by the delegate and rethrown, so they skip
                // the purchase-failed logging below and go straight to onError.
                val orderIdWithExtra = try {
                    MapUtils.forTask(
                        delegate.mPayHelper.createOrder(
                            delegate.getServiceProvider(), info, role, payload,
                            delegate.getPayDimensionFlag(),
                            delegate.generateChannelData(info, role),
                            delegate.mProductMgr,
                            bigDataPayload
                        )
                    )
                } catch (t: Throwable) {
                    throw delegate.convertCreateOrderError(t)
                }
                delegate.afterCreateOrder(orderIdWithExtra!!)
                val orderId = orderIdWithExtra.order_id
                //开始支付
                delegate.beforePlatformPay(orderIdWithExtra)
                val payResult: T
                // Only Exception is caught here. An Error thrown by platformPay skips the failure
                // logging but still reaches the outer catch.
                try {
                    PayEventDelegate.logStartThirdPay(delegate.getServiceProvider(),
                        orderId,
                        role)
                    payResult =
                        delegate.platformPay(activity, role, info, orderIdWithExtra)
                    PayEventDelegate.logThirdPaySuccess(delegate.getServiceProvider(),
                        orderId,
                        role)
                    TempOldEventDelegate.purchaseSuccess(
                        delegate.getServiceProvider(),
                        delegate.getPayDimensionFlag(),
                        role, orderId)
                    BigDataPayEventDelegate.purchaseSuccess(orderId, bigDataPayload)
                } catch (e: Exception) {
                    //906011 为用户取消支付
                    if (e is IPayService.PayEx &&
                        e.code == 906011) {
                        // The cancel branch logs canceled events instead of failed ones, but it
                        // still rethrows below, so a cancellation also ends in onError.
                        PayEventDelegate.logThirdPayCanceled(delegate.getServiceProvider(),
                            orderId,
                            role)
                        TempOldEventDelegate.purchaseCanceled(
                            delegate.getServiceProvider(),
                            delegate.getPayDimensionFlag(),
                            role, orderId)
                        BigDataPayEventDelegate.purchaseCanceled(orderId, bigDataPayload)
                    } else {
                        PayEventDelegate.logThirdPayFailed(delegate.getServiceProvider(),
                            orderId,
                            role,
                            e.message)
                        TempOldEventDelegate.purchaseFailed(
                            delegate.getServiceProvider(),
                            delegate.getPayDimensionFlag(),
                            role, orderId,
                            e)
                        BigDataPayEventDelegate.purchaseFailed(orderId, e, bigDataPayload)
                    }
                    // A PayEx, including the cancel code, is passed on unchanged. Any other
                    // exception is wrapped as PAY_PURCHASE_ERROR.
                    throw if (e is IPayService.PayEx) e else
                        IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(e)
                }
                val progressResult = delegate.afterPlatformPay(info, role,
                    orderIdWithExtra, payResult, bigDataPayload)
                // If afterPlatformPay returns something other than a PayOrderInfo, the cast throws
                // and the caller gets onError instead of onSuccess.
                await.onSuccess(progressResult as PayOrderInfo)
            } catch (t: Throwable) {
                await.onError(t)
            }
        }
    }
}
