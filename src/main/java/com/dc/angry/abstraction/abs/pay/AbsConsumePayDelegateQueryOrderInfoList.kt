/*
 * Fetches the platform's unconsumed orders and returns their order details with current prices,
 * delivering the outcome through the given IAwait. Work runs on a background coroutine in a fixed
 * order. First it connects the platform for the queryOrders stage. Then it maps each purchase to
 * its developerPayload, queries the order list for those ids through mPayHelper, and fills in
 * prices from remote products.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.log.Agl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AbsConsumePayDelegateQueryOrderInfoList<T>(
    private val delegate: AbsConsumePayDelegate<T>
) : Action2<Unit?, IAwait<List<OrderInfo>>> {
    override fun call(unused: Unit?, await: IAwait<List<OrderInfo>>) {
        // The coroutine runs in a fresh scope on the Default dispatcher, so call returns at once
        // and the result arrives only through await.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // 连接平台
                delegate.connectPlatform(AbsConsumePayDelegate.PayStage.queryOrders)

                // 查询未消费订单
                val list = delegate.queryUnconsumedOrdersLambda1(null)

                // 转换支付id
                val listIds = list.map {
                    val tx = delegate.convertPurchaseResult(it)
                    return@map tx.developerPayload
                }
                // With no purchases, an empty list is returned without querying the order service.
                if (listIds.isEmpty()) {
                    await.onSuccess(ArrayList<OrderInfo>())
                    return@launch
                }

                // 查询结果
                val result = MapUtils.forTask(
                    delegate
                        .mPayHelper
                        .queryOrderInfoList(delegate.getServiceProvider(), listIds)
                )

                // 填充价格
                result.forEach { order ->
                    delegate.mProductMgr.getRemoteProductByProductId(order.product_id)?.let {
                        // Orders whose product_id has no remote product keep the price they
                        // already had.
                        order.price = it.price
                    }
                }

                // 分发完成事件
                await.onSuccess(result)
            } catch (t: Throwable) {
                // PayEx errors pass through unchanged, and any other throwable is wrapped as
                // PAY_UNKNOWN.
                await.onError(t as? IPayService.PayEx ?: IPayService.PayExFactory.PAY_UNKNOWN.create(t))
                Agl.d(ExHandleUtils.exMsg(t))
            }
        }
    }
}
