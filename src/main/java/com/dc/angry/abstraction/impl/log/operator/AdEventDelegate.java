/*
 * Builds one analytics event for each ad step (preload start, cache result, expiry check, status
 * change, empty cache, show start and show result) and hands it to AKLogger under the ad action
 * type. Each static method fills a fresh HashMap and stamps the current wall-clock milliseconds
 * itself, while earlier start or cache times come from the caller. The methods share no state, so
 * a start event and its result event match only when the caller passes both the same startTime.
 */
package com.dc.angry.abstraction.impl.log.operator;

import com.blankj.utilcode.util.NetworkUtils;
import com.dc.angry.abstraction.impl.log.AKLogger;

import java.util.HashMap;
import java.util.Map;

public class AdEventDelegate {

    /**
     * Records the start of a preload of total ads. isAutoAdjust is stored under the key
     * isPersonalized, and the network type is read from NetworkUtils at the moment of the call.
     */
    public static void logStartPreload(int total, boolean isAutoAdjust) {
        Map<String, Object> out = new HashMap<>();
        out.put("startTime", System.currentTimeMillis());
        out.put("count", total);
        out.put("isPersonalized", isAutoAdjust);
        out.put("netType", NetworkUtils.getNetworkType());
        // The class name, file name and number are literals, so they stay the same wherever this
        // code sits.
        AKLogger.event(
                EventActionType.ad,
                EventActionId.ad.ad_start_preload,
                out,
                "com.dc.angry.abstraction.impl.log.operator.AdEventDelegate",
                "AdEventDelegate.java",
                17
        );
    }

    /**
     * Records one cache attempt for a platform and placement. endTime is taken now, so endTime
     * minus the caller's startTime is the load time: a start of 1000 and a current time of 1450
     * give 450 ms. resultCode and resultInfo may be null and are stored as null even when result
     * is true.
     */
    public static void logAdCache(long startTime, String platform, String placeId, boolean result, Integer resultCode, String resultInfo) {
        Map<String, Object> out = new HashMap<>();
        out.put("startTime", startTime);
        out.put("endTime", System.currentTimeMillis());
        out.put("platform", platform);
        out.put("placeId", placeId);
        out.put("netType", NetworkUtils.getNetworkType());
        out.put("isSuccess", result);
        out.put("errCode", resultCode);
        out.put("errMsg", resultInfo);
        AKLogger.event(
                EventActionType.ad,
                EventActionId.ad.ad_cache,
                out,
                "com.dc.angry.abstraction.impl.log.operator.AdEventDelegate",
                "AdEventDelegate.java",
                30
        );
    }

    /**
     * Records a cached ad found expired. cacheTime comes from the caller and expiredTime is the
     * current time, so their gap is how long the ad stayed in cache.
     */
    public static void logAdCheckExpired(long cacheTime, String platform, String placeId) {
        Map<String, Object> out = new HashMap<>();
        out.put("cacheTime", cacheTime);
        out.put("expiredTime", System.currentTimeMillis());
        out.put("platform", platform);
        out.put("placeId", placeId);
        AKLogger.event(
                EventActionType.ad,
                EventActionId.ad.ad_check_expired,
                out,
                "com.dc.angry.abstraction.impl.log.operator.AdEventDelegate",
                "AdEventDelegate.java",
                39
        );
    }

    /**
     * The caller's status map is put in by reference, not copied.
     */
    public static void logAdChangeStatus(Map<String, Integer> status) {
        Map<String, Object> out = new HashMap<>();
        out.put("changeTime", System.currentTimeMillis());
        out.put("status", status);
        AKLogger.event(
                EventActionType.ad,
                EventActionId.ad.ad_change_status,
                out,
                "com.dc.angry.abstraction.impl.log.operator.AdEventDelegate",
                "AdEventDelegate.java",
                46
        );
    }

    public static void logAdNoCached(int num) {
        Map<String, Object> out = new HashMap<>();
        out.put("time", System.currentTimeMillis());
        out.put("count", num);
        AKLogger.event(
                EventActionType.ad,
                EventActionId.ad.ad_no_cached,
                out,
                "com.dc.angry.abstraction.impl.log.operator.AdEventDelegate",
                "AdEventDelegate.java",
                53
        );
    }

    /**
     * Unlike logAdShowResult, this adds no end time. The caller supplies startTime so the same
     * value can go into the matching result event.
     */
    public static void logAdShowStart(long startTime, int count, String platform, String placeId) {
        Map<String, Object> out = new HashMap<>();
        out.put("startTime", startTime);
        out.put("count", count);
        out.put("platform", platform);
        out.put("placeId", placeId);
        AKLogger.event(
                EventActionType.ad,
                EventActionId.ad.ad_show_start,
                out,
                "com.dc.angry.abstraction.impl.log.operator.AdEventDelegate",
                "AdEventDelegate.java",
                62
        );
    }

    /**
     * Records the outcome of a show. endTime is stamped here, and msg goes under error and may be
     * null on success.
     */
    public static void logAdShowResult(long startTime, int count, String platform, String placeId, boolean isSuccess, String msg) {
        Map<String, Object> out = new HashMap<>();
        out.put("startTime", startTime);
        out.put("endTime", System.currentTimeMillis());
        out.put("count", count);
        out.put("platform", platform);
        out.put("placeId", placeId);
        out.put("isSuccess", isSuccess);
        out.put("error", msg);
        AKLogger.event(
                EventActionType.ad,
                EventActionId.ad.ad_show_result,
                out,
                "com.dc.angry.abstraction.impl.log.operator.AdEventDelegate",
                "AdEventDelegate.java",
                74
        );
    }

}
