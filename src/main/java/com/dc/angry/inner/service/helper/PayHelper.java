/*
 * Creates, verifies and queries pay orders by sending requests to the pay center through the inner
 * gateway service, and turns pay-center and gateway failures into pay exceptions. Each public flow
 * is a Tasker chain with four steps. A build step assembles a GatewayRequestInfo. A send step
 * distributes it and converts the reply into a response bean. A result step logs events and
 * returns a value or throws PayCenterException, and an error step logs and passes the failure on.
 * Orders verified without a store price are kept as per-provider dirty entries. These are saved to
 * preferences, reloaded on start, and resent with the remote price by a background sync that holds
 * the instance lock.
 */
package com.dc.angry.inner.service.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.abs.exception.ExceptionUtil;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.operator.BigDataPayEventDelegate;
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate;
import com.dc.angry.abstraction.impl.log.operator.TempOldEventDelegate;
import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.bean.pay.RemoteProductItem;
import com.dc.angry.api.bean.service.pay.CheckOldOrderData;
import com.dc.angry.api.bean.service.pay.CheckOrderData;
import com.dc.angry.api.bean.service.pay.CreateOrderData;
import com.dc.angry.api.bean.service.pay.QueryOrderListData;
import com.dc.angry.api.bean.service.pay.UpdateAmountData;
import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.interfaces.pay.IConsumeProductManager;
import com.dc.angry.api.interfaces.pay.IProductManager;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService.GatewayEx;
import com.dc.angry.api.service.external.IGatewayService.GatewayRequestInfo;
import com.dc.angry.api.service.external.IGatewayService.GatewayRespondInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.external.IPayService.PayEx;
import com.dc.angry.api.service.external.IPayService.Role;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.ConvertUtils;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.PriceUtil;
import com.dc.angry.utils.common.TypeUtil;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The four service fields below are never assigned in this class, yet every request path
 * dereferences them, so they must be set from outside before any order method runs.
 */
@ServiceProvider(IPayHelper.class)
public class PayHelper implements IServiceLifecycle<Object>, IPayHelper {
    /**
     * Maps provider name to (order id → remote pay id) for orders whose store price could not be
     * attached. The whole map is replaced on start by the saved copy and rewritten to preferences
     * after each change.
     */
    private Map<String, Map<String, String>> priceDirtyData = new HashMap<>();
    IAccountService mAccountService;
    IDeviceService mDeviceService;
    IGatewayInnerService mGatewayInnerService;
    IUserService mUserService;

    /**
     * No setup is done on load; the saved dirty data is read in onServiceStart instead.
     */
    @Override
    public void onServiceLoad(Object parameter) {

    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void onServiceStart() {
        // The saved JSON is read and parsed on a background thread. Until that finishes, the field
        // still holds the empty map from its initializer.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            String dirtyJson = PreferManager.get("price_dirty_datum", "");
            if (!TextUtils.isEmpty(dirtyJson)) {
                // Builds the generic type Map<String, Map<String, String>> so fastjson yields
                // nested string maps rather than plain JSONObjects.
                Type rt = TypeUtil.createPType(Map.class, String.class, TypeUtil.createPType(Map.class, String.class, String.class));
                priceDirtyData = JSON.parseObject(dirtyJson, rt);
            } else {
                priceDirtyData = new HashMap<>();
            }
        });
    }

    /**
     * Writes the whole map as JSON under the same key onServiceStart reads; the null check skips
     * saving if parsing left no map.
     */
    private void save() {
        if (priceDirtyData != null) {
            PreferManager.set("price_dirty_datum", JSON.toJSONString(priceDirtyData));
        }
    }

    /**
     * Creates the provider bucket on first use and saves at once. Adding the same order id twice
     * keeps only the latest pay id.
     */
    private void addDirtyOrder(String provider, String orderId, String payId) {
        Map<String, String> dirtyDatum = priceDirtyData.get(provider);
        if (dirtyDatum == null) {
            dirtyDatum = new HashMap<>();
        }
        dirtyDatum.put(orderId, payId);
        priceDirtyData.put(provider, dirtyDatum);
        save();
    }

    /**
     * Callers pass the provider's remote product items keyed by pay id. The resend of dirty orders
     * runs on a background thread, so this returns immediately.
     */
    @Override
    public void sendLocalizationPriceDirtyDatum(final String provider, final Map<String, RemoteProductItem> remoteInfos) {
        PayHelper thiz = this;
        // The instance is captured so that syncDirtyOrders locks the helper object itself.
        UIHandler.INSTANCE.runOnSubThread(() -> syncDirtyOrders(thiz, provider, remoteInfos));
    }


    private void syncDirtyOrders(PayHelper thiz, final String provider, final Map<String, RemoteProductItem> remoteInfos) {
        //上锁，每次只能处理一个渠道的请求
        synchronized (thiz) {
            // Only entries whose pay id has a matching remote item are sent. The others stay in
            // the map for a later call that may carry that item.
            final Map<String, String> dirtyDatum = priceDirtyData.get(provider);
            if (dirtyDatum != null && dirtyDatum.size() > 0) {
                // The loop walks a copy of the keys because the success callback removes entries
                // from dirtyDatum. Iterating the live key set while entries are removed could
                // throw ConcurrentModificationException.
                for (String orderId : new HashSet<>(dirtyDatum.keySet())) {
                    String payId = dirtyDatum.get(orderId);
                    RemoteProductItem remoteProductItem = remoteInfos.get(payId);
                    if (remoteProductItem != null) {
                        GatewayRequestInfo request = new GatewayRequestInfo();
                        request.servicePath = "thirdpartcenter";
                        request.httpPath = "sync/UpdateSp";

                        JSONObject object = new JSONObject();
                        object.put("order_id", orderId);
                        // For example, amount "4.99" with currency "USD" adds sp_amount,
                        // sp_currency and sp_price_status 2. A non-numeric amount sends the
                        // localized price under sp_currency_amount with status 3.
                        putSpAmount(object, remoteProductItem.getAmount(), remoteProductItem.getCurrency(), remoteProductItem.getPrice());
                        request.setBody(object.toJSONString());
                        // The order is removed and the map saved only in onSuccess. A failed
                        // request leaves the entry in place, so a later sync retries it.
                        mGatewayInnerService.distributeWithConvert(request, UpdateAmountData.class).await(new Tasker.StubAwait<Tuple2<GatewayRespondInfo, UpdateAmountData>>() {

                            @Override
                            public void onSuccess(Tuple2<GatewayRespondInfo, UpdateAmountData> s) {
                                handleResult(s);
                            }

                            void handleResult(Tuple2<GatewayRespondInfo, UpdateAmountData> result) {
                                dirtyDatum.remove(orderId);
                                priceDirtyData.put(provider, dirtyDatum);
                                save();
                            }
                        });
                        // A sleep(50) after each sent request spaces the requests out while the
                        // lock is still held.
                        UIHandler.INSTANCE.sleep(50);
                    }
                }
            }
        }
    }

    /**
     * Order creation: the built request is sent and its CreateOrderData is turned into
     * OrderIdWithExtra or a PayCenterException. doOnError then logs any failure and re-emits it as
     * an error task.
     */
    @Override
    public ITask<OrderIdWithExtra> createOrder(String provider,
                                               final NativeProductInfo productInfo,
                                               final Role role,
                                               final String payload, String remotePayId,
                                               JSONObject channel,
                                               IProductManager productManager, Map<String, Object> extras) {
        PayHelper thiz = this;
        return Tasker.just(() -> thiz.buildCreateOrderRequest(provider, role, productInfo, remotePayId, payload, channel, productManager))
                .taskMap(requestInfo -> thiz.sendCreateOrder(requestInfo))
                .map(tp -> handleCreateOrderResult(provider, role, remotePayId, extras, tp))
                .doOnError((e) -> handleCreateOrderError(provider, role, remotePayId, extras, e))
                .toTask();
    }


    //2-1 构建创建订单请求
    private GatewayRequestInfo buildCreateOrderRequest(String _provider, Role _role, NativeProductInfo _productInfo, String _payId, String _payload, JSONObject _channel, IProductManager _productManager) {
        // The start event is logged before the body is built, so it is recorded even if building
        // fails.
        PayEventDelegate.logStartCreateOrder(_provider, _role);

        // amount and currency here come from the product's local config values; store prices go
        // only into reserve and the sp_* fields.
        JSONObject sid = new JSONObject();
        sid.put("user_id", mUserService.getUserId());
        sid.put("role_id", _role.roleId);
        sid.put("server_id", _role.serverId);
        sid.put("product_id", _productInfo.productId);

        sid.put("pay_id", _payId);
        sid.put("amount", String.valueOf(_productInfo.configAmount));
        sid.put("currency", _productInfo.configCurrency);
        sid.put("device_id", mDeviceService.getDcDeviceId());

        // A null payload is sent as an empty string so the field is always present.
        sid.put("payload", _payload == null ? "" : _payload);
        // channel is always a serialized JSON string, not a nested object. Without caller data it
        // holds only goods_name.
        if (_channel == null) {
            JSONObject channel = new JSONObject();
            channel.put("goods_name", _productInfo.productName);
            sid.put("channel", channel.toJSONString());
        } else {
            sid.put("channel", _channel.toJSONString());
        }

        //设备信息
        JSONObject info = DeviceUtil.packetDeviceInfo();
        //预留字段
        info.put("remote_amount_currency", _productInfo.remoteAmount + _productInfo.remoteCurrency);
        // reserve carries device info plus remote amount and currency joined with no separator,
        // e.g. "4.99" and "USD" give "4.99USD".
        sid.put("reserve", info.toString());

        //如果是消耗品支付则上报金额
        if (_productManager instanceof IConsumeProductManager) {
            // isPriceSyncProvider runs first and sets status 1 for the listed providers even when
            // the product list is not updated. If it is updated, putSpAmount then overwrites the
            // status with 2 or 3. Other providers get no sp_* fields.
            if (isPriceSyncProvider(_provider, sid) && ((IConsumeProductManager) _productManager).isProductUpdated()) {
                putSpAmount(sid, _productInfo.remoteAmount, _productInfo.remoteCurrency, _productInfo.remotePrice);
            }
        }
        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "thirdpartcenter";
        request.httpPath = "order/CreateOrder";
        request.setBody(sid.toJSONString());
        return request;
    }

    //2-2 发送创建订单请求
    private ITask<Tuple2<GatewayRespondInfo, CreateOrderData>> sendCreateOrder(GatewayRequestInfo _request) {
        // The reply is converted to CreateOrderData and paired with the raw respond info in a
        // Tuple2.
        return mGatewayInnerService.distributeWithConvert(_request, CreateOrderData.class);
    }

    //2-3 处理创建订单结果
    private static OrderIdWithExtra handleCreateOrderResult(String _provider, Role _role, String _payId, Map _extrasMap, Tuple2<GatewayRespondInfo, CreateOrderData> _targetVal) {
        // There are three outcomes. Success returns the order data. An anti-auth failure code
        // throws with the data's extra attached. Any other code logs the raw respond info as JSON
        // and throws with code and info only.
        final CreateOrderData createOrderData = _targetVal.getItem2();
        if (createOrderData.isSuccess()) {
            OrderIdWithExtra createOrder = createOrderData.getData();
            PayEventDelegate.logCreateOrderSuccess(_provider, createOrder.getOrder_id(), _role);
            TempOldEventDelegate.createOrderSuccess(_provider, _payId, _role, createOrder.getOrder_id());
            BigDataPayEventDelegate.createOrderSuccess(createOrder.getOrder_id(), _extrasMap);
            return createOrder;
        } else if (PayCenterException.isAntiAuthFailed(createOrderData.getCode())) {
            OrderIdWithExtra createOrder = createOrderData.getData();
            PayEventDelegate.logCreateOrderAuthFailed(_provider, createOrder.getOrder_id(), createOrder.getExtra(), _role);
            // The extra carried here is what convertErrorForCreateOrder later stores under
            // "payload".
            throw new PayCenterException(createOrderData.getCode(), createOrderData.getInfo(), createOrder.getExtra());
        } else {
            String temp = JSON.toJSONString(_targetVal.getItem1());
            PayEventDelegate.logCreateOrderPayCenterFailed(_provider, createOrderData.getCode(), temp, _role);
            throw new PayCenterException(createOrderData.getCode(), createOrderData.getInfo());
        }
    }

    //2-4 处理创建订单错误
    private static ITask handleCreateOrderError(String _provider, Role _role, String _payId, Map _extrasMap, Throwable e) {
        // PayCenterException failures were already logged in the result step, so only other errors
        // get the other-reason event. The two delegates below record every failure.
        if (!(e instanceof PayCenterException)) {
            PayEventDelegate.logCreateOrderOtherReasonFailed(_provider, _role, e.getMessage());
        }
        TempOldEventDelegate.createOrderFailed(_provider, _payId, _role, e);
        BigDataPayEventDelegate.createOrderFailed(e, _extrasMap);
        // Returning an error task keeps the chain failed with the same throwable.
        return Tasker.error(e);
    }


    /**
     * Returns true only for three fixed provider names. As a side effect it sets sp_price_status 1
     * in the body, which callers rely on.
     */
    private boolean isPriceSyncProvider(String provider, JSONObject requestBody) {
        final boolean isOperate = "flexion".equals(provider) || "bazaar".equals(provider) || "google".equals(provider);
        if (isOperate) {
            putSpPriceStatus(requestBody, 1);
        }
        return isOperate;
    }


    /**
     * Status goes to 2 first. If the amount is not numeric, the amount and currency keys are
     * removed, the localized price string is sent instead, and the status becomes 3.
     */
    private void putSpAmount(JSONObject body, String remoteAmount, String remoteCurrency, String remoteLocalPrice) {
        body.put("sp_amount", remoteAmount);
        body.put("sp_currency", remoteCurrency);
        putSpPriceStatus(body, 2);
        try {
            // The amount is parsed only to validate it; the parsed value is discarded.
            Float.parseFloat(remoteAmount);
        } catch (NumberFormatException e) {
            body.remove("sp_amount");
            body.remove("sp_currency");
            body.put("sp_currency_amount", remoteLocalPrice);
            putSpPriceStatus(body, 3);
        }
    }

    /**
     * Status values used in this class: 1 marks a price-sync provider, 2 a numeric store amount
     * with currency, and 3 the localized price fallback.
     */
    private void putSpPriceStatus(JSONObject body, int status) {
        body.put("sp_price_status", status);
    }

    /**
     * Order verification follows the same build, send, map and error steps as creation. The
     * caller's requestBody is mutated in place by the sp_* additions before it is serialized.
     */
    @Override
    public ITask<PayOrderInfo> checkOrder(String provider, final String payId,
                                          final String orderId,
                                          final String remotePayId,
                                          final JSONObject requestBody,
                                          String httpPath, IProductManager productManager,
                                          Role role, Map<String, Object> extras) {
        PayHelper thiz = this;
        return Tasker.just(() -> thiz.buildCheckOrderRequest(provider, orderId, role, productManager, remotePayId, requestBody, httpPath))
                .taskMap(requestInfo -> thiz.sendCheckOrder(requestInfo))
                .map(tp -> handleCheckOrderResult(productManager, provider, orderId, role, payId, extras, remotePayId, tp))
                .doOnError((e) -> handleCheckOrderError(provider, orderId, role, payId, extras, e))
                .toTask();
    }

    //3-1 构建查询订单请求
    private GatewayRequestInfo buildCheckOrderRequest(String _provider, String _orderId, Role _role, IProductManager _productManager, String remotePayId, JSONObject _requestBody, String _path) {
        // For consumable managers of price-sync providers, the store price is attached when the
        // product list is updated and the remote item exists. Otherwise the order is stored as
        // dirty for a later UpdateSp and a warning is logged. Either way the check request still
        // goes out.
        PayEventDelegate.logStartCheckOrder(_provider, _orderId, _role);
        if (_productManager instanceof IConsumeProductManager) {
            IConsumeProductManager consumeProductManager = (IConsumeProductManager) _productManager;
            RemoteProductItem remoteItem = consumeProductManager.getRemoteProductByPayId(remotePayId);
            if (isPriceSyncProvider(_provider, _requestBody)) {
                if (consumeProductManager.isProductUpdated() && remoteItem != null) {
                    putSpAmount(_requestBody, remoteItem.getAmount(), remoteItem.getCurrency(), remoteItem.getPrice());
                } else {
                    addDirtyOrder(_provider, _orderId, remotePayId);
                    Agl.d("gcc:  insert dirty order data {provider:" + _provider + ", orderId:" + _orderId + ", payId:" + remotePayId + "}");
                    AKLogger.warn("支付流水上传失败：{provider:" + _provider + ", orderId:" + _orderId + ", payId:" + remotePayId + "}",
                            "com.dc.angry.inner.service.helper.PayHelper", "PayHelper.java", 292);
                }
            }
        }
        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "thirdpartcenter";
        request.httpPath = _path;
        // The body is serialized only after any sp_* fields were added above.
        request.setBody(_requestBody.toJSONString());
        return request;
    }

    //3-2 发送查询订单请求
    private ITask<Tuple2<GatewayRespondInfo, CheckOrderData>> sendCheckOrder(GatewayRequestInfo _request) {
        return mGatewayInnerService.distributeWithConvert(_request, CheckOrderData.class);
    }

    //3-3 处理查询订单结果
    private static PayOrderInfo handleCheckOrderResult(IProductManager productManager, String _provider, String _orderId, Role _role, String payId, Map _extrasMap, String remotePayId, Tuple2<GatewayRespondInfo, CheckOrderData> _targetVal) {
        // isLocalProduct defaults to true for non-consumable managers and otherwise equals
        // isProductUpdated(). Its negation is passed as the price-from-local-config flag of
        // PayOrderInfo.
        final CheckOrderData checkOrderData = _targetVal.getItem2();
        boolean isLocalProduct = true;
        if (productManager instanceof IConsumeProductManager) {
            isLocalProduct = ((IConsumeProductManager) productManager).isProductUpdated();
        }
        if (checkOrderData.isSuccess()) {
            PayEventDelegate.logCheckOrderSuccess(_provider, _orderId, _role);
            TempOldEventDelegate.checkOrderSuccess(_provider, payId, _role, _orderId);
            BigDataPayEventDelegate.checkOrderSuccess(_orderId, _extrasMap);

            //匹配 remotePayId 对应的金额
            NativeProductInfo nativeProduct = productManager.convertAsNativeProduct(remotePayId);
            // When the remote pay id maps to a native product, the result carries an amount chosen
            // by PriceUtil from config and remote amounts plus the remote currency. Otherwise it
            // carries only order id and test flag.
            if (nativeProduct != null) {
                float amount = PriceUtil.amount(nativeProduct.configAmount, nativeProduct.remoteAmount);
                return new PayOrderInfo(ConvertUtils.notNull(checkOrderData.getData().getOrder_id()), checkOrderData.getData().isIs_test(), amount, nativeProduct.remoteCurrency, !isLocalProduct);
            }
            PayOrderInfo payOrderInfo = new PayOrderInfo(
                    ConvertUtils.notNull(checkOrderData.getData().getOrder_id()), checkOrderData.getData().isIs_test());
            payOrderInfo.setPriceFromLocalConfig(!isLocalProduct);
            return payOrderInfo;
        } else {
            // A failed check logs the raw gateway respond info as JSON together with the
            // pay-center code before throwing.
            String temp = JSON.toJSONString(_targetVal.getItem1());
            PayEventDelegate.logCheckOrderPayCenterFailed(_provider, checkOrderData.getCode(), temp, _orderId, _role);
            throw new PayCenterException(checkOrderData.getCode(), checkOrderData.getInfo());
        }
    }

    //3-4 处理查询订单错误
    private static ITask handleCheckOrderError(String _provider, String _orderId, Role _role, String _payId, Map _extrasMap, Throwable e) {
        // Only errors that are not PayCenterException get the other-reason event, because
        // pay-center failures were logged in the result step.
        if (!(e instanceof PayCenterException)) {
            PayEventDelegate.logCheckOrderOtherReasonFailed(_provider, _orderId, _role, e.getMessage());
        }
        TempOldEventDelegate.checkOrderFailed(_provider, _payId, _role, _orderId, e);
        BigDataPayEventDelegate.checkOrderFailed(_orderId, e, _extrasMap);
        return Tasker.error(e);
    }

    /**
     * Wraps sign and receipt into a JSON body and delegates to the JSON-body overload above.
     */
    @Override
    public ITask<PayOrderInfo> checkOrder(String provider, String orderId, String payload, String remotePayId, String sign, String receipt, String httpPath, IProductManager productManager, Role role, Map<String, Object> extras) {
        JSONObject object = new JSONObject();
        object.put("sign", sign);
        object.put("receipt", receipt);
        return checkOrder(provider, orderId, payload, remotePayId, object, httpPath, productManager, role, extras);
    }

    //旧渠道查单
    @Override
    public ITask<PayOrderInfo> checkOldOrder(String sign, String receipt, String orderId, NativeProductInfo nativeProduct) {
        // The legacy check goes to transcenter/sync and has no provider or role, so its events use
        // "oldType" and a null role.
        PayHelper thiz = this;
        return Tasker.just(() -> buildCheckOldOrderRequest(orderId, receipt, sign))
                .taskMap(requestInfo -> thiz.sendCheckOldOrder(requestInfo))
                .map(tp -> handleCheckOldOrderResult(orderId, nativeProduct, tp))
                .doOnError((e) -> handleCheckOldOrderError(orderId, e))
                .toTask();
    }

    private static GatewayRequestInfo buildCheckOldOrderRequest(String _orderId, String _receipt, String _sign) {
        PayEventDelegate.logStartCheckOrder("oldType", _orderId, null);
        // The body is form-style, receipt=...&sign=...; sign goes through URLEncoder.encode with
        // the platform default charset, while receipt is appended as given.
        String body = "receipt=" + _receipt + "&sign=" + URLEncoder.encode(_sign);
        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "transcenter";
        request.httpPath = "sync";
        request.setBody(body);
        return request;
    }

    //3-2 发送查询订单请求
    private ITask<Tuple2<GatewayRespondInfo, CheckOldOrderData>> sendCheckOldOrder(GatewayRequestInfo _request) {
        return mGatewayInnerService.distributeWithConvert(_request, CheckOldOrderData.class);
    }

    //3-3 处理查询订单结果
    private static PayOrderInfo handleCheckOldOrderResult(String _orderId, NativeProductInfo nativeProduct, Tuple2<GatewayRespondInfo, CheckOldOrderData> _targetVal) {
        // The legacy bean uses getOrderId, getErrCode and getMsg. nativeProduct is dereferenced on
        // success, so callers must pass a non-null product.
        final CheckOldOrderData checkOrderData = _targetVal.getItem2();
        if (checkOrderData.isSuccess()) {
            PayEventDelegate.logCheckOrderSuccess("oldType", _orderId, null);
            float amount = PriceUtil.amount(nativeProduct.configAmount, nativeProduct.remoteAmount);
            return new PayOrderInfo(ConvertUtils.notNull(checkOrderData.getOrderId()), checkOrderData.isIs_test(), amount, nativeProduct.remoteCurrency);
        } else {
            String temp = JSON.toJSONString(_targetVal.getItem1());
            PayEventDelegate.logCheckOrderPayCenterFailed("oldType", checkOrderData.getErrCode(), temp, _orderId, null);
            throw new PayCenterException(checkOrderData.getErrCode(), checkOrderData.getMsg());
        }
    }

    //3-4 处理查询订单错误
    private static ITask handleCheckOldOrderError(String _orderId, Throwable e) {
        // This logs the failure and re-emits it; unlike the other error handlers, no TempOld or
        // BigData events are sent.
        if (!(e instanceof PayCenterException)) {
            PayEventDelegate.logCheckOrderOtherReasonFailed("oldType", _orderId, null, e.getMessage());
        }
        return Tasker.error(e);
    }

    //订单查询（支持多个）
    @Override
    public ITask<List<OrderInfo>> queryOrderInfoList(String provider, final List<String> orderIds) {
        // This chain has no doOnError, so gateway or pay-center failures reach the caller unlogged
        // and unconverted.
        PayHelper thiz = this;
        return Tasker.just(() -> buildQueryOrderRequest(orderIds))
                .taskMap(requestInfo -> thiz.sendQueryOrder(requestInfo))
                .map(tp -> handleQueryOrderResult(provider, tp))
                .toTask();
    }


    //4-1 构建查询订单请求
    private static GatewayRequestInfo buildQueryOrderRequest(List orderIds) {
        // Joins ids with commas and drops the trailing one, e.g. ["A1","B2"] gives "A1,B2"; an
        // empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (String orderId : (List<String>) orderIds) {
            builder.append(orderId);
            builder.append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        GatewayRequestInfo request = new GatewayRequestInfo();
        request.servicePath = "thirdpartcenter";
        request.httpPath = "order/QueryOrder";

        JSONObject object = new JSONObject();
        object.put("order_ids", builder.toString());

        request.setBody(object.toJSONString());
        return request;
    }

    //4-2 发送查询订单请求
    private ITask<Tuple2<GatewayRespondInfo, QueryOrderListData>> sendQueryOrder(GatewayRequestInfo _request) {
        return mGatewayInnerService.distributeWithConvert(_request, QueryOrderListData.class);
    }

    //4-3 处理查询订单结果
    private static List<OrderInfo> handleQueryOrderResult(String _provider, Tuple2<GatewayRespondInfo, QueryOrderListData> _targetVal) {
        final QueryOrderListData getOrderInfoData = _targetVal.getItem2();
        // Success also requires non-null data and order_info. Anything else throws
        // PayCenterException with the reply's code and info.
        if (getOrderInfoData.isSuccess() && getOrderInfoData.getData() != null
                && getOrderInfoData.getData().getOrder_info() != null) {
            List<OrderInfo> result = getOrderInfoData.getData().getOrder_info();
            if (result == null || result.isEmpty()) {
                result = new ArrayList<>();
            }
            // Each returned OrderInfo is stamped with the caller's provider.
            for (OrderInfo orderInfo : result) {
                orderInfo.setProvider(_provider);
            }
            return result;
        } else {
            throw new PayCenterException(getOrderInfoData.getCode(), getOrderInfoData.getInfo());
        }
    }

    //创建订单错误转换
    @Override
    public Throwable convertErrorForCreateOrder(Throwable e) {
        // PayCenterException becomes PAY_CREATE_PCENTER_ERROR with its code and user message; for
        // anti-auth codes the exception's extra is also put under "payload". GatewayEx 904004 that
        // is a token error becomes a token error using plugin code and message. Any other
        // GatewayEx becomes a gateway error, and other throwables return unchanged.
        if (e instanceof PayCenterException) {
            PayCenterException exception = (PayCenterException) e;
            PayEx payEx = IPayService.PayExFactory.PAY_CREATE_PCENTER_ERROR.create(e, exception.getCode(), exception.getUserMessage());
            if (PayCenterException.isAntiAuthFailed(payEx.getPluginCode())) {
                payEx.getExtra().put("payload", exception.getExtra());
            }
            return payEx;
        } else if (e instanceof GatewayEx) {
            GatewayEx exception = (GatewayEx) e;
            // Both conditions must hold; a 904004 that isGatewayTokenError rejects falls through
            // to the plain gateway error.
            if (exception.getCode() == 904004 && ExceptionUtil.isGatewayTokenError(exception)) {
                return IPayService.PayExFactory.PAY_CREATE_TOKEN_ERROR.create(exception, exception.getPluginCode(), exception.getPluginMessage());
            } else {
                return IPayService.PayExFactory.PAY_CREATE_GATEWAY_ERROR.create(exception, exception.getCode(), exception.getDescriber());
            }
        } else {
            return e;
        }
    }

    //查询订单错误转换
    @Override
    public Throwable convertErrorForCheckOrder(Throwable e) {
        if (e instanceof PayCenterException) {
            PayCenterException exception = (PayCenterException) e;
            // Pay-center code 2015 maps to PAY_CHECK_PRODUCT_ABNORMAL; every other pay-center code
            // maps to PAY_CHECK_PCENTER_ERROR.
            if (exception.getCode() == 2015) {
                return IPayService.PayExFactory.PAY_CHECK_PRODUCT_ABNORMAL.create(e, exception.getCode(), exception.getUserMessage());
            }
            return IPayService.PayExFactory.PAY_CHECK_PCENTER_ERROR.create(e, exception.getCode(), exception.getUserMessage());
        } else if (e instanceof GatewayEx) {
            GatewayEx exception = (GatewayEx) e;
            // As with order creation, a token error is reported with the gateway's plugin code and
            // message rather than its own code and describer.
            if (exception.getCode() == 904004 && ExceptionUtil.isGatewayTokenError(exception)) {
                return IPayService.PayExFactory.PAY_CHECK_TOKEN_ERROR.create(exception, exception.getPluginCode(), exception.getPluginMessage());
            } else {
                return IPayService.PayExFactory.PAY_CHECK_GATEWAY_ERROR.create(exception, exception.getCode(), exception.getDescriber());
            }
        } else {
            return e;
        }
    }
}
