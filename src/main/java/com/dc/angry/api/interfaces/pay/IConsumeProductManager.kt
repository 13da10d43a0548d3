/*
 * Extends IProductManager with the platform side: connect, check that the prices arrived, then
 * look up a RemoteProductItem by pay id or by product id.
 */
package com.dc.angry.api.interfaces.pay

import com.dc.angry.api.bean.pay.RemoteProductItem

/**
 * A product manager whose prices come from the pay platform (for products the game consumes).
 */
interface IConsumeProductManager : IProductManager {
    /**
     * @return true once the prices have been read from the platform (or its cache)
     */
    fun isProductUpdated(): Boolean

    /**
     * Null when no platform price is known for that pay id.
     */
    fun getRemoteProductByPayId(payId: String): RemoteProductItem?

    fun getRemoteProductByProductId(productId: String): RemoteProductItem?

    /**
     * Connects to the pay platform; retryTimes counts the attempts made so far.
     */
    suspend fun connectPlatform(retryTimes: Int)
}
