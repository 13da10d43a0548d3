/*
 * Extends IPayDelegate for payments that the game side must consume, adding order-checking,
 * consuming and order-listing operations that return ITask results. T is the platform's purchase
 * record type, and only consumePlatformOrder accepts it.
 */
package com.dc.angry.api.interfaces.pay

import android.app.Activity

import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.ITask

/**
 * 需要游戏侧核销的支付
 */
interface IConsumePayDelegate<T> : IPayDelegate{

    /**
     * Returns a plain String rather than a task, so implementations must have the path available
     * synchronously.
     */
    fun getCheckOrderHttpPath(): String

    fun doPayAfterCheck(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?, payload: String?, bigDataPayload: Map<String, Any?>?): ITask<PayOrderInfo>

    fun consumeOrder(clientProductId: String?, isUnconsumed: Boolean): ITask<PayOrderInfo>

    fun checkUnconsumedOrder(productId: String?): ITask<Boolean>

    fun queryOrderInfoList(): ITask<List<OrderInfo>>

    /**
     * 将订单信息上传给SDK用于核对平台订单
     * @param purchase 平台支付凭证
     * @param orderId 订单id
     */
    suspend fun consumePlatformOrder(purchase: T, orderId: String?)
}
