/*
 * Turns each step of a purchase flow, and of a separate unconsumed-order recovery flow, into a
 * structured event under the android_pay tag, sent through AKLogger.event. Most public methods
 * pick a fixed event code and a Chinese message, and derive a trace id from the role or extra
 * object's hashCode. They pass these through the asPayLog/asPayLogWithError overload chain, which
 * fills a PayLogContext and parses its JSON output into a map. The parameter-error and
 * not-logged-in methods skip that chain and log a plain EventBean message instead. The class holds
 * no mutable state, so the static methods can be called in any order, and the log order is simply
 * the order callers invoke them.
 */
package com.dc.angry.abstraction.impl.log.operator;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.bean.PayLogContext;
import com.dc.angry.api.bean.pay.NativeProductInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ILogService;

import java.util.Map;

/**
 * Only static methods; no instances are created here. Several codes are shared by more than one
 * method: pay_1002 by three start methods, pay_1011 by three create-order failures, pay_1018 by
 * two check failures, and pay_1998 and pay_1999 by the plain and pay-after-check variants. A log
 * consumer can tell those apart only by message text, or not at all where the text is identical.
 */
public class PayEventDelegate {

    /**
     * Tag passed as the first argument of every AKLogger.event call here; changing it moves all
     * these events under a different tag.
     */
    private static final String PAY_TAG = "android_pay";
    /**
     * One event code per reported step, but not strictly in step order: cancellation logs pay_1015
     * while third-party failure logs pay_1014. The 1996 to 1999 codes mark the end of the two
     * whole flows.
     */
    private static final String PAY_1000 = "pay_1000";
    private static final String PAY_1001 = "pay_1001";
    private static final String PAY_1002 = "pay_1002";
    private static final String PAY_1003 = "pay_1003";
    private static final String PAY_1004 = "pay_1004";
    private static final String PAY_1005 = "pay_1005";
    private static final String PAY_1006 = "pay_1006";
    private static final String PAY_1007 = "pay_1007";
    private static final String PAY_1008 = "pay_1008";
    private static final String PAY_1009 = "pay_1009";
    private static final String PAY_1010 = "pay_1010";
    private static final String PAY_1011 = "pay_1011";
    private static final String PAY_1012 = "pay_1012";
    private static final String PAY_1013 = "pay_1013";
    private static final String PAY_1014 = "pay_1014";
    private static final String PAY_1015 = "pay_1015";
    private static final String PAY_1016 = "pay_1016";
    private static final String PAY_1017 = "pay_1017";
    private static final String PAY_1018 = "pay_1018";
    private static final String PAY_1019 = "pay_1019";
    private static final String PAY_1020 = "pay_1020";
    private static final String PAY_1021 = "pay_1021";
    private static final String PAY_1022 = "pay_1022";
    private static final String PAY_1023 = "pay_1023";
    private static final String PAY_1024 = "pay_1024";
    private static final String PAY_1025 = "pay_1025";
    private static final String PAY_1026 = "pay_1026";
    private static final String PAY_1027 = "pay_1027";
    private static final String PAY_1028 = "pay_1028";
    private static final String PAY_1996 = "pay_1996";
    private static final String PAY_1997 = "pay_1997";
    private static final String PAY_1998 = "pay_1998";
    private static final String PAY_1999 = "pay_1999";

    /**
     * Builds plain text from the session id, the step name in brackets, a newline, then the
     * varargs serialized by fastjson as a JSON array, so a call with no extra params gives
     * "params: []". A null sessionId is concatenated as "null". An EventBean is sent instead of a
     * map, so no order id, trace id or error field is attached.
     */
    public static void logParamError(String sessionId, String step, Object... params) {
        String msg = sessionId + "[参数错误，调用阶段："+ step +"]" + "\n" + "params: " + JSON.toJSONString(params);
        AKLogger.event(PAY_TAG, PAY_1000, new ILogService.EventBean(msg),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 15);
    }

    /**
     * Same text layout as logParamError, with a not-logged-in message and code pay_1001; the step
     * argument shows where the login check failed.
     */
    public static void logNotLogin(String sessionId, String step, Object... params) {
        String msg = sessionId + "[用户未登录！调用阶段："+ step +"]" + "\n" + "params: " + JSON.toJSONString(params);
        AKLogger.event(PAY_TAG, PAY_1001, new ILogService.EventBean(msg),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 20);
    }

    /**
     * Logs the start of a purchase with code pay_1002. Product and role are both serialized to
     * JSON inside the message, and the role's hashCode becomes the trace id, which links later
     * events given a role with the same hash.
     */
    public static void logProcessStart(String sessionId, IPayService.ClientProduct product, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1002,
                asPayLog(sessionId,
                        "开始支付，商品信息：" + JSON.toJSONString(product) + ", 角色信息：" + JSON.toJSONString(role),
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 27);
    }
    /**
     * Same code, message and trace id as logProcessStart, so the pay-after-check start cannot be
     * told apart from the normal start in the log.
     */
    public static void logPayAfterCheckProcessStart(String sessionId, IPayService.ClientProduct product, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1002,
                asPayLog(sessionId,
                        "开始支付，商品信息：" + JSON.toJSONString(product) + ", 角色信息：" + JSON.toJSONString(role),
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 34);
    }

    /**
     * Overload of logProcessStart for a NativeProductInfo product; the code, message and trace id
     * derivation match the ClientProduct version, and only the serialized product shape differs.
     */
    public static void logProcessStart(String sessionId, NativeProductInfo product, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1002,
                asPayLog(sessionId,
                        "开始支付，商品信息：" + JSON.toJSONString(product) + ", 角色信息：" + JSON.toJSONString(role),
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 41);
    }

    /**
     * Reports that the needed payment client is not installed, code pay_1003; no order id exists
     * yet, so that field stays empty.
     */
    public static void logClientNotInstall(String sessionId,  IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1003,
                asPayLog(sessionId,
                        "支付失败：未安装对应的客户端!",
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 46);
    }

    /**
     * Takes any Object as extraInfo because only its hashCode is used for the trace id; null
     * leaves the trace id empty rather than failing.
     */
    public static void logStartConnectThird(String sessionId, Object extraInfo) {
        AKLogger.event(PAY_TAG,
                PAY_1004,
                asPayLog(sessionId,
                        "开始连接第三方平台！",
                        generateTraceId(extraInfo)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 51);
    }

    /**
     * Failure counterpart of logStartConnectThird, code pay_1005. The error text goes into the
     * context's error field, not the message, through the four-argument asPayLogWithError, whose
     * third argument is the trace id.
     */
    public static void logConnectThirdFailed(String sessionId, String error, Object extraInfo) {
        AKLogger.event(PAY_TAG,
                PAY_1005,
                asPayLogWithError(sessionId,
                        "连接第三方平台失败！",
                        generateTraceId(extraInfo),
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 56);
    }

    /**
     * Start of the unconsumed-order lookup inside the purchase flow, code pay_1006.
     */
    public static void logStartQueryUnconsumedOrder(String sessionId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1006,
                asPayLog(sessionId,
                        "开始查询未消耗订单！",
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 61);
    }
    /**
     * Passes orderId into the order id slot of the four-argument asPayLog and an empty trace id,
     * so these events carry no role link. Codes pay_1026 to pay_1028 form the start, success and
     * fail trio for this check.
     */
    public static void logStartCheckUnconsumedOrder(String sessionId, String orderId) {
        AKLogger.event(PAY_TAG,
                PAY_1026,
                asPayLog(sessionId,
                        "开始检查未消耗订单！",
                        orderId,
                        ""),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 66);
    }
    /**
     * Success step of the unconsumed-order check, code pay_1027, with the same field layout as the
     * start event.
     */
    public static void logCheckUnconsumedOrderSuccess(String sessionId,String orderId) {
        AKLogger.event(PAY_TAG,
                PAY_1027,
                asPayLog(sessionId,
                        "检查未消耗订单成功！",
                        orderId,
                        ""),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 71);
    }
    /**
     * Failure step of the check, code pay_1028; no error detail is taken, so the error field is
     * always empty here.
     */
    public static void logCheckUnconsumedOrderFail(String sessionId,String orderId) {
        AKLogger.event(PAY_TAG,
                PAY_1028,
                asPayLog(sessionId,
                        "检查未消耗订单失败！",
                        orderId,
                        ""),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 76);
    }

    /**
     * Query failure, code pay_1007. The role hash goes to the trace id and the error to the error
     * field; the order id stays empty.
     */
    public static void logQueryUnconsumedOrderFailed(String sessionId, IPayService.Role role, String error) {
        AKLogger.event(PAY_TAG,
                PAY_1007,
                asPayLogWithError(sessionId,
                        "查询未消耗订单失败！",
                        generateTraceId(role),
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 81);
    }

    /**
     * Purchase stopped because an unconsumed order exists, code pay_1008. The four-argument
     * asPayLog receives orderId and then the trace id, so the blocking order's id is recorded.
     */
    public static void logExistUnconsumedOrder(String sessionId, IPayService.Role role, String orderId) {
        AKLogger.event(PAY_TAG,
                PAY_1008,
                asPayLog(sessionId,
                        "支付失败：存在未消耗订单！",
                        orderId,
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 86);
    }

    /**
     * Start of order creation, code pay_1009; the role is both serialized into the message and
     * hashed into the trace id.
     */
    public static void logStartCreateOrder(String sessionId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1009,
                asPayLog(sessionId,
                        "开始创建订单, 角色信息：" + JSON.toJSONString(role),
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 91);
    }

    /**
     * Code pay_1010, with the newly created order id in the order id field.
     */
    public static void logCreateOrderSuccess(String sessionId, String orderId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1010,
                asPayLog(sessionId,
                        "创建订单成功!",
                        orderId,
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 96);
    }

    /**
     * The five-argument asPayLogWithError sets order id, trace id and error together. The error
     * field is the extraInfo string behind an "extra" label, under pay_1011 like the other
     * create-order failures.
     */
    public static void logCreateOrderAuthFailed(String sessionId, String orderId, String extraInfo, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1011,
                asPayLogWithError(sessionId,
                        "创建订单出现防沉迷异常！",
                        orderId,
                        generateTraceId(role),
                        "extra信息：" + extraInfo),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 101);
    }

    /**
     * Folds the pay-center code and message into one error string: code 500 with message "busy"
     * becomes the error-code label, 500, a newline, the pay-center label and busy. No order id is
     * recorded because creation failed.
     */
    public static void logCreateOrderPayCenterFailed(String sessionId, int code, String message, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1011,
                asPayLogWithError(sessionId,
                        "创建订单支付中心返回失败！",
                        generateTraceId(role),
                        "错误码：" + code + "\n支付中心信息：" + message),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 106);
    }

    /**
     * Catch-all create-order failure, also pay_1011; the caller's error text is stored unchanged.
     */
    public static void logCreateOrderOtherReasonFailed(String sessionId, IPayService.Role role, String error) {
        AKLogger.event(PAY_TAG,
                PAY_1011,
                asPayLogWithError(sessionId,
                        "创建订单其他原因失败！",
                        generateTraceId(role),
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 111);
    }

    /**
     * Code pay_1012, marks handing the order to the third-party payment, with order id and role
     * trace id.
     */
    public static void logStartThirdPay(String sessionId, String orderId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1012,
                asPayLog(sessionId,
                        "开始调用第三方支付",
                        orderId,
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 116);
    }

    /**
     * Code pay_1013 on third-party payment success.
     */
    public static void logThirdPaySuccess(String sessionId, String orderId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1013,
                asPayLog(sessionId,
                        "第三方支付成功",
                        orderId,
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 121);
    }

    /**
     * Cancellation logs pay_1015 and, unlike the failure event, carries no error text.
     */
    public static void logThirdPayCanceled(String sessionId, String orderId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1015,
                asPayLog(sessionId,
                        "第三方支付取消",
                        orderId,
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 126);
    }

    /**
     * Third-party failure, code pay_1014; the five-argument form keeps order id, trace id and
     * error in separate fields.
     */
    public static void logThirdPayFailed(String sessionId, String orderId, IPayService.Role role, String error) {
        AKLogger.event(PAY_TAG,
                PAY_1014,
                asPayLogWithError(sessionId,
                        "第三方支付失败！",
                        orderId,
                        generateTraceId(role),
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 131);
    }

    /**
     * Code pay_1016, start of order verification.
     */
    public static void logStartCheckOrder(String sessionId, String orderId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1016,
                asPayLog(sessionId,
                        "开始验证订单",
                        orderId,
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 136);
    }

    /**
     * Code pay_1017, verification succeeded.
     */
    public static void logCheckOrderSuccess(String sessionId, String orderId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1017,
                asPayLog(sessionId,
                        "验证订单成功",
                        orderId,
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 141);
    }

    /**
     * Same error-string layout as logCreateOrderPayCenterFailed, but the order id is known here
     * and recorded; code pay_1018.
     */
    public static void logCheckOrderPayCenterFailed(String sessionId, int code, String message, String orderId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1018,
                asPayLogWithError(sessionId,
                        "验证订单支付中心返回失败！",
                        orderId,
                        generateTraceId(role),
                        "错误码：" + code + "\n支付中心信息：" + message),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 146);
    }

    /**
     * Other verification failure, also pay_1018, with the error stored unchanged.
     */
    public static void logCheckOrderOtherReasonFailed(String sessionId, String orderId, IPayService.Role role, String error) {
        AKLogger.event(PAY_TAG,
                PAY_1018,
                asPayLogWithError(sessionId,
                        "验证订单其他原因导致失败！",
                        orderId,
                        generateTraceId(role),
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 151);
    }

    /**
     * Consumption events take no role, so the trace id is an empty string. pay_1019 marks the
     * start, pay_1021 success and pay_1020 failure.
     */
    public static void logStartConsumeOrder(String sessionId, String orderId) {
        AKLogger.event(PAY_TAG,
                PAY_1019,
                asPayLog(sessionId,
                        "开始消耗订单",
                        orderId,
                        ""),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 156);
    }

    /**
     * Consumption succeeded, code pay_1021, order id only.
     */
    public static void logConsumeOrderSuccess(String sessionId, String orderId) {
        AKLogger.event(PAY_TAG,
                PAY_1021,
                asPayLog(sessionId,
                        "消耗订单成功",
                        orderId,
                        ""),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 161);
    }

    /**
     * Passes "" as the trace id in the five-argument form so the error still lands in the error
     * slot.
     */
    public static void logConsumeOrderFailed(String sessionId, String orderId, String error) {
        AKLogger.event(PAY_TAG,
                PAY_1020,
                asPayLogWithError(sessionId,
                        "消耗订单失败！",
                        orderId,
                        "",
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 166);
    }

    /**
     * Entry of the recovery flow, code pay_1022. productInfo is a ready string appended to the
     * message without serialization, and extraInfo supplies the trace id.
     */
    public static void logStartConsumeProcess(String sessionId, String productInfo, Object extraInfo) {
        AKLogger.event(PAY_TAG,
                PAY_1022,
                asPayLog(sessionId,
                        "未消耗订单流程，开始尝试重新消耗，商品信息：" + productInfo,
                        generateTraceId(extraInfo)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 171);
    }

    /**
     * Code pay_1023, the recovery flow begins its own unconsumed-order query.
     */
    public static void logConsumeStartQueryUnconsumedOrder(String sessionId, Object extraInfo) {
        AKLogger.event(PAY_TAG,
                PAY_1023,
                asPayLog(sessionId,
                        "未消耗订单流程，开始查询未消耗订单",
                        generateTraceId(extraInfo)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 176);
    }

    /**
     * Code pay_1024, the recovery query failed, with the error in the error field.
     */
    public static void logConsumeQueryUnconsumedOrderFailed(String sessionId, Object extraInfo, String error) {
        AKLogger.event(PAY_TAG,
                PAY_1024,
                asPayLogWithError(sessionId,
                        "未消耗订单流程，查询未消耗订单失败！",
                        generateTraceId(extraInfo),
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 181);
    }

    /**
     * Code pay_1025, the recovery flow found nothing to consume.
     */
    public static void logConsumeNotExistUnconsumedOrder(String sessionId, Object extraInfo) {
        AKLogger.event(PAY_TAG,
                PAY_1025,
                asPayLog(sessionId,
                        "未消耗订单流程，不存在未消耗订单",
                        generateTraceId(extraInfo)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 186);
    }

    /**
     * Code pay_1996 closes the recovery flow successfully, with the consumed order id.
     */
    public static void logConsumeProcessSuccess(String sessionId, String orderId, Object extraInfo) {
        AKLogger.event(PAY_TAG,
                PAY_1996,
                asPayLog(sessionId,
                        "未消耗订单总流程成功",
                        orderId,
                        generateTraceId(extraInfo)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 191);
    }

    /**
     * Code pay_1997 closes the recovery flow with failure; no order id is recorded.
     */
    public static void logConsumeProcessFailed(String sessionId, Object extraInfo, String error) {
        AKLogger.event(PAY_TAG,
                PAY_1997,
                asPayLogWithError(sessionId,
                        "未消耗订单总流程失败！",
                        generateTraceId(extraInfo),
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 196);
    }

    /**
     * Code pay_1998 closes the purchase flow successfully, with the final order id.
     */
    public static void logProcessSuccess(String sessionId, String orderId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1998,
                asPayLog(sessionId,
                        "支付总流程成功",
                        orderId,
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 201);
    }
    /**
     * Same code and message as logProcessSuccess, so both variants look identical in the log.
     */
    public static void logPayAfterCheckProcessSuccess(String sessionId, String orderId, IPayService.Role role) {
        AKLogger.event(PAY_TAG,
                PAY_1998,
                asPayLog(sessionId,
                        "支付总流程成功",
                        orderId,
                        generateTraceId(role)),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 206);
    }

    /**
     * Code pay_1999 closes the purchase flow with failure; the order id stays empty.
     */
    public static void logProcessFailed(String sessionId, IPayService.Role role, String error) {
        AKLogger.event(PAY_TAG,
                PAY_1999,
                asPayLogWithError(sessionId,
                        "支付总流程失败！",
                        generateTraceId(role),
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 211);
    }
    /**
     * Output identical to logProcessFailed.
     */
    public static void logPayAfterCheckProcessFailed(String sessionId, IPayService.Role role, String error) {
        AKLogger.event(PAY_TAG,
                PAY_1999,
                asPayLogWithError(sessionId,
                        "支付总流程失败！",
                        generateTraceId(role),
                        error),
                "com.dc.angry.abstraction.impl.log.operator.PayEventDelegate", "PayEventDelegate.java", 216);
    }

    /**
     * The trace id is the decimal form of hashCode, so an object whose hashCode is -42 yields
     * "-42". It links events only when callers pass objects with the same hash, and unrelated
     * objects can collide.
     */
    private static String generateTraceId(Object extraInfo) {
        // A null object yields an empty string, so every log method accepts a missing role or
        // extra info.
        if (extraInfo == null) return "";
        // The "" prefix turns the int into a String.
        return "" + extraInfo.hashCode();
    }

    /**
     * Short form for events with neither order id nor error; the order id is filled with "".
     */
    private static Map<String, ?> asPayLog(String sessionId, String msg, String traceId) {
        return asPayLog(sessionId, msg, "", traceId);
    }

    /**
     * The third parameter here is the order id, but in the four-argument asPayLogWithError it is
     * the trace id. Calling the wrong one puts values in the wrong fields with no compile error,
     * since both take four Strings.
     */
    private static Map<String, ?> asPayLog(String sessionId, String msg, String orderId, String traceId) {
        return asPayLogWithError(sessionId, msg, orderId, traceId, "");
    }

    /**
     * Error variant without an order id; the order id becomes "".
     */
    private static Map<String, ?> asPayLogWithError(String sessionId, String msg, String traceId, String error) {
        return asPayLogWithError(sessionId, msg, "", traceId, error);
    }

    /**
     * Every PayLogContext-based event is built here, so the empty-string defaults for missing
     * fields all come from the overloads above.
     */
    private static Map<String, ?> asPayLogWithError(String sessionId, String msg, String orderId, String traceId, String error) {
        // A new context per event, so field values cannot carry over between calls.
        PayLogContext logContext = new PayLogContext(sessionId);
        logContext.setOrderId(orderId);
        logContext.setError(error);
        logContext.setTraceId(traceId);
        // asLog(msg) yields text that fastjson parses into the map handed to AKLogger; text that
        // is not valid JSON makes parseObject throw instead of logging.
        return JSON.parseObject(logContext.asLog(msg));
    }
}
