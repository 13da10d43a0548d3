/*
 * Writes behavior-log events through AKLogger and groups the records into five flows: login, pay,
 * user center, addiction and account cache. start opens a flow: it records the flow as
 * currentEvent, resets its step counter to 1 and takes a trace id from the starting bean.
 * processing and end then number each later record from that flow's counter and copy its trace id,
 * while totalStep counts every record across all flows. The *Current and log* helpers send records
 * to whichever flow was started last, so a flow must be started before its records make sense; all
 * of this state is static and shared.
 */
package com.dc.angry.plugin_lp_dianchu.behavior;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.utils.log.Agl;

/**
 * 行为日志打印
 */
public class BehaviorTools {

    public static final String SDK_NAME = "dianchu_sdk";
    public static final String EVENT_ID = "behavior_summary";

    public static final String STATUS_START = "START";
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_END = "END";

    //----------------event---------------------------------------------------
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_PAY = "pay";
    public static final String EVENT_USER_CENTER = "user_center";
    public static final String EVENT_ADDICTION = "addiction";
    public static final String EVENT_ACCOUNT_CACHE = "account_cache";

    //----------------behavior_type---------------------------------------------------
    public static final String TYPE_REQUEST = "request";
    public static final String TYPE_BUSINESS_JUMP = "business_jump";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_UI = "ui";

    public static final int DEFAULT_STEP = 1;

    /**
     * Per-flow step counters: start sets one to DEFAULT_STEP and prepareStep pre-increments it, so
     * a flow's records read 1, 2, 3 and so on.
     */
    public static int loginStep = DEFAULT_STEP;
    public static int payStep = DEFAULT_STEP;
    public static int userCenterStep = DEFAULT_STEP;
    public static int addictionStep = DEFAULT_STEP;
    public static int accountCacheStep = DEFAULT_STEP;

    /**
     * Per-flow trace ids, set only by start and copied into every later record of that flow.
     */
    public static long loginTraceId;
    public static long payTraceId;
    public static long userCenterTraceId;
    public static long addictionTraceId;
    public static long accountCacheTraceId;

    /**
     * Counts the records of all flows since the class loaded; start and prepareStep each add one,
     * and nothing here resets it.
     */
    public static int totalStep;
    /**
     * Name of the last started flow; end clears it, except for account_cache.
     */
    public static String currentEvent = "";

    public static synchronized void startCurrent(BehaviorBean bb) {
        start(currentEvent, bb);
    }

    public static synchronized void startPage(String pageId, String behaviorId) {
        BehaviorBean bb = new BehaviorBean(pageId);
        bb.behavior_id = behaviorId;
        start(currentEvent, bb);
    }

    public static synchronized void startPage(String pageId, String behaviorId, String event) {
        BehaviorBean bb = new BehaviorBean(pageId);
        bb.behavior_id = behaviorId;
        start(event, bb);
    }

    /**
     * Example: with totalStep at 4, start(EVENT_LOGIN, bb) makes totalStep 5, loginStep 1 and
     * loginTraceId the bean's hash; a following logClick gets step 2 with the same trace, and end
     * gets step 3. An event that matches no flow still gets step 1 and a trace id on this record,
     * but no counter stores them, so its later records get step 0 and trace 0.
     */
    public static synchronized void start(String event, BehaviorBean bb) {
        totalStep++;
        bb.behaviorStatus = STATUS_START;
        bb.behaviorEvent = event;
        currentEvent = event;

        int step = DEFAULT_STEP;
        // BehaviorBean does not override hashCode, so this is the identity hash of the starting
        // bean, widened to long.
        long traceId = bb.hashCode();

        if (EVENT_LOGIN.equals(event)) {
            loginStep = step;
            loginTraceId = traceId;
        } else if (EVENT_PAY.equals(event)) {
            payStep = step;
            payTraceId = traceId;
        } else if (EVENT_USER_CENTER.equals(event)) {
            userCenterStep = step;
            userCenterTraceId = traceId;
        } else if (EVENT_ADDICTION.equals(event)) {
            addictionStep = step;
            addictionTraceId = traceId;
        } else if (EVENT_ACCOUNT_CACHE.equals(event)) {
            accountCacheStep = step;
            accountCacheTraceId = traceId;
        }

        bb.singleStep = step;
        bb.traceId = traceId;
        bb.totalStep = totalStep;

        // An empty event only produces a warning; the record is still logged.
        if (TextUtils.isEmpty(bb.behaviorEvent)) {
            Agl.w("dianchuSDK>>>: behaviorEvent can not be null ...");
        }

        // The bean is turned into a JSON string and parsed back into the JSON object form passed
        // to AKLogger.event.
        AKLogger.event(SDK_NAME, EVENT_ID, JSON.parseObject(JSON.toJSONString(bb)),
                "com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools", "BehaviorTools.java", 119);
    }

    public static synchronized void processingCurrent(BehaviorBean bb) {
        processing(currentEvent, bb);
    }

    public static synchronized void processing(String event, BehaviorBean bb) {
        bb.behaviorStatus = STATUS_PROCESSING;

        prepareStep(bb, event);

        if (TextUtils.isEmpty(bb.behaviorEvent)) {
            Agl.w("dianchuSDK>>>: behaviorEvent can not be null ...");
        }

        AKLogger.event(SDK_NAME, EVENT_ID, JSON.parseObject(JSON.toJSONString(bb)),
                "com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools", "BehaviorTools.java", 133);
    }

    public static synchronized void endCurrent(BehaviorBean bb) {
        end(currentEvent, bb);
    }

    /**
     * The page id is kept, but end replaces any behavior id the bean would carry.
     */
    public static synchronized void endPage(String pageId) {
        endCurrent(new BehaviorBean(pageId));
    }

    /**
     * Always overwrites behavior_id with the flow-end id, so any id the caller set is lost.
     */
    public static synchronized void end(String event, BehaviorBean bb) {
        bb.behaviorStatus = STATUS_END;
        bb.behavior_id = "behavior_9999";

        // Ending account_cache leaves currentEvent as it is, so another flow that is current keeps
        // receiving the *Current records.
        if (!EVENT_ACCOUNT_CACHE.equals(event)) {
            currentEvent = "";
        }
        prepareStep(bb, event);

        if (TextUtils.isEmpty(bb.behaviorEvent)) {
            Agl.w("dianchuSDK>>>: behaviorEvent can not be null ...");
        }

        AKLogger.event(SDK_NAME, EVENT_ID, JSON.parseObject(JSON.toJSONString(bb)),
                "com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools", "BehaviorTools.java", 156);
    }

    /**
     * The log* helpers are not synchronized themselves; they take the class lock through
     * processingCurrent, which reads currentEvent while holding it.
     */
    public static void logRequest(String pageId, String requestPath, String behaviorId) {
        BehaviorBean bb = new BehaviorBean(pageId);
        bb.behaviorType = TYPE_REQUEST;
        bb.requestPath = requestPath;
        bb.behavior_id = behaviorId;
        processingCurrent(bb);
    }

    public static void logRequestAccount(String pageId, String requestPath, String behaviorId, String account) {
        logRequestFull(pageId, requestPath, behaviorId, "", account);
    }

    public static void logRequestFull(String pageId, String requestPath, String behaviorId, String loginAndPayType, String account) {
        BehaviorBean bb = new BehaviorBean(pageId);
        bb.behaviorType = TYPE_REQUEST;
        bb.requestPath = requestPath;
        bb.behavior_id = behaviorId;
        bb.loginAndPayType = loginAndPayType;
        bb.account = account;
        processingCurrent(bb);
    }

    public static void logRequestType(String pageId, String requestPath, String behaviorId, String loginAndPayType) {
        BehaviorBean bb = new BehaviorBean(pageId);
        bb.behaviorType = TYPE_REQUEST;
        bb.requestPath = requestPath;
        bb.behavior_id = behaviorId;
        bb.loginAndPayType = loginAndPayType;
        processingCurrent(bb);
    }

    public static void logRequestOk(String pageId, String requestPath) {
        BehaviorBean bb = new BehaviorBean(pageId);
        bb.behaviorType = TYPE_REQUEST;
        bb.requestPath = requestPath;
        bb.behavior_id = BehaviorIds.BEHAVIOR_0200;
        processingCurrent(bb);
    }

    public static void logRequestError(ErrorResponse mErrorResponse, String pageId) {
        BehaviorBean bb = new BehaviorBean(pageId);
        bb.behaviorType = TYPE_REQUEST;
        bb.requestPath = mErrorResponse.requestPath;
        bb.behavior_id = BehaviorIds.BEHAVIOR_0400;
        bb.errorMsg = mErrorResponse.msg;
        // Code -3 switches the id to the user-discarded variant; every other code keeps the error
        // id.
        if (mErrorResponse.code == -3) {
            bb.behavior_id = BehaviorIds.BEHAVIOR_0401;
        }
        processingCurrent(bb);
    }

    public static void logClick(String page_id, String behavior_id) {
        BehaviorBean bb = new BehaviorBean(page_id);
        bb.behaviorType = TYPE_CLICK;
        bb.behavior_id = behavior_id;
        processingCurrent(bb);
    }

    public static void logJump(String page_id, String behavior_id) {
        logBusinessJump(page_id, behavior_id, "");
    }

    public static void logBusinessJump(String page_id, String behavior_id, String loginAndPayType) {
        BehaviorBean bb = new BehaviorBean(page_id);
        bb.behaviorType = TYPE_BUSINESS_JUMP;
        bb.behavior_id = behavior_id;
        bb.loginAndPayType = loginAndPayType;
        processingCurrent(bb);
    }

    /**
     * Changes the shared counters; within this class it runs only under the class lock held by
     * processing and end. For an event that matches no flow, step and trace stay 0.
     */
    public static void prepareStep(BehaviorBean bb, String event) {
        int step = 0;
        long traceId = 0L;

        totalStep++;

        if (EVENT_LOGIN.equals(event)) {
            step = ++loginStep;
            traceId = loginTraceId;
        } else if (EVENT_PAY.equals(event)) {
            step = ++payStep;
            traceId = payTraceId;
        } else if (EVENT_USER_CENTER.equals(event)) {
            step = ++userCenterStep;
            traceId = userCenterTraceId;
        } else if (EVENT_ADDICTION.equals(event)) {
            step = ++addictionStep;
            traceId = addictionTraceId;
        } else if (EVENT_ACCOUNT_CACHE.equals(event)) {
            step = ++accountCacheStep;
            traceId = accountCacheTraceId;
        }

        bb.totalStep = totalStep;
        bb.behaviorEvent = event;
        bb.traceId = traceId;
        bb.singleStep = step;
    }
}
