/*
 * Converts failures raised while creating an order. When the pay center rejects the order with an
 * anti-auth code, its extra JSON is parsed with fastjson into an OrderLimitBean and handed to
 * AntiAddictionManager, and the caller receives a PAY_CREATE_PCENTER_LIMITED error instead. Every
 * other failure goes to the parent's conversion.
 */
package com.dc.angry.abstraction.abs.pay

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager
import com.dc.plugin_extra_antiaddiction.bean.OrderLimitBean

/**
 * 防沉迷相关的OrderQuickPayDelegate
 *
 */
abstract class AbsAntiQuickPayDelegate(productManager: IProductManager) :
    AbsOrderQuickPayDelegate(productManager) {


    override fun convertCreateOrderError(e: Throwable): Throwable {

        if (e is IPayHelper.PayCenterException) {
            val code = e.code
            if (IPayHelper.PayCenterException.isAntiAuthFailed(code)) {
                val orderLimitBean = JSONObject.parseObject(
                    e.extra,
                    OrderLimitBean::class.java
                )
                AntiAddictionManager.getInstance().dealDcOrderLimit(orderLimitBean)
                // The original exception, its pay-center code and its message are all passed to
                // the factory.
                return IPayService.PayExFactory.PAY_CREATE_PCENTER_LIMITED.create(
                    e, e.code,
                    e.message
                )
            }
        }

        // Reached by non-pay-center errors and by pay-center codes that are not anti-auth
        // failures.
        return super.convertCreateOrderError(e)
    }
}
