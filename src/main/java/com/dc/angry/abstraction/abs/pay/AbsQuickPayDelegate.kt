/*
 * Implements the quick-pay delegate hooks as no-ops. No channel data is produced, and the hooks
 * before order creation, after order creation and before platform pay do nothing. The product
 * manager goes straight to AbsPayDelegate.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.interfaces.pay.IQuickPayDelegate
import com.dc.angry.api.service.external.IPayService.Role

abstract class AbsQuickPayDelegate<T>(productManager: IProductManager) :
    AbsPayDelegate<T>(productManager), IQuickPayDelegate {

    /**
     * Returning null means no channel-specific data goes into the order.
     */
    override fun generateChannelData(nativeProduct: NativeProductInfo, role: Role): JSONObject? {
        return null
    }

    override suspend fun beforeCreateOrder(
        activity: Activity,
        role: Role,
        productInfo: NativeProductInfo
    ) {
    }

    override suspend fun afterCreateOrder(payCenterResponse: OrderIdWithExtra) {
    }

    override suspend fun beforePlatformPay(payCenterResponse: OrderIdWithExtra) {
    }
}
