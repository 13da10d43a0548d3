/*
 * Keeps the platform's localized product data (remoteProductMap) in step with the configured
 * products for consumable purchases. Preparation subscribes to lifecycle events that start a
 * repeating fetch from the platform, watches for the gateway to connect, and loads a cached copy
 * from preferences on a background thread. Cached and fetched maps both pass through
 * updateProductFromRemote, which moves the update state from none to local to remote, replaces the
 * map, saves platform results, and reports the map to the pay helper once the gateway is ready.
 * Helpers convert micro-amounts and resume coroutines at most once, with a 15-second timeout
 * fallback.
 */
package com.dc.angry.abstraction.abs.pay

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.interfaces.pay.IConsumeProductManager
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.PriceUtil
import com.dc.angry.utils.common.TypeUtil
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import com.dc.angry.utils.time.TimeoutLock

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.Continuation

/**
 * 可消耗商品管理抽象类
 */
abstract class AbsConsumeProductManager constructor(productMap: Map<String, ProductItem>) :
        AbsProductManager(productMap), IConsumeProductManager {

    @InjectSer
    lateinit var mGatewayInnerService: IGatewayInnerService

    @InjectSer
    lateinit var mAndroidService: IAndroidService

    @InjectSer(path = "helper/pay")
    lateinit var mPayHelper: IPayHelper

    /**
     * The baseline state is 0, and the local and remote flags are derived from it as 1 and 2, so
     * isProductUpdated is true for either cached or platform data.
     */
    private var noUpdateFlag: Int = 0
    /**
     * Set when product data changed before the gateway was prepared; sendDirtyOrderData clears it.
     */
    private var waitSendDirtyData: Boolean = false
    private val updateFromLocalFlag: Int = noUpdateFlag + 1
    private val updateFromRemoteFlag: Int = updateFromLocalFlag + 1

    // 当前商品更新的状态，需要区别是从本地读取的缓存信息更新还是从平台更新过来的
    private var productUpdateFlag: Int = noUpdateFlag
    /**
     * Starts at construction time, so an onStart that arrives before any onStop is measured from
     * creation.
     */
    private var lastActivityOnStopTime: Long = System.currentTimeMillis()
    // 商品信息过期时间
    private val productExpiredTime: Int = 30 * 60 * 1000
    // 商品信息更新间隔
    private val productRetrieveTime: Long = 30 * 1000L

    /**
     * Only read here to skip overlapping fetches; startUpdateProductFromPlatform implementations
     * are expected to set and clear it.
     */
    protected val isProductUpdating: AtomicBoolean = AtomicBoolean(false)

    /**
     * Reschedules itself every productRetrieveTime (30 s) until platform data arrives. The
     * cancelPost first removes any pending copy, so triggers from several lifecycle events don't
     * stack up parallel loops.
     */
    private val remoteProductsRetrieverRunner: Runnable = object : Runnable {
        override fun run() {
            UIHandler.cancelPost(this)
            if (!isProductUpdatedFromPlatform) {
                Agl.d("%s, update localize product info start", "trace_1000")
                startUpdateProduct()
                UIHandler.postDelay(this, productRetrieveTime)
            }
        }
    }


    /**
     * Does nothing if platform data is already present or a fetch is in progress.
     */
    private fun startUpdateProduct() {

        if (isProductUpdatedFromPlatform) {
            return
        }

        if (isProductUpdating.get()) {
            return
        }

        startUpdateProductFromPlatform()
    }

    override fun isProductUpdated(): Boolean {
        return productUpdateFlag > noUpdateFlag
    }

    /**
     * 指示当前商品信息已从平台更新
     */
    private val isProductUpdatedFromPlatform: Boolean
        get() = productUpdateFlag == updateFromRemoteFlag

    protected abstract fun getServiceProvider(): String

    protected abstract fun startUpdateProductFromPlatform()


    /**
     * Returns a HashMap copy, so changes made by the caller never reach remoteProductMap.
     */
    protected val remoteProducts: Map<String, RemoteProductItem>
        get() = HashMap(remoteProductMap)


    protected override fun onChildPrepare() {

        // 应用切换到前台方时开始拉取平台商品信息
        mAndroidService.lifeCycle.onStart.subscribe { // 如果超过商品信息的过期时间，清空商品更新标识，以启动时的状态进行更新
            // Example: the app stopped at t and started again at t plus 31 minutes, which is more
            // than 1,800,000 ms. The flag resets to none and fetching restarts. After a shorter
            // absence, onStart does nothing.
            if ((System.currentTimeMillis() - lastActivityOnStopTime > productExpiredTime)) {
                productUpdateFlag = noUpdateFlag
                remoteProductsRetrieverRunner.run()
            }
        }

        // Activity创建时开始拉取平台商品信息
        mAndroidService.lifeCycle.onCreate.subscribe { remoteProductsRetrieverRunner.run() }

        // 应用退出后台后记录时间
        mAndroidService.lifeCycle.onStop.subscribe { lastActivityOnStopTime = System.currentTimeMillis() }

        // 当网关连接成功后立即发送商品本地化的脏数据信息
        mGatewayInnerService.registerGatewayMonitor(object : IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            // Sends only if an update happened while the gateway was not yet prepared.
            override fun onConnected() {
                if (waitSendDirtyData) {
                    sendDirtyOrderData()
                }
            }
        });
        // 从本地加载上次缓存的远程商品信息
        readProductsFromCache()
    }

    /**
     * Passes a read-only view of the live map rather than a copy, then clears the pending flag.
     */
    private fun sendDirtyOrderData() {
        mPayHelper.sendLocalizationPriceDirtyDatum(
                getServiceProvider(),
                Collections.unmodifiableMap(remoteProductMap))
        waitSendDirtyData = false
    }

    private val remoteProductItemsCacheKey: String
        get() = "$REMOTE_PRODUCT_ITEM_CACHE_KEY_PRIFIX${getServiceProvider()}"

    /**
     * 本地缓存商品数据
     */
    private fun saveRemoteProductsToCache() {
        // An empty map is never written, so an existing cache entry stays as it is.
        if (remoteProductMap.size > 0) {
            UIHandler.runOnSubThread {
                PreferManager.set(remoteProductItemsCacheKey,
                        MapUtils.toJsonString(remoteProductMap))
            }
        }
    }


    /**
     * 从本地加载远程商品数据
     */
    private fun readProductsFromCache(): Unit {
        UIHandler.runOnSubThread {
            val jsonString = PreferManager.get(remoteProductItemsCacheKey, "")

            if (TextUtils.isEmpty(jsonString)) {
                return@runOnSubThread
            }
            // The parameterized LinkedHashMap type makes fastjson deserialize the values as
            // RemoteProductItem.
            val map = JSON.parseObject<LinkedHashMap<String, RemoteProductItem>>(jsonString, TypeUtil.createPType(LinkedHashMap::class.java, String::class.java, RemoteProductItem::class.java))
            if (map == null || map.isEmpty()) {
                return@runOnSubThread
            }

            // TODO 多余的商品将被丢弃，如果缺少商品信息，则需要从平台重新拉取
            val set = HashSet(map.keys)
            val remoteProductIds = remoteProductMap.keys
            // Example: cached keys {a,b,c} and live keys {a,b} leave {c}, so the cache is cleared.
            // Cached {a} against live {a,b} leaves nothing and passes this check, but
            // updateProductFromRemote then rejects it because the sizes differ.
            set.removeAll(remoteProductIds)

            // 当本地商品数据中的商品ID集合与配置商品中的商品ID集合完全重合时才采用本地缓存
            val hasDirtyData = !set.isEmpty()

            if (!hasDirtyData) {
                updateProductFromRemote(map, true)
            } else {
                // 否则需要将本地缓存的商品更新信息移除
                clearCachedRemoteProducts()
            }
        }
    }

    private fun clearCachedRemoteProducts() {
        PreferManager.remove(remoteProductItemsCacheKey, "")
    }

    /**
     * Maps the configured productId to its payId. An unknown productId looks up the placeholder
     * key instead.
     */
    override fun getRemoteProductByProductId(productId: String): RemoteProductItem? {

        val remoteProductMap = remoteProductMap

        val productItem = configureProductMap[productId]

        // 平台注册的商品ID
        val remoteProductId = productItem?.payId ?: REMOTE_PRODUCT_NOT_EXIST

        return remoteProductMap[remoteProductId]
    }


    override fun getRemoteProductByPayId(payId: String): RemoteProductItem? {
        return remoteProductMap[payId]
    }


    /**
     * Synchronized because it is called from the cache-reading background thread as well as from
     * subclasses. Cached data is applied only while nothing is loaded yet, so it never overwrites
     * platform data. Platform data always replaces the map and is then saved.
     */
    @Synchronized
    protected fun updateProductFromRemote(products: Map<String, RemoteProductItem>, isFromCache: Boolean) {

        // The incoming map must match the current map's size exactly. For example, 4 returned
        // items against 5 current entries are ignored entirely.
        if (products.isEmpty() || products.size != this.remoteProductMap.size) {
            return
        }

        if (isFromCache && productUpdateFlag == noUpdateFlag) {
            productUpdateFlag = updateFromLocalFlag
            this.remoteProductMap.clear()
            this.remoteProductMap.putAll(products)
            Agl.d("%s, read product from local, provider: %s", "trace_1998", getServiceProvider())
        } else if (!isFromCache) {

            productUpdateFlag = updateFromRemoteFlag

            this.remoteProductMap.clear()
            this.remoteProductMap.putAll(products)


            saveRemoteProductsToCache()
            Agl.d("%s, get product from remote, provider: %s", "trace_1999", getServiceProvider())
        }

        // Once past the size check, sending runs even if neither branch above applied. It happens
        // immediately when the gateway is prepared and is otherwise deferred to onConnected.
        if (mGatewayInnerService.isGatewayPrepared) {
            sendDirtyOrderData()
        } else {
            waitSendDirtyData = true
        }
    }

    protected fun microAmount2Amount(microAmount: Double): String {
        // Example: 4990000 micro-units becomes 4.99 before formatting by PriceUtil.
        return PriceUtil.price(microAmount / 1000000.0)
    }

    /**
     * Returns null for an empty string or a non-numeric one; a parse failure is only printed.
     */
    protected fun microAmount2Amount(microAmount: String): String? {
        if (!TextUtils.isEmpty(microAmount)) {
            try {
                return PriceUtil.price(microAmount.toDouble() / 1000000.0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }


    /**
     * The shared resumed flag lets only the first of this call or the timeout runnable resume the
     * continuation. A successful resume also cancels the pending timeout.
     */
    protected fun <T> resumeAfterConnected(
            resumed: AtomicBoolean,
            cont: Continuation<T?>,
            data: T?,
            runnable: Runnable) {
        if (resumed.get()) {
            return
        }
        resumed.set(true)
        cont.resumeWith(Result.success(data))
        TimeoutLock.cancel(runnable)
    }

    /**
     * Schedules a resume with failedData after 15000 ms unless something resumed first. The
     * returned runnable is the one to pass to resumeAfterConnected so that it can cancel the
     * timeout.
     */
    protected fun <T> addConnectTimeoutAction(resumed: AtomicBoolean,
                                              cont: Continuation<T?>,
                                              failedData: T): Runnable {
        val runnable = object : Runnable {
            override fun run() {
                if (resumed.get()) {
                    return
                }
                resumed.set(true)
                cont.resumeWith(Result.success(failedData))
            }
        }
        TimeoutLock.asyncWait(15000L, runnable)
        return runnable
    }


    companion object {
        /**
         * Combined with the provider name to form the cache key, one entry per provider, for
         * example "REMOTE_PRODUCT_x" for provider "x".
         */
        private const val REMOTE_PRODUCT_ITEM_CACHE_KEY_PRIFIX = "REMOTE_PRODUCT_"
        private const val REMOTE_PRODUCT_NOT_EXIST = "NOT_EXIST"

    }


}
