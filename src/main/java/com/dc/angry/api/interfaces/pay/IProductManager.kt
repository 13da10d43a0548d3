/*
 * Maps between game product ids and platform pay ids and builds a NativeProductInfo for a payment.
 * Prices can be missing, so getProductLocalizePrice may return fewer entries than ids asked for.
 * The two convertAsNativeProduct overloads differ on failure: one throws a PayEx and the other
 * returns null.
 */
package com.dc.angry.api.interfaces.pay

import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.ProductLocalizePrice
import com.dc.angry.api.service.external.IPayService

/**
 * Knows the configured products of one pay channel and the prices the platform gives for them.
 * A product id is the game's id; a pay id is the id the pay platform knows.
 */
interface IProductManager {
    /**
     * Runs before the first payment; later calls do nothing.
     */
    fun onPrepare()

    /**
     * Ids without a known price are left out.
     */
    fun getProductLocalizePrice(productIds: List<String>): List<ProductLocalizePrice>

    /**
     * Throws a PayEx when the product is not configured or has no price.
     */
    fun convertAsNativeProduct(product: IPayService.ClientProduct): NativeProductInfo

    /**
     * @return the configured product with this pay id, or null
     */
    fun convertAsNativeProduct(payId: String): NativeProductInfo?

    fun getPayIdList(): List<String>

    /**
     * Game-side ids, the counterpart of getPayIdList.
     */
    fun getProductIdList(): List<String>

    /**
     * @return the pay id configured for the product, or null
     */
    fun getProductPayId(productId: String): String?
}
