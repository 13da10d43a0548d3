/*
 * Defines the contract for a payment channel. Besides identifying strings and an IProductManager,
 * doPay takes an Activity with nullable product, role and payloads and yields the order result as
 * an ITask of PayOrderInfo.
 */
package com.dc.angry.api.interfaces.pay

import android.app.Activity

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.task.ITask

interface IPayDelegate{
    fun onPrepare()

    fun getServiceProvider(): String

    fun getPayDimensionFlag(): String

    fun getProductManager(): IProductManager

    fun doPay(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?, payload: String?, bigDataPayload: Map<String, Any?>?): ITask<PayOrderInfo>
}
