/*
 * Runs the shared flow for platform purchases that must be consumed after verification. Before a
 * new order it connects to the platform and refuses to go on while an unconsumed purchase for the
 * same pay id exists. After the platform pay it verifies the receipt with the pay center and then
 * consumes the purchase. Subclasses supply the platform-specific connect, query and conversion
 * steps, and every verification path reads a purchase through convertPurchaseResult; once the
 * gateway TCP connection first comes up after onPrepare, leftover purchases are verified and
 * consumed in the background.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.abstraction.impl.pay.PurchaseResult
import com.dc.angry.abstraction.impl.pay.exception.PayQueryException
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.OrderInfo
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.interfaces.pay.IConsumePayDelegate
import com.dc.angry.api.interfaces.pay.IConsumeProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils.forTask
import com.dc.angry.utils.common.StringUtils
import com.dc.angry.utils.log.Agl
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 平台消耗型支付
 */
abstract class AbsConsumePayDelegate<T>(override val mProductMgr: IConsumeProductManager) : AbsPayDelegate<T>(mProductMgr),
        IConsumePayDelegate<T> {

    // 支付的阶段
    enum class PayStage {
        // 启动游戏自动消耗
        autoConsume,
        // 拉起支付时
        pay,
        // 检查未消耗
        checkUnconsumed,
        // 主动消耗
        consumeOrder,
        // 查询订单列表
        queryOrders
    }

    /**
     * Chains the pay steps in order: log the start, run checkBeforePay, convert the client product
     * into a native product, then hand off to PayAfterCheckAction for the purchase itself, logging
     * process success twice with the resulting order id.
     */
    override fun doPayAfterCheck(activity: Activity, clientProduct: IPayService.ClientProduct?, role: IPayService.Role?,
                                 payload: String?, bigDataPayload: Map<String, Any?>?): ITask<PayOrderInfo> {
        return Tasker.just(Func0 {
            PayEventDelegate.logPayAfterCheckProcessStart(getServiceProvider(), clientProduct, role)
        })
                .taskMap {
                    checkBeforePay(clientProduct, role)
                }
                .map {
                    // A null clientProduct fails here with a NullPointerException through the
                    // non-null assertion.
                    mProductMgr.convertAsNativeProduct(clientProduct!!)
                }
                .hookMap(PayAfterCheckAction(this, clientProduct, role, bigDataPayload, activity, payload))
                .map {
                    PayEventDelegate.logProcessSuccess(getServiceProvider(), it.orderId, role)
                    PayEventDelegate.logPayAfterCheckProcessSuccess(getServiceProvider(), it.orderId, role)
                    it
                }
                .doOnError {
                    PayEventDelegate.logProcessFailed(getServiceProvider(), role, ExHandleUtils.exMsg(it))
                    PayEventDelegate.logPayAfterCheckProcessFailed(getServiceProvider(), role, ExHandleUtils.exMsg(it))
                    // Errors are logged twice and then re-emitted so that the task always fails
                    // with a PayEx: an existing PayEx passes through unchanged, anything else is
                    // wrapped as PAY_UNKNOWN with the original as cause.
                    return@doOnError Tasker.error(if (it is IPayService.PayEx) it else IPayService.PayExFactory.PAY_UNKNOWN.create(it))
                }
                .toTask()
    }

    override fun onPrepare() {
        super.onPrepare()

        // The monitor runs autoConsumeOrders on the first TCP connect and then unregisters itself,
        // so the background consume pass happens once per onPrepare call rather than on every
        // reconnect.
        mGatewayInnerService.registerGatewayMonitor(object : IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            override fun onConnected() {
                autoConsumeOrders()

                mGatewayInnerService.unregisterGatewayMonitor(this)
            }
        })
    }

    /**
     * Launches a fire-and-forget coroutine on the default dispatcher; errors are only logged, so a
     * failed connect or query simply skips the whole pass.
     */
    private fun autoConsumeOrders() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                connectPlatform(PayStage.autoConsume)

                // Each purchase is handled on its own: a failure is logged and the loop moves on,
                // and a purchase whose pay id the product manager cannot map to a native product
                // is skipped without being consumed.
                queryUnconsumedOrdersLambda1(null).forEach {
                    try {
                        val productPayId = convertPurchaseResult(it).payId
                        val productInfo = mProductMgr.convertAsNativeProduct(productPayId)
                        productInfo?.let { product -> consumeOrderChecker(it, product) }
                    } catch (e: Throwable) {
                        Agl.d(ExHandleUtils.exMsg(e))
                    }
                }

            } catch (e: Throwable) {
                Agl.d(ExHandleUtils.exMsg(e))
            }
        }
    }

    /**
     * Reads the order id a purchase carries: a JSON developer payload yields its orderId field,
     * any other payload is itself the order id, and a missing value becomes an empty string. For
     * example {"orderId":"A1"} gives A1, and a plain A1 also gives A1.
     */
    private fun extractOrderIdFromPayload(purchaseUnconsumed: T): String {
        val developerPayload = convertPurchaseResult(purchaseUnconsumed).developerPayload

        if (StringUtils.isValidJson(developerPayload)) {
            val json = JSON.parseObject(developerPayload)
            return json.getString("orderId") ?: ""
        }
        return developerPayload ?: ""
    }

    /**
     * Bridges the callback-based platform query into a suspend call: the query starts on the IO
     * dispatcher and the continuation resumes with the purchases the finder returns for each
     * requested pay id, in request order. A null payIds list yields an empty list, and pay ids the
     * finder maps to null are left out.
     */
    internal suspend fun queryUnconsumedOrders(payIds: List<String>?): List<T> {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                queryPlatformUnconsumedOrders(Action2 { _, purchaseFinder ->
                    val unconsumed = ArrayList<T>()

                    payIds?.forEach { payId ->
                        purchaseFinder?.call(payId)?.let { unconsumed += it }
                    }

                    continuation.resume(unconsumed)
                })
            }
        }
    }

    /**
     * Picks the verification path from the developer payload: a JSON payload goes through the
     * old-order check with oid -1, while a plain payload is taken as the pay center order id and
     * checked without role or extra data. Both paths consume the platform purchase on success.
     */
    internal suspend fun consumeOrderChecker(purchaseUnconsumed: T, productInfo: NativeProductInfo): PayOrderInfo {
        val result = convertPurchaseResult(purchaseUnconsumed)
        val developerPayload = result.developerPayload
        // 平台补单
        return if (StringUtils.isValidJson(developerPayload)) {
            checkOldOrderWithConsume(purchaseUnconsumed, "-1", productInfo)
        } else {
            checkOrderWithConsume(developerPayload, purchaseUnconsumed, null, null)
        }
    }

    /**
     * Subclasses map their platform purchase type onto the common fields (pay id, developer
     * payload, signature, receipt) that every check in this class reads.
     */
    internal abstract fun convertPurchaseResult(purchase: T): PurchaseResult

    /**
     * 旧接口补单
     */
    internal suspend fun checkOldOrderWithConsume(purchase: T, oid: String, productInfo: NativeProductInfo): PayOrderInfo {
        val result = convertPurchaseResult(purchase)
        try {
            // The pay center verdict comes first; the platform purchase is consumed only after
            // verification succeeds, so a rejected receipt stays unconsumed here unless the error
            // code is 2015.
            val orderInfo = forTask(mPayHelper.checkOldOrder(result.signature, result.receipt, oid, productInfo))
            // An empty order id from the pay center is replaced with -1, so a successful check
            // never returns an empty order id.
            if (TextUtils.isEmpty(orderInfo.orderId)) {
                orderInfo.orderId = "-1"
            }
            consumePlatformOrder(purchase, oid)
            return orderInfo
        } catch (e: IPayHelper.PayCenterException) {
            // Code 2015 is the one pay center error after which the purchase is still consumed;
            // the exception is rethrown in every case.
            if (e.code == 2015) {
                consumePlatformOrder(purchase, oid)
            }
            throw e
        }
    }

    /**
     * 带平台订单消耗的校验订单
     */
    protected open suspend fun checkOrderWithConsume(orderId: String?, purchase: T, role: IPayService.Role?, bigDataPayload: Map<String, Any?>?): PayOrderInfo {
        val result = convertPurchaseResult(purchase)
        try {
            // Verifies with the current provider, pay dimension flag and check path, then
            // consumes; the same -1 fallback and 2015 rule as checkOldOrderWithConsume apply.
            val orderInfo = forTask(mPayHelper.checkOrder(getServiceProvider(), getPayDimensionFlag(), orderId, result.payId, result.signature, result.receipt, getCheckOrderHttpPath(), mProductMgr,
                    role, bigDataPayload))
            if (TextUtils.isEmpty(orderInfo.orderId)) {
                orderInfo.orderId = "-1"
            }
            consumePlatformOrder(purchase, orderId)
            return orderInfo
        } catch (e: IPayHelper.PayCenterException) {
            if (e.code == 2015) {
                consumePlatformOrder(purchase, orderId)
            }
            throw e
        }
    }

    /**
     * Rejects at once when no game user is logged in or the product id is blank, and repeats both
     * checks inside the task body, which runs only when the chain executes.
     */
    override fun checkUnconsumedOrder(productId: String?): ITask<Boolean> {
        if (!mUserService.isGameUserLogin) {
            return Tasker.error(IPayService.PayExFactory.PAY_NOT_LOGIN.create())
        }

        if (productId.isNullOrBlank()) {
            return Tasker.error(IPayService.PayExFactory.PAY_PARAM_ERROR.create(809003))
        }

        return Tasker.just(Func0<String> {
            if (!mUserService.isGameUserLogin) {
                throw IPayService.PayExFactory.PAY_NOT_LOGIN.create()
            }

            if (productId.isNullOrBlank()) {
                throw IPayService.PayExFactory.PAY_PARAM_ERROR.create(809003)
            }

            // An unknown product id fails with code 809002 and the id in the message, before any
            // platform connection is made.
            mProductMgr.getProductPayId(productId) ?: throw IPayService.PayExFactory.PAY_PARAM_ERROR.create(null, 809002,
                    "传入的商品id：${productId}")
        })
                .hookMap { payId, awaiter ->
                    CoroutineScope(Dispatchers.Default).launch {
                        try {
                            connectPlatform(PayStage.checkUnconsumed)
                            // Resolves true when at least one unconsumed purchase exists for the
                            // pay id; connect or query failures reach the awaiter as errors and
                            // are logged as a failed check.
                            awaiter.onSuccess(queryUnconsumedOrdersLambda1(arrayListOf(payId)).isNotEmpty())
                        } catch (e: Throwable) {
                            awaiter.onError(e)
                        }
                    }
                }
                .map {
                    PayEventDelegate.logCheckUnconsumedOrderSuccess(getServiceProvider(), productId)
                    it
                }
                .doOnError {
                    PayEventDelegate.logCheckUnconsumedOrderFail(getServiceProvider(), productId)
                    return@doOnError Tasker.error(it)
                }
                .toTask()
    }

    /**
     * 检查是否有未消耗订单
     */
    override suspend fun beforeCreateOrder(activity: Activity, role: IPayService.Role, productInfo: NativeProductInfo) {
        // Connect failures are logged and rethrown unchanged, so the order is never created
        // without a platform connection.
        try {
            PayEventDelegate.logStartConnectThird(getServiceProvider(), role)
            connectPlatform(PayStage.pay)
        } catch (e: Exception) {
            PayEventDelegate.logConnectThirdFailed(getServiceProvider(), e.message, role)
            throw e
        }
        
        val payId = productInfo.configPayId
        
        val unconsumedOrders = try {
            
            PayEventDelegate.logStartQueryUnconsumedOrder(getServiceProvider(), role)
            
            queryUnconsumedOrdersLambda1(arrayListOf(payId))
        } catch (e: Throwable) {
            
            PayEventDelegate.logQueryUnconsumedOrderFailed(getServiceProvider(), role, e.message)
            
            // Query failures become PAY_QUERY_UNCONSUMED_ERROR; the code and user message are
            // carried over only when the cause is a PayQueryException, otherwise both are null.
            throw IPayService.PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create(e, (e as? PayQueryException)?.code, (e as? PayQueryException)?.userMessage)
        }
        // An existing unconsumed purchase for this pay id blocks the new order: only the first
        // one's order id is logged, then PAY_PRODUCT_UNCONSUMED is thrown. For example two
        // leftover purchases still produce a single log entry with the first one's id.
        if (unconsumedOrders.isEmpty()) {
            return
        } else {
            val orderId = extractOrderIdFromPayload(unconsumedOrders[0])
            PayEventDelegate.logExistUnconsumedOrder(getServiceProvider(), role, orderId)
            TempOldEventDelegate.orderUnconsumed(getServiceProvider(), getPayDimensionFlag(), role, orderId)
            throw IPayService.PayExFactory.PAY_PRODUCT_UNCONSUMED.create()
        }
    }

    /**
     * 连接第三方支付平台
     */
    internal abstract suspend fun connectPlatform(stage: PayStage)

    /**
     * Left empty, so nothing runs between pay center order creation and the platform pay unless a
     * subclass overrides it.
     */
    override suspend fun beforePlatformPay(payCenterResponse: OrderIdWithExtra) {

    }

    override suspend fun afterPlatformPay(nativeProduct: NativeProductInfo, role: IPayService.Role, payCenterCreateOrderResponse: OrderIdWithExtra,
                                                    platformRespond: T, bigDataPayload: Map<String, Any?>?): PayOrderInfo {
        // The pay center order id is both what checkOrderWithConsume sends for verification and
        // what fills an empty order id in the result.
        val orderId = payCenterCreateOrderResponse.order_id
        var result: PayOrderInfo
        try {
            result = checkOrderWithConsume(orderId, platformRespond, role, bigDataPayload)
        } catch (e: Throwable) {
            // Errors from verification and consumption pass through convertErrorForCheckOrder, so
            // callers get the pay helper's form of the error.
            throw mPayHelper.convertErrorForCheckOrder(e)
        }

        try {
            // Fills gaps in the verified result from the local product: a pay amount of exactly 0
            // takes configAmount and an empty currency takes remoteCurrency. For example a result
            // with amount 0 for a product configured at 4.99 comes back with 4.99.
            if (result.payAmount == 0f) {
                result.payAmount = nativeProduct.configAmount
            }
            if (TextUtils.isEmpty(result.payCurrency)) {
                result.payCurrency = nativeProduct.remoteCurrency
            }
            if (TextUtils.isEmpty(result.orderId)) {
                result.orderId = orderId
            }
            return result
        } catch (e: Throwable) {
            throw mPayHelper.convertErrorForCheckOrder(e)
        }
    }

    override suspend fun afterCreateOrder(payCenterResponse: OrderIdWithExtra) {

    }

    /**
     * Returns null, adding no channel data unless a subclass overrides it.
     */
    override fun generateChannelData(nativeProduct: NativeProductInfo, role: IPayService.Role): JSONObject? {
        return null
    }

    /**
     * Manually verifies and consumes the leftover purchase for one client product. Login and
     * product id are checked synchronously and logged as not-login or parameter errors; the rest
     * runs in a coroutine that connects, resolves the pay id and native product (809002 if either
     * is missing), takes the first unconsumed purchase and routes it through consumeOrderChecker.
     */
    override fun consumeOrder(clientProductId: String?, isUnconsumed: Boolean): ITask<PayOrderInfo> {
        if (!mUserService.isGameUserLogin) {
            PayEventDelegate.logNotLogin(getServiceProvider(), "consumeOrder", clientProductId)
            return Tasker.error(IPayService.PayExFactory.PAY_NOT_LOGIN.create())
        }

        if (clientProductId.isNullOrEmpty()) {
            PayEventDelegate.logParamError(getServiceProvider(), "consumeOrder", clientProductId)
            return Tasker.error(IPayService.PayExFactory.PAY_PARAM_ERROR.create(809003))
        }

        return Tasker.empty<Unit>()
                .hookMap { _, awaiter ->
                    CoroutineScope(Dispatchers.Default).launch {
                        try {
                            connectPlatform(PayStage.consumeOrder)
                            val payId = mProductMgr.getProductPayId(clientProductId)
                                    ?: throw IPayService.PayExFactory.PAY_PARAM_ERROR.create(null, 809002, "传入的商品id：${clientProductId}")
                            val productInfo = mProductMgr.convertAsNativeProduct(payId)
                                    ?: throw IPayService.PayExFactory.PAY_PARAM_ERROR.create(null, 809002, "传入的商品id：${clientProductId}")
                            // first() throws when no unconsumed purchase exists for the pay id,
                            // and that exception reaches the awaiter as the task's error.
                            val purchase = queryUnconsumedOrdersLambda1(arrayListOf(payId)).first()
                            awaiter.onSuccess(consumeOrderChecker(purchase, productInfo))
                        } catch (e: Throwable) {
                            awaiter.onError(e)
                        }
                    }
                }
                .toTask()
    }

    /**
     * 查询平台未消耗的订单，并进行处理
     */
    internal abstract fun queryPlatformUnconsumedOrders(callback: Action2<IabCommonResult?, Func1<T?, String>?>)

    /**
     * 查询用户订单列表信息
     */
    override fun queryOrderInfoList(): ITask<List<OrderInfo>> {
        // The list query is delegated to AbsConsumePayDelegateQueryOrderInfoList, which receives
        // this delegate; the empty task only starts the chain.
        return Tasker.empty<Unit>()
                .hookMap(AbsConsumePayDelegateQueryOrderInfoList(this))
                .toTask()
    }
}
