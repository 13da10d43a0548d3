/*
 * Runs an in-app purchase as one chained task: it logs start events, checks login and parameters,
 * converts the client product to a native product, creates a server order, runs the platform
 * payment, then builds the result in a subclass callback. Subclasses supply each stage through
 * abstract suspend hooks and choose T, the platform's payment response type. The injected services
 * are filled in by onPrepare, which must run before doPay because the checks and order creation
 * read them. Failures reaching the caller are PayEx; other errors are wrapped as a purchase or
 * unknown error.
 */
package com.dc.angry.abstraction.abs.pay

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo
import com.dc.angry.api.interfaces.pay.IPayDelegate
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.MapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * T is the value platformPay returns and afterPlatformPay receives, so one subclass fixes both
 * ends of the platform step.
 */
abstract class AbsPayDelegate<T>(internal open val mProductMgr: IProductManager) : IPayDelegate {

    @InjectSer(clazz = IGatewayInnerService::class)
    lateinit var mGatewayInnerService: IGatewayInnerService

    @InjectSer(clazz = IUserService::class)
    lateinit var mUserService: IUserService

    /**
     * Used both to create the order and, by default, to convert create-order errors.
     */
    @InjectSer(path = "helper/pay", clazz = IPayHelper::class)
    lateinit var mPayHelper: IPayHelper

    override fun onPrepare() {
        // The lateinit services below stay unset until this runs; reading them earlier throws
        // UninitializedPropertyAccessException.
        InjectUtil.inject(this)
        mProductMgr.onPrepare()
    }

    override fun doPay(
        activity: Activity,
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?,
        payload: String?,
        bigDataPayload: Map<String, Any?>?
    ): ITask<PayOrderInfo> {

        return Tasker.just(object : Func0<Unit> {
            override fun call() {
                PayEventDelegate.logProcessStart(getServiceProvider(), clientProduct, role)
                TempOldEventDelegate.payStart(getServiceProvider(), getPayDimensionFlag(), role)
                BigDataPayEventDelegate.payStart(bigDataPayload)
            }
        }).taskMap(object : Func1<ITask<Unit>, Unit> {
            override fun call(args: Unit?): ITask<Unit> {
                // An error task from the checks already holds a PayEx, so doOnError passes it
                // through unchanged.
                return checkBeforePay(clientProduct, role)
            }
        }).map(object : Func1<NativeProductInfo, Unit> {
            override fun call(unit: Unit?): NativeProductInfo {
                // checkBeforePay rejects a null product, so the non-null assertion depends on that
                // check having passed.
                val productInfo: NativeProductInfo = mProductMgr.convertAsNativeProduct(clientProduct!!)
                return productInfo
            }
        }).hookMap(object : Action2<NativeProductInfo, IAwait<PayOrderInfo>> {
            override fun call(productInfo: NativeProductInfo, await: IAwait<PayOrderInfo>) {
                // The hook starts a coroutine so the suspend hooks can run; the task completes
                // only through await.onSuccess or await.onError, and the outer catch makes sure
                // one of them is reached.
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        // role was rejected earlier if null, which the assertion relies on.
                        beforeCreateOrder(activity, role!!, productInfo)
                        var createOrderResponse: OrderIdWithExtra
                        try {
                            // forTask turns the helper's order task into its result here, so a
                            // failed creation reaches the catch below.
                            createOrderResponse = MapUtils.forTask(
                                mPayHelper.createOrder(
                                    getServiceProvider(),
                                    productInfo, role, payload,
                                    getPayDimensionFlag(), generateChannelData(productInfo, role),
                                    mProductMgr, bigDataPayload
                                )
                            )
                        } catch (e: Throwable) {
                            // Subclasses can override convertCreateOrderError; the default defers
                            // to the pay helper.
                            throw convertCreateOrderError(e)
                        }
                        afterCreateOrder(createOrderResponse)

                        // 第二步、原生支付
                        val orderId: String? = createOrderResponse.order_id
                        beforePlatformPay(createOrderResponse)
                        // 所有错误要转为 PayEx - start
                        val thirdPartyRespond: T
                        try {
                            // 第三方调用 native 支付
                            PayEventDelegate.logStartThirdPay(getServiceProvider(), orderId, role)
                            // Only exceptions from this call and the success logging are converted
                            // to PayEx below.
                            thirdPartyRespond = platformPay(
                                activity, role,
                                productInfo, createOrderResponse
                            )
                            PayEventDelegate.logThirdPaySuccess(
                                getServiceProvider(), orderId, role
                            )
                            TempOldEventDelegate.purchaseSuccess(
                                getServiceProvider(),
                                getPayDimensionFlag(), role, orderId
                            )
                            BigDataPayEventDelegate.purchaseSuccess(orderId, bigDataPayload)
                        } catch (e: Exception) {
                            // A PayEx with code 906011 is logged as a cancel; every other
                            // exception is logged as a failure with its message.
                            if (e is IPayService.PayEx && e.getCode() == 906011) {
                                PayEventDelegate.logThirdPayCanceled(
                                    getServiceProvider(), orderId, role
                                )
                                TempOldEventDelegate.purchaseCanceled(
                                    getServiceProvider(), getPayDimensionFlag(),
                                    role, orderId
                                )
                                BigDataPayEventDelegate.purchaseCanceled(orderId, bigDataPayload)
                            } else {
                                PayEventDelegate.logThirdPayFailed(
                                    getServiceProvider(), orderId,
                                    role, e.message
                                )
                                TempOldEventDelegate.purchaseFailed(
                                    getServiceProvider(), getPayDimensionFlag(),
                                    role, orderId, e
                                )
                                BigDataPayEventDelegate.purchaseFailed(
                                    orderId, e,
                                    bigDataPayload
                                )
                            }
                            // A PayEx is rethrown as is; anything else is wrapped as
                            // PAY_PURCHASE_ERROR with the original as cause.
                            throw if (e is IPayService.PayEx) e else IPayService.PayExFactory.PAY_PURCHASE_ERROR.create(e)
                        }
                        // 所有错误要转为 PayEx - end
                        // 第三步、调用支付回调
                        val result: PayOrderInfo = afterPlatformPay(
                            productInfo, role,
                            createOrderResponse, thirdPartyRespond, bigDataPayload
                        )
                        // Reached only after afterPlatformPay returns, so a throwing result
                        // builder goes to onError instead.
                        await.onSuccess(result)
                    } catch (e: Throwable) {
                        // Errors from beforeCreateOrder, afterCreateOrder, beforePlatformPay or
                        // afterPlatformPay are not wrapped here; doOnError handles them.
                        await.onError(e)
                    }
                }
            }
        }).map(object : Func1<PayOrderInfo, PayOrderInfo> {
            override fun call(result: PayOrderInfo): PayOrderInfo {
                PayEventDelegate.logProcessSuccess(getServiceProvider(), result.orderId, role)
                return result
            }
        }).doOnError(object : Func1<ITask<PayOrderInfo>, Throwable> {
            override fun call(err: Throwable): ITask<PayOrderInfo> {
                PayEventDelegate.logProcessFailed(
                    getServiceProvider(), role,
                    ExHandleUtils.exMsg(err)
                )
                // Example: a RuntimeException from afterCreateOrder becomes PAY_UNKNOWN, while one
                // from platformPay already arrives as PAY_PURCHASE_ERROR and is kept.
                return Tasker.error(if (err is IPayService.PayEx) err else IPayService.PayExFactory.PAY_UNKNOWN.create(err))
            }
        }).toTask()
    }

    /**
     * The returned object, possibly null, is passed to createOrder as channel data.
     */
    internal abstract fun generateChannelData(productInfo: NativeProductInfo, role: IPayService.Role): JSONObject?

    internal open fun convertCreateOrderError(err: Throwable): Throwable {
        // Returns the converted error, which doPay then throws, so it must not return null.
        return mPayHelper.convertErrorForCreateOrder(err)
    }

    /**
     * Login is checked first, so a logged-out user with bad parameters gets PAY_NOT_LOGIN, not a
     * parameter error.
     */
    protected fun checkBeforePay(
        clientProduct: IPayService.ClientProduct?,
        role: IPayService.Role?
    ): ITask<Unit> {
        // 校验登录
        if (!mUserService.isGameUserLogin()) {
            PayEventDelegate.logNotLogin(getServiceProvider(), "pay", clientProduct, role)
            return Tasker.error(IPayService.PayExFactory.PAY_NOT_LOGIN.create())
        }
        // 校验商品参数
        if (checkProductInvalid(clientProduct) || checkRoleInfoInvalid(role)) {
            // With a null role the message reads "product info: {...} || role info: null".
            val productInfo = "product info: " + JSON.toJSONString(clientProduct)
            val roleInfo = "role info: " + JSON.toJSONString(role)
            PayEventDelegate.logParamError(getServiceProvider(), "pay", clientProduct, role)
            return Tasker.error(
                IPayService.PayExFactory.PAY_PARAM_ERROR.create(
                    null, 809004, "$productInfo || $roleInfo"
                )
            )
        }
        return Tasker.success(Unit)
    }

    private fun checkProductInvalid(clientProduct: IPayService.ClientProduct?): Boolean {
        // A product with an empty productId fails even when every other field is set.
        return clientProduct == null || TextUtils.isEmpty(clientProduct.productId)
    }

    private fun checkRoleInfoInvalid(role: IPayService.Role?): Boolean {
        // A role missing any one of roleId, roleName or serverId, including an empty string,
        // counts as invalid.
        return (null == role || TextUtils.isEmpty(role.roleId)
                || TextUtils.isEmpty(role.roleName)
                || TextUtils.isEmpty(role.serverId))
    }

    /**
     * The hooks run in order beforeCreateOrder, afterCreateOrder, beforePlatformPay, platformPay,
     * afterPlatformPay, all inside the one coroutine.
     */
    internal abstract suspend fun beforeCreateOrder(activity: Activity, role: IPayService.Role, clientProduct: NativeProductInfo)

    internal abstract suspend fun afterCreateOrder(info: OrderIdWithExtra)

    internal abstract suspend fun beforePlatformPay(info: OrderIdWithExtra)

    /**
     * Exceptions thrown here are logged as cancel or failure and reach the caller as PayEx.
     */
    internal abstract suspend fun platformPay(
        activity: Activity, role: IPayService.Role,
        productInfo: NativeProductInfo, createOrderRespond: OrderIdWithExtra
    ): T

    internal abstract suspend fun afterPlatformPay(
        productInfo: NativeProductInfo, role: IPayService.Role,
        createOrderRespond: OrderIdWithExtra, resultRespond: T, bigDataPayload: Map<String, Any?>?
    ): PayOrderInfo

    /**
     * Returns the manager given to the constructor, the same one used for product conversion and
     * order creation.
     */
    override fun getProductManager(): IProductManager {
        return mProductMgr
    }
}
