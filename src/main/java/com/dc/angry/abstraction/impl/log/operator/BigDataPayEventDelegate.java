/*
 * Reports payment-flow stages to the big-data monitor service as client_custom_event records. Each
 * public method picks a stage name (pay_start, pay_create, pay_payment or pay_verify) and builds a
 * JSON payload with an optional order_id and a client_pay_code. It then passes that payload and
 * the caller's entity info to doMonitor, which wraps them into one map. The service is looked up
 * lazily through ServiceFinderProxy and cached in a static field shared by all calls. If the
 * lookup finds nothing, events are dropped without error.
 */
package com.dc.angry.abstraction.impl.log.operator;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.utils.common.ExHandleUtils;

import java.util.HashMap;
import java.util.Map;

public class BigDataPayEventDelegate {
    /**
     * Cached service instance; it stays null until a lookup succeeds.
     */
    private static IBigDataMonitorService sBigDataMonitorService;

    /**
     * Looks the service up on first use and keeps it. While the lookup returns null, each call
     * repeats it.
     */
    private static IBigDataMonitorService getBigDataMonitorService() {
        if (sBigDataMonitorService == null) {
            sBigDataMonitorService = ServiceFinderProxy.findService(IBigDataMonitorService.class);
        }
        return sBigDataMonitorService;
    }

    /**
     * Wraps the stage name, serialized payload and entity info into one map, so every event
     * carries all three keys even when the caller passed null.
     */
    private static void doMonitor(String eventName, JSONObject data, Map<String, Object> entityInfo) {
        Map<String, Object> all = new HashMap<>();
        all.put("event_name", eventName);
        // A null payload, as from payStart, becomes an empty string rather than a missing key.
        if (data == null) {
            all.put("event_data", "");
        }else {
            all.put("event_data", data.toJSONString());
        }
        // A null entity info becomes an empty map.
        if (entityInfo == null) {
            all.put("entity_info", new HashMap());
        }else {
            all.put("entity_info", entityInfo);
        }

        IBigDataMonitorService service = getBigDataMonitorService();
        // Without a service the event is discarded silently.
        if (service != null) {
            service.doMonitor("client_custom_event", all);
        }
    }

    /**
     * Every payload starts as a success (code 0). order_id is added only for a non-empty id, so a
     * null or empty id leaves the key out.
     */
    private static JSONObject createSDKData(String orderId) {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(orderId)) {
            json.put("order_id", orderId);
        }

        /*
         * 客户端支付错误码
         * 成功 0
         * 支付阶段异常 1
         * 网关异常 2
         * 支付中心异常 3
         * 其他异常错误 4
         * 取消支付 5
         * */
        json.put("client_pay_code", 0);

        return json;
    }

    /**
     * Overrides the success code from createSDKData. A cancel wins over any exception and sets 5,
     * an exception sets 1 to 4 through dealException, and with neither the code stays 0.
     */
    private static JSONObject createSDKDataWithError(String orderId, Throwable ex, boolean isPurchase, boolean isCancel) {
        JSONObject json = createSDKData(orderId);
        if (isCancel) {
            // 用户取消支付
            json.put("client_pay_code", 5);
        } else if (ex != null) {
            dealException(json, ex, isPurchase);
        }
        return json;
    }

    /**
     * Marks entry to the payment flow. There is no payload, so event_data is an empty string.
     */
    public static void payStart(Map<String, Object> entityInfo) {
        doMonitor("pay_start", null, entityInfo);
    }

    public static void createOrderSuccess(String orderId, Map<String, Object> entityInfo) {
        doMonitor("pay_create", createSDKData(orderId), entityInfo);
    }

    /**
     * No order exists yet, so the payload has no order_id. Because isPurchase is false, the
     * exception class decides the code; for example, a GatewayEx gives 2.
     */
    public static void createOrderFailed(Throwable throwable, Map<String, Object> entityInfo) {
        doMonitor("pay_create", createSDKDataWithError(null, throwable, false, false), entityInfo);
    }

    public static void purchaseSuccess(String orderId, Map<String, Object> entityInfo) {
        doMonitor("pay_payment", createSDKData(orderId), entityInfo);
    }

    /**
     * Passes no exception; the cancel flag alone sets code 5.
     */
    public static void purchaseCanceled(String orderId, Map<String, Object> entityInfo) {
        doMonitor("pay_payment", createSDKDataWithError(orderId, null, true, true), entityInfo);
    }

    /**
     * Any failure in the purchase stage gets code 1, whatever the exception type.
     */
    public static void purchaseFailed(String orderId, Throwable ex, Map<String, Object> entityInfo) {
        doMonitor("pay_payment", createSDKDataWithError(orderId, ex, true, false), entityInfo);
    }

    public static void checkOrderSuccess(String orderId, Map<String, Object> entityInfo) {
        doMonitor("pay_verify", createSDKData(orderId), entityInfo);
    }

    /**
     * Verification failures are classified like order-creation failures: 2 for GatewayEx, 3 for
     * PayCenterException and 4 for anything else.
     */
    public static void checkOrderFailed(String orderId, Throwable ex, Map<String, Object> entityInfo) {
        doMonitor("pay_verify", createSDKDataWithError(orderId, ex, false, false), entityInfo);
    }

    /**
     * The purchase stage always maps to 1. Other stages test GatewayEx first, then
     * PayCenterException, and fall back to 4.
     */
    private static void dealException(JSONObject json, Throwable ex, boolean isPurchase) {
        if (isPurchase) {
            json.put("client_pay_code", 1);
        } else {
            if (ex instanceof IGatewayService.GatewayEx) {
                json.put("client_pay_code", 2);
            } else if (ex instanceof IPayHelper.PayCenterException) {
                json.put("client_pay_code", 3);
            } else {
                json.put("client_pay_code", 4);
            }
        }
    }

    private static void insertErrorForSDK(JSONObject json, boolean hasError, Throwable ex) {
        if (hasError) {
            json.put("sdk_err_code", "-1");
            json.put("sdk_err_info", ExHandleUtils.exMsg(ex));
        } else {
            Tuple2<Integer, String> codeMsg = extractCodeWithMessage(ex);
            if (codeMsg.getItem1() != null) {
                json.put("sdk_err_code", codeMsg.getItem1());
            } else {
                json.put("sdk_err_code", "-1");
            }
            if (codeMsg.getItem2() != null) {
                json.put("sdk_err_info", codeMsg.getItem2());
            } else {
                json.put("sdk_err_info", ExHandleUtils.exMsg(ex));
            }
        }
    }

    private static Tuple2<Integer, String> extractCodeWithMessage(Throwable ex) {
        if (ex instanceof DcEx) {
            DcEx dcEx = (DcEx) ex;
            return new Tuple2<>(dcEx.getCode(), dcEx.getDescriber());
        } else if (ex instanceof IBusinessCodeException) {
            IBusinessCodeException businessException = (IBusinessCodeException) ex;
            return new Tuple2<>(businessException.getCode(), businessException.getUserMessage());
        } else {
            return new Tuple2<>(null, null);
        }
    }
}
