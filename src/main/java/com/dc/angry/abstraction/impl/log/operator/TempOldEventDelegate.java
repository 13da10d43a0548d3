/*
 * Reports payment-flow events to the IDcMonitor service, each as a fixed label, an event code and
 * an extra JSON object. Every public method builds the extra with createExtraWithBasicData and
 * usually adds cp_order_id through putData. The failure methods also call dealException, which
 * classifies the throwable into client_pay_code and fills sdk_err_code and sdk_err_info, using
 * extractCodeWithMessage for the code and message. The monitor service is looked up lazily and
 * cached in a static field shared by all methods.
 */
package com.dc.angry.abstraction.impl.log.operator;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.helper.IPayHelper;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.utils.common.ExHandleUtils;

public class TempOldEventDelegate {
    /**
     * Shared by every event method; stays null until the first getDCMonitorService call finds a
     * service.
     */
    private static IDcMonitor sDcMonitorService;

    /**
     * A null lookup result is not cached, so each later call repeats the ServiceFinderProxy lookup
     * until one succeeds.
     */
    private static IDcMonitor getDCMonitorService() {
        if (sDcMonitorService == null) {
            sDcMonitorService = ServiceFinderProxy.findService(IDcMonitor.class);
        }

        return sDcMonitorService;
    }

    /**
     * Only platform, pay type and role reach the monitor here; no order id exists yet at this
     * point.
     */
    public static void payStart(String platform, String payTypeId, IPayService.Role role) {
        JSONObject extra = createExtraWithBasicData(platform, payTypeId, role);
        getDCMonitorService().doMonitor("开始充值", "event_24", extra);
    }


    public static void orderUnconsumed(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        JSONObject extra = createExtraWithBasicData(platform, payTypeId, role);
        putData(extra, "cp_order_id", cpOrderId);
        getDCMonitorService().doMonitor("查询有漏单", "event_29", extra);
    }

    public static void createOrderSuccess(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        JSONObject extra = createExtraWithBasicData(platform, payTypeId, role);
        putData(extra, "cp_order_id", cpOrderId);
        getDCMonitorService().doMonitor("创建订单成功", "event_140", extra);
    }

    /**
     * No order id is available on creation failure, so the extra holds only basic data plus the
     * error fields chosen by exception type (isPurchase false).
     */
    public static void createOrderFailed(String platform, String payTypeId, IPayService.Role role, Throwable e) {
        JSONObject extra = createExtraWithBasicData(platform, payTypeId, role);
        dealException(extra, e, false);
        getDCMonitorService().doMonitor("创建订单失败", "event_32", extra);
    }

    public static void purchaseSuccess(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        JSONObject extra = createExtraWithBasicData(platform, payTypeId, role);
        putData(extra, "cp_order_id", cpOrderId);
        getDCMonitorService().doMonitor("充值成功", "event_26", extra);
    }

    public static void purchaseCanceled(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        JSONObject extra = createExtraWithBasicData(platform, payTypeId, role);
        putData(extra, "cp_order_id", cpOrderId);
        getDCMonitorService().doMonitor("取消充值", "event_27", extra);
    }

    /**
     * Passing true makes dealException record client_pay_code 1 and sdk_err_code "-1" whatever the
     * exception type, with only the exception message as info.
     */
    public static void purchaseFailed(String platform, String payTypeId, IPayService.Role role, String cpOrderId, Throwable e) {
        JSONObject extra = createExtraWithBasicData(platform, payTypeId, role);
        putData(extra, "cp_order_id", cpOrderId);
        dealException(extra, e, true);
        getDCMonitorService().doMonitor("充值失败", "event_28", extra);
    }

    public static void checkOrderSuccess(String platform, String payTypeId, IPayService.Role role, String cpOrderId) {
        JSONObject extra = createExtraWithBasicData(platform, payTypeId, role);
        putData(extra, "cp_order_id", cpOrderId);
        getDCMonitorService().doMonitor("验证订单成功", "event_30", extra);
    }

    public static void checkOrderFailed(String platform, String payTypeId, IPayService.Role role, String cpOrderId, Throwable e) {
        JSONObject extra = createExtraWithBasicData(platform, payTypeId, role);
        putData(extra, "cp_order_id", cpOrderId);
        dealException(extra, e, false);
        getDCMonitorService().doMonitor("验证订单失败", "event_31", extra);
    }

    /**
     * Produces {"isRepeat": true, "data": {platform, pay_type_id, role_id, server_id}}; with a
     * null role the role_id and server_id keys are omitted rather than set to null.
     */
    private static JSONObject createExtraWithBasicData(String platform, String payTypeId, IPayService.Role role) {
        JSONObject extra = new JSONObject();
        extra.put("isRepeat", true);

        final JSONObject basicData = new JSONObject();
        basicData.put("platform", platform);
        basicData.put("pay_type_id", payTypeId);

        if (role != null) {
            basicData.put("role_id", role.roleId);
            basicData.put("server_id", role.serverId);
        }

        extra.put("data", basicData);

        return extra;
    }

    private static void putData(final JSONObject extra, String key, Object value) {
        // Writes into the nested "data" object, so it only works on extras built by
        // createExtraWithBasicData; an extra without that object has nothing to write into.
        extra.getJSONObject("data").put(key, value);
    }

    private static void dealException(final JSONObject extra, Throwable e, boolean isPurchase) {
        // client_pay_code: 1 for purchase or gateway errors, 2 for pay center errors, 3 for anything else

        if (isPurchase) {
            // The purchase branch returns early, so extractCodeWithMessage is never consulted for
            // purchase failures.
            putData(extra, "client_pay_code", 1);
            putData(extra, "sdk_err_code", "-1");
            putData(extra, "sdk_err_info", ExHandleUtils.exMsg(e));
            return;
        }
        else
        if (e instanceof IGatewayService.GatewayEx) {
            putData(extra, "client_pay_code", 1);
        }
        else
        if (e instanceof IPayHelper.PayCenterException) {
            putData(extra, "client_pay_code", 2);
        }
        else {
            putData(extra, "client_pay_code", 3);
        }

        // Example: a DcEx with code 1001 and describer "timeout" records sdk_err_code 1001 and
        // sdk_err_info "timeout"; a plain RuntimeException yields (null, null), so the code
        // becomes the string "-1" and the info comes from ExHandleUtils.exMsg.
        Tuple2<Integer, String> tuple = extractCodeWithMessage(e);

        if (tuple.getItem1() != null) {
            putData(extra, "sdk_err_code", tuple.getItem1());
        }
        else {
            putData(extra, "sdk_err_code", "-1");
        }

        if (tuple.getItem2() != null) {
            putData(extra, "sdk_err_info", tuple.getItem2());
        }
        else {
            putData(extra, "sdk_err_info", ExHandleUtils.exMsg(e));
        }
    }

    /**
     * DcEx is tested first, so an exception that is also an IBusinessCodeException reports DcEx's
     * code and describer; either tuple item may be null, and dealException substitutes a fallback
     * for each.
     */
    private static Tuple2<Integer, String> extractCodeWithMessage(final Throwable e) {
        if (e instanceof DcEx) {
            DcEx ex = (DcEx) e;
            return new Tuple2<>(ex.getCode(), ex.getDescriber());
        }
        else
        if (e instanceof IBusinessCodeException) {
            IBusinessCodeException ex = (IBusinessCodeException) e;
            return new Tuple2<>(ex.getCode(), ex.getUserMessage());
        }
        else {
            return new Tuple2<>(null, null);
        }
    }

}
