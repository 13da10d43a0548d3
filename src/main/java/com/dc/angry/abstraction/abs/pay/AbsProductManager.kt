/*
 * Holds two concurrent maps: configured products by productId, and price data by payId. onPrepare
 * runs once: it injects, fills both maps from the constructor map, then calls the subclass hook.
 * Every lookup by productId goes from configureProductMap to that product's payId, then to
 * remoteProductMap. Both maps are protected, so subclasses can change the remote prices that these
 * lookups return.
 */
package com.dc.angry.abstraction.abs.pay

import android.text.TextUtils

import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.pay.ProductLocalizePrice
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService.ClientProduct
import com.dc.angry.api.service.external.IPayService.PayExFactory.PAY_PARAM_ERROR

import java.util.concurrent.ConcurrentHashMap

abstract class AbsProductManager(private val mProductMap: Map<String, ProductItem>) :
    IProductManager {

    /**
     * Set only after every step succeeds, so if injection, seeding or the hook throws, the next
     * onPrepare call starts over from the beginning.
     */
    private var isInitialized = false

    protected val configureProductMap = ConcurrentHashMap<String, ProductItem>()

    protected val remoteProductMap = ConcurrentHashMap<String, RemoteProductItem>()

    /**
     * Because this is final, subclasses cannot change the order of the steps. Config seeding
     * always finishes before onChildPrepare runs.
     */
    final override fun onPrepare() {
        if (isInitialized) {
            return
        }

        InjectUtil.inject(this)

        updateProductsFromConfig()

        onChildPrepare()

        isInitialized = true
    }

    protected abstract fun onChildPrepare()

    /**
     * Ids that have no config or no remote entry are dropped. The result keeps input order and may
     * be shorter than the input.
     */
    override fun getProductLocalizePrice(productIds: List<String>): List<ProductLocalizePrice> {
        val list = mutableListOf<ProductLocalizePrice>()
        for (id in productIds) {
            convertAsLocalizeProduct(id)?.let {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Both lookups must succeed. For example, productId "a" with payId "p1" returns a value only
     * if remoteProductMap has "p1". Otherwise it returns null.
     */
    private fun convertAsLocalizeProduct(productId: String): ProductLocalizePrice? {
        configureProductMap[productId]?.let {
            val product = ProductLocalizePrice()
            product.productId = productId
            remoteProductMap[it.getPayId()]?.let { remoteProductItem ->
                product.amount = remoteProductItem.amount
                product.currency = remoteProductItem.currency
                product.price = remoteProductItem.price
                return product
            }
        }
        return null
    }

    private fun updateProductsFromConfig() {
        for ((productId, config) in mProductMap) {
            // A product whose payId is null or empty is left out of configureProductMap, so every
            // later lookup of its productId fails.
            config.getPayId()?.let { payId ->
                if (TextUtils.isEmpty(payId)) {
                    return@let
                }

                configureProductMap[productId] = config

                // An existing entry is kept. If two products share a payId, the one iterated first
                // sets the remote values.
                if (null == remoteProductMap[payId]) {
                    val remote = RemoteProductItem()
                    remote.payId = payId
                    // A non-empty remote_amount is used. Otherwise the amount comes from
                    // config.amount as a string.
                    if (!TextUtils.isEmpty(config.remote_amount)) {
                        remote.amount = requireNotNull(config.remote_amount)
                    } else {
                        remote.amount = config.amount.toString()
                    }
                    if (!TextUtils.isEmpty(config.remote_currency)) {
                        remote.currency = requireNotNull(config.remote_currency)
                    } else {
                        remote.currency = config.currency
                    }
                    // Currency and amount are joined with no separator. For example, currency
                    // "USD" and amount "6" give "USD6".
                    remote.price = "${remote.currency}${remote.amount}"
                    //ps:此处不取config里的price，要自己算一遍
                    remoteProductMap[payId] = remote
                }
            }
        }
    }

    /**
     * Throws PAY_PARAM_ERROR with code 809002 whenever config is null, even if a "NOT_EXIST"
     * remote entry exists, and also when the payId has no remote entry.
     */
    override fun convertAsNativeProduct(product: ClientProduct): NativeProductInfo {
        //找到productId对应的配置
        val config = configureProductMap[product.productId]
        //找不到配置就从RemoteMap找payId是NOT_EXIST的buff
        val realPayId = config?.getPayId() ?: "NOT_EXIST"
        //找到payId对应的配置
        val remote = remoteProductMap[realPayId]

        if (null == config || null == remote) {
            throw PAY_PARAM_ERROR.create(null, 809002, "传入的商品id：${product.productId}")
        }

        // Name order: a non-empty remote.name wins over a non-empty client productName. If both
        // are empty, the name is left unset here.
        return NativeProductInfo().apply {
            productId = product.productId
            if (!TextUtils.isEmpty(product.productName)) {
                productName = product.productName
            }
            configPayId = config.getPayId()

            configAmount = config.amount
            configCurrency = config.currency

            remoteAmount = remote.amount
            remoteCurrency = remote.currency
            remotePrice = remote.price

            if (!TextUtils.isEmpty(remote.name)) {
                productName = remote.name
            }
        }
    }

    /**
     * A linear scan that returns the first configured product with this payId, in map iteration
     * order. Returns null if none matches. The "unreliable" name stays on the result unless
     * remote.name is non-empty.
     */
    override fun convertAsNativeProduct(payId: String): NativeProductInfo? {
        for ((key, value) in configureProductMap) {
            if (value.getPayId() == payId) {
                val product = ClientProduct().also {
                    it.productId = key
                    it.productName = "unreliable"
                }
                return convertAsNativeProduct(product)
            }
        }
        return null
    }

    /**
     * Returns a copy of the keys, so changes made by the caller do not reach the map.
     */
    override fun getPayIdList(): ArrayList<String> {
        return ArrayList(remoteProductMap.keys)
    }

    override fun getProductIdList(): List<String> {
        return ArrayList(configureProductMap.keys)
    }

    /**
     * Returns null for an unknown productId.
     */
    override fun getProductPayId(productId: String): String? {
        //找到商品对应的配置
        return configureProductMap[productId]?.getPayId()
    }
}
