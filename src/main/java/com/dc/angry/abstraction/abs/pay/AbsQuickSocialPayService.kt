/*
 * Adds the social pay interface to the quick pay service. It always reports an empty list of
 * unconsumed orders. Its activity overload of payAfterCheckUnconsumedOrder goes straight to the
 * activity pay in AbsPayService, which ends in the delegate's doPay. Both pay paths, with and
 * without an activity, therefore skip any order check.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity

import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService.ClientProduct
import com.dc.angry.api.service.external.IPayService.Role
import com.dc.angry.api.service.internal.ISocialPayService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

abstract class AbsQuickSocialPayService : AbsQuickPayService(), ISocialPayService {

    override fun getUnconsumedOrdersInfo(): ITask<List<OrderInfo>> {
        return Tasker.success(emptyList())
    }

    override fun payAfterCheckUnconsumedOrder(
        activity: Activity,
        clientProduct: ClientProduct?,
        role: Role?,
        payload: String?,
        bigDataPayload: Map<String, Any>?
    ): ITask<PayOrderInfo> {
        // Quick channels leave no unconsumed orders, so there is nothing to check before paying.
        return pay(activity, clientProduct, role, payload, bigDataPayload)
    }
}
