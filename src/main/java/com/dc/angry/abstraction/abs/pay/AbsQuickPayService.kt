/*
 * Says there is never an unconsumed order and makes consumeOrder always fail with
 * PAY_QUERY_UNCONSUMED_ERROR, whatever productId is passed.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

abstract class AbsQuickPayService : AbsPayService() {

    override fun checkUnconsumedOrder(productId: String?): ITask<Boolean> {
        return Tasker.success(false)
    }

    override fun consumeOrder(productId: String?): ITask<PayOrderInfo> {
        return Tasker.error(IPayService.PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create())
    }
}
