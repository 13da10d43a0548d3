/*
 * Base for order-style platforms whose payment result needs no further handling after the platform
 * pays. afterPlatformPay returns the platform's PayOrderInfo unchanged, ignoring the product,
 * role, pay-center order and payload. Subclasses implement the rest of AbsQuickPayDelegate.
 */
package com.dc.angry.abstraction.abs.pay

import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService

/**
 * 订单类的平台，不需要平台的回调执行操作的QuickPayDelegate
 *
 */
abstract class AbsOrderQuickPayDelegate(productManager: IProductManager) :
    AbsQuickPayDelegate<PayOrderInfo>(productManager) {


    override suspend fun afterPlatformPay(
        nativeProduct: NativeProductInfo,
        role: IPayService.Role,
        payCenterCreateOrderResponse: OrderIdWithExtra,
        platformRespond: PayOrderInfo,
        bigDataPayload: Map<String, Any?>?
    ): PayOrderInfo {
        return  platformRespond
    }


}
