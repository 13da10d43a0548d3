/*
 * Loads Google Play product details in batches, caches them by sku and shares one billing
 * connection among concurrent callers. startUpdateProductFromPlatform runs on a background
 * coroutine: it awaits connectPlatform, queries the configured pay ids 15 at a time, and only when
 * every id comes back does it convert prices into RemoteProductItem entries and pass them to
 * updateProductFromRemote. Callers of connectPlatform queue in pendingConnects under that list's
 * lock, and one listener serves them all. Each waiter carries a flag checked by both the setup
 * callback and its own timeout, so whichever runs first resumes it.
 */
package com.dc.angry.google_pay_billing3

import android.util.Log
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.dc.angry.abstraction.abs.pay.AbsConsumeProductManager
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.TimeoutLock
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Serves SkuDetails from the last successful batch query through SkuDetailsProvider, and hands
 * productMap to the base class.
 */
class GoogleV3ProductManager(
        private val google: BillingInitializer,
        productMap: Map<String, ProductItem>
) : AbsConsumeProductManager(productMap), SkuDetailsProvider {

    /**
     * Written only by startUpdateProductFromPlatform on a Default-dispatcher coroutine, without a
     * lock; entries are added or replaced but never removed.
     */
    private var skuDetailsMap: HashMap<String, SkuDetails> = HashMap()

    /**
     * Non-null while a startConnection call is outstanding; resumeWaiters resets it so the next
     * caller that finds the client not ready registers a fresh listener.
     */
    private var connectionListener: BillingClientStateListener? = null
    /**
     * Each entry is one waiting connect call: its timeout runnable, its resumed flag and its
     * continuation; all access synchronizes on this list.
     */
    private val pendingConnects = arrayListOf<Tuple3<Runnable, AtomicBoolean, Continuation<BillingResult?>>>()


    /**
     * Returns null for skus not loaded yet, or when the last update was aborted before caching
     * them.
     */
    override fun getSkuDetails(sku: String): SkuDetails? {
        return skuDetailsMap[sku]
    }

    override fun getServiceProvider(): String = "google"

    // 从远端拉取内购产品列表
    override fun startUpdateProductFromPlatform() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                isProductUpdating.set(true)
                Agl.d("googleV3debug updateNativeProductFromRemote connectGoogle.")
                connectPlatform(0)
                val skuList = getPayIdList()

                // 每次查询的最大商品数
                val maxQueryCount = 15
                // 总共的商品
                val totalItemCount = skuList.size
                // 批量查询次数
                val groupQueryCount = totalItemCount / maxQueryCount + if (totalItemCount % maxQueryCount != 0) 1 else 0
                // 查询到的所有商品
                val resultList = arrayListOf<SkuDetails>()
                // 偏移量
                var offset = 0

                for (groupIdx in 0 until groupQueryCount) {
                    // 切分的最后一个坐标
                    var lastIdx = offset + maxQueryCount
                    // 超出的要去掉
                    if (lastIdx > totalItemCount) {
                        lastIdx = totalItemCount
                    }
                    // Copies the sublist so the query gets its own list rather than a view backed
                    // by skuList.
                    val tempSkuList = ArrayList(skuList.subList(offset, lastIdx))
                    val tempResultList = suspendCoroutine<List<SkuDetails>> { cont ->
                        google.querySkuDetails(tempSkuList, object : SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(responseCode: BillingResult, skuDetailsList: List<SkuDetails>?) {
                                // A non-OK response becomes an empty list rather than an error, so
                                // a failed batch surfaces only as the count mismatch below.
                                cont.resume(if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                                    skuDetailsList ?: arrayListOf()
                                } else {
                                    arrayListOf()
                                })
                            }
                        })
                    }
                    offset = lastIdx
                    resultList.addAll(tempResultList)
                }

                // Needs exactly one result per configured id; any shortfall aborts the update,
                // leaving skuDetailsMap and the product data untouched.
                if (resultList.size != skuList.size) {
                    AKLogger.info("GoogleV3ProductManager query sku failed, config items(${skuList.size}) not equals " +
                            "remote items(${resultList.size})",
                            "com.dc.angry.google_pay_billing3.GoogleV3ProductManager\$startUpdateProductFromPlatform\$1",
                            "GoogleV3ProductManager.kt", 75)
                    isProductUpdating.set(false)
                    return@launch
                }

                val oldMap = hashMapOf<String, RemoteProductItem>()
                resultList.forEach {
                    val skuDetails = it
                    // Items for which microAmount2Amount returns null are left out of oldMap but
                    // are still cached in skuDetailsMap.
                    val priceAmount = microAmount2Amount(skuDetails.priceAmountMicros.toDouble())
                    if (priceAmount != null) {
                        oldMap[skuDetails.sku] = RemoteProductItem().apply {
                            payId = skuDetails.sku
                            amount = priceAmount
                            currency = skuDetails.priceCurrencyCode
                            price = skuDetails.price
                            name = skuDetails.title
                        }
                    }
                    skuDetailsMap[skuDetails.sku] = skuDetails
                }
                updateProductFromRemote(oldMap, false)
                isProductUpdating.set(false)
            } catch (e: Throwable) {
                isProductUpdating.set(false)
                AKLogger.info("GoogleV3ProductManager update product error: ${Log.getStackTraceString(e)}",
                        "com.dc.angry.google_pay_billing3.GoogleV3ProductManager\$startUpdateProductFromPlatform\$1",
                        "GoogleV3ProductManager.kt", 99)
            }
        }
    }

    /**
     * Suspends until the client is ready or a result arrives. retryTimes starts at 0, so attempts
     * 0, 1 and 2 run before PAY_CONNECT_PLATFORM_FAILED is thrown.
     */
    override suspend fun connectPlatform(retryTimes: Int) {
        Agl.d("googleV3debug GoogleV3ProductManager.connectGoogle retryTimes = $retryTimes, " +
                "threadId = ${Thread.currentThread().id}")
        val result = suspendCoroutine<BillingResult?> { cont ->
            Agl.d("googleV3debug google.isSetupDone = ${google.isReady()}, " +
                    "threadId = ${Thread.currentThread().id}")
            synchronized(pendingConnects) {
                // When the client is not ready, this waiter and its timeout are queued first. A
                // connection is started only if none is pending, so later callers just join the
                // existing listener.
                if (!google.isReady()) {
                    val billingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                            .setDebugMessage("service connect timeout.").build()
                    // 超时检测一下
                    scheduleConnectTimeout(cont, billingResult)
                    if (connectionListener == null) {
                        val newConnectionListener = object : BillingClientStateListener {
                            // Resumes every waiter with null, which fails the OK check below and
                            // triggers a retry.
                            override fun onBillingServiceDisconnected() {
                                Agl.d("googleV3debug GoogleV3ProductManager onBillingServiceDisconnected this = $this")
                                synchronized(pendingConnects) {
                                    // 统一处理
                                    resumeWaiters(null)
                                }
                            }

                            override fun onBillingSetupFinished(bResult: BillingResult) {
                                Agl.d("googleV3debug GoogleV3ProductManager onBillingSetupFinished bResult = ${JSON.toJSONString(bResult)}, this = $this")
                                synchronized(pendingConnects) {
                                    resumeWaiters(bResult)
                                }
                            }
                        }
                        connectionListener = newConnectionListener
                        google.startConnection(newConnectionListener)
                    }
                } else {
                    // Already connected: resumes at once with a synthetic OK, and no waiter or
                    // timeout is queued.
                    val billingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
                    cont.resume(billingResult)
                }
            }
        }
        // 失败重试
        if (result?.responseCode != BillingClient.BillingResponseCode.OK) {
            if (retryTimes >= 2) {
                throw IPayService.PayExFactory.PAY_CONNECT_PLATFORM_FAILED.create(null,
                        result?.responseCode,
                        result?.debugMessage
                )
            } else {
                Agl.d("googleV3debug GoogleV3ProductManager.connectGoogle repeat result = ${JSON.toJSONString(result)}, retryTimes = $retryTimes")
                connectPlatform(retryTimes + 1)
            }
        }
    }

    /**
     * Runs under the pendingConnects lock from the listener callbacks. It skips waiters whose
     * timeout already fired, resumes the rest and cancels their timeouts. It then empties the
     * queue and drops the listener, so the next connect starts over.
     */
    private fun resumeWaiters(result: BillingResult?) {
        pendingConnects.forEach { conInfo ->
            val timeoutRunnable = conInfo.item1 as Runnable
            val resumed = conInfo.item2 as AtomicBoolean
            val cont = conInfo.item3 as Continuation<BillingResult?>
            Agl.d("googleV3debug resumeGoogleConnected resumed = ${resumed.get()}, cont = ${cont}")
            if (resumed.get()) {
                return@forEach
            }
            resumed.set(true)
            cont.resume(result)
            TimeoutLock.cancel(timeoutRunnable)
        }
        pendingConnects.clear()
        this.connectionListener = null
    }

    /**
     * Must run while holding the pendingConnects lock, because it appends to the list. When the
     * timeout fires, the continuation is resumed with the supplied SERVICE_DISCONNECTED result
     * unless resumeWaiters got there first. A timed-out entry stays queued until the next callback
     * clears it.
     */
    private fun scheduleConnectTimeout(cont: Continuation<BillingResult?>, billingResult: BillingResult): Runnable {
        val resumed = AtomicBoolean(false)
        val runnable = Runnable {
            Agl.d("googleV3debug addConnectTimeout resumed = ${resumed.get()}, cont = ${cont}")
            if (resumed.get()) {
                return@Runnable
            }
            resumed.set(true)
            cont.resume(billingResult)
        }
        // The 15_000 timeout is scheduled through TimeoutLock, and resumeWaiters cancels it
        // through the same runnable.
        TimeoutLock.asyncWait(15_000, runnable)
        pendingConnects.add(Tuple3(runnable, resumed, cont))
        return runnable
    }
}
