/*
 * Aggregates dispatch requests into a time window and reports one DistributeStatisticsLog per
 * window through EventReporter. recordRequest starts the fixed-delay timer on first use and
 * creates the window lazily. It flushes when 100 requests are already counted, checks for a route
 * change, and then counts the request. recordResult adds success count and duration for results on
 * the same route. A window is bound to one host-plus-port route key; a change of key flushes the
 * old window and tags the new one. flush reports a snapshot only when totalCount is non-zero, and
 * in every case replaces the window with a fresh one.
 */
package com.dc.angry.gateway.newlog;

import android.text.TextUtils;

import com.dc.angry.gateway.bean.RouteWiringData;
import com.dc.angry.gateway.bean.WiringInfo;
import com.dc.angry.gateway.monitor.EventReporter;
import com.dc.angry.gateway.transport.GatewayClient;
import com.dc.angry.utils.common.UIHandler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 分发统计日志上报：只产生 {@link NewDistributeLog.DistributeStatisticsLog} 一种事件。
 * <p>
 * 触发时机（满足任一即 flush）：
 * 1. 周期性定时器：每 5 min flush
 * 2. 累计满 100 笔请求时 flush
 * 3. 线路切换：检测到 route 变化时 flush 上一个窗口
 */
public class DistributeStatisticsCollector {

    /**
     * Delay passed to the scheduler, in milliseconds: 300000 ms is five minutes.
     */
    private static final int FLUSH_INTERVAL_MS = 300_000; // 5 min

    /**
     * Set on the first recordRequest so the periodic flush is scheduled only once.
     */
    private static final AtomicBoolean scheduled = new AtomicBoolean(false);
    /**
     * Current window; null until the first record call, then replaced by flush rather than reset
     * field by field.
     */
    private static DistributeStatsWindow window;

    private static final Runnable flushTask = DistributeStatisticsCollector::flushPeriodically;

    /**
     * 定时触发 flush，无论窗口里累积了多少笔。
     */
    private static void flushPeriodically() {
        // An empty window is only swapped for a fresh one, which moves its startTime forward;
        // otherwise flush reports it.
        DistributeStatsWindow current = window;
        if (current == null) {
            return;
        }

        if (current.totalCount == 0) {
            // 空窗口直接重置，不上报
            window = new DistributeStatsWindow();
            return;
        }

        flush();
    }


    /**
     * 统计一笔不含重试的请求。
     */
    public static void recordWithoutRetry() {
        // Creates the window if none exists yet. recordRequest never touches this counter, so
        // totalCountWithoutRetry and totalCount advance independently.
        DistributeStatsWindow current = window;
        if (current == null) {
            current = window = new DistributeStatsWindow();
        }
        current.totalCountWithoutRetry++;
    }

    /**
     * {@link #recordWithoutRetry()}中无重试的机制下，如果结果是成功的。则增加一笔成功的额外记录。
     */
    public static void recordRetryFreeSuccess() {
        // Numerator of successRateWithoutRetry, which snapshot divides by totalCountWithoutRetry.
        DistributeStatsWindow current = window;
        if (current == null) {
            current = window = new DistributeStatsWindow();
        }
        current.retryFreeSuccessCount++;
    }


    /**
     * 记录一笔请求，与 {@link #recordResult} 配对使用。
     */
    public static void recordRequest(GatewayClient gatewayClient, boolean isRetried) {

        // 启动定时 flush（仅首次）
        if (!scheduled.getAndSet(true)) {
            // The first call schedules flushTask on UIHandler with the 300000 ms fixed delay;
            // later calls skip this because the flag is already set.
            UIHandler.INSTANCE.scheduledWithFixDelay(
                    flushTask,
                    FLUSH_INTERVAL_MS,
                    TimeUnit.MILLISECONDS
            );
        }


        if (window == null) {
            window = new DistributeStatsWindow();
        }

        // Checked before counting, so a window reports at most 100 requests: the 101st request
        // flushes the full window and becomes the first of the next.
        if (window.totalCount >= 100) {
            //统计满100笔后上报
            flush();
        }

        //----------------- 第零步：检查线路是否变更，变更时 flush 上一个窗口
        {
            // Runs after the size check. A route change flushes the current window and tags the
            // fresh one with the new route before this request is counted in it.
            checkRouteChanged(gatewayClient);
        }

        //----------------- 第一步:统计总数
        {
            // 每个请求 都会有一次
            window.totalCount++;
        }


    }

    /**
     * 记录一笔请求的结果；线路已变更时这一笔不计入统计。
     */

    public static void recordResult(NewDistributeLog.DistributeLog log, GatewayClient gatewayClient, boolean isSuccess, boolean isRetried) {
        // No window means no request was recorded yet, so the result is ignored.
        DistributeStatsWindow current = window;
        if (current == null) {
            return;
        }

        // ----------------- 第零步：只有和window一致的网络环境，统计数字才会被收录

        {
            // If the route changed, the old window was just flushed and this result is dropped;
            // counting it in the new window could push successCount above totalCount. The counters
            // below go through window, not current, because the check may have swapped it.
            if (checkRouteChanged(gatewayClient)) {
                //网络环境发生变更。这一笔统计将被丢弃
                return;
            }
        }

        //如果命中线路，就记录
        if (isSuccess) {
            //----------------- 第二步:统计成功的数量
            window.successCount++;
            //----------------- 第三步:统计成功的耗时
            window.totalSuccessTime += (log.endTime - log.startTime);
        }


    }


    /**
     * @return 返回true的时候，说明网络环境发生了变更。代表这一笔数据需要被丢弃
     */
    private static boolean checkRouteChanged(GatewayClient gatewayClient) {

        // Without wiring data the window's route key is neither checked nor updated, so such
        // requests count toward whatever route the window already has.
        if (gatewayClient == null || gatewayClient.getRouteWiring() == null) {
            //查不到分发的线路信息时，不更新也不校验线路信息
            return false;
        }

        boolean isChanged = false;

        RouteWiringData routeWiringData = gatewayClient.getRouteWiring();

        // The key is host and port concatenated as strings, e.g. host h and port 80 give h80.
        String routeKeyCurrent = routeWiringData.getHost() + routeWiringData.getPort();

        // An empty key means the window has no route yet, so the first wired request adopts its
        // route without flushing.
        if (!TextUtils.isEmpty(window.routeKey) && !window.routeKey.equals(routeKeyCurrent)) {
            isChanged = true;

            flush();

        }

        // Called after any flush, so the route lands in the current window, whether that is the
        // old one or the fresh one.
        updateRouteInfo(gatewayClient);

        return isChanged;
    }


    /**
     * 记录当前线路信息到统计窗口
     */
    private static void updateRouteInfo(GatewayClient gatewayClient) {

        if (gatewayClient == null || gatewayClient.getRouteWiring() == null) {
            //查不到分发的线路信息时，不更新线路信息
            return;
        }

        WiringInfo wiringInfo = new WiringInfo();
        RouteWiringData routeWiringData = gatewayClient.getRouteWiring();

        String routeKey = routeWiringData.getHost() + routeWiringData.getPort();

        wiringInfo.setHost(routeWiringData.getHost());
        wiringInfo.setPort(routeWiringData.getPort());

        wiringInfo.setProtocolType(gatewayClient.getProtocolType());


        // Stored on the window's statisticsLog so the flushed snapshot states which route the
        // numbers belong to.
        window.statisticsLog.wiringInfo = wiringInfo;

        window.routeKey = routeKey;

    }


    /**
     * Synchronized, so two flushes run one after the other and the second finds the already
     * replaced window.
     */
    private synchronized static void flush() {
        DistributeStatsWindow current = window;
        if (current == null) {
            return;
        }

        if (current.totalCount == 0) {
            // 空窗口直接重置，不上报
            window = new DistributeStatsWindow();
            return;
        }

        // 上报当前窗口的聚合日志
        EventReporter.reportEvent(NewDistributeLog.DistributeStatisticsLog, window.snapshot(),
                "com.dc.angry.gateway.newlog.DistributeStatisticsLogProcessor", "DistributeStatisticsLogProcessor.java",
                131);

        // 重置窗口，清空累积的统计数据
        window = new DistributeStatsWindow();
    }

    /**
     * Holds one window's counters and its statisticsLog; a new instance is created for every
     * window.
     */
    private static class DistributeStatsWindow {

        private int totalCount;
        private int successCount;

        /**
         * Sum of endTime minus startTime over successful results, in milliseconds.
         */
        private long totalSuccessTime;
        /**
         * 注意该统计和totalCount不是一回事
         */
        private int totalCountWithoutRetry;
        private int retryFreeSuccessCount;


        /**
         * Route key of this window; null until the first wired request sets it.
         */
        private String routeKey;

        private final NewDistributeLog.DistributeStatisticsLog statisticsLog = new NewDistributeLog.DistributeStatisticsLog();

        DistributeStatsWindow() {
            // The window's report start is its creation time, including windows created by a
            // reset.
            this.statisticsLog.startTime = System.currentTimeMillis();
        }

        NewDistributeLog.DistributeStatisticsLog snapshot() {
            statisticsLog.endTime = System.currentTimeMillis();

            statisticsLog.totalCount = totalCount;

            // Example: totalCount 4, successCount 3 and totalSuccessTime 300 give successRate 0.75
            // and avgTime 100. A zero denominator yields 0 instead of dividing.
            statisticsLog.successRate = totalCount == 0 ? 0.0f : successCount * 1.0f / totalCount;
            statisticsLog.avgTime = successCount == 0 ? 0.0f : totalSuccessTime * 1.0f / successCount;


            statisticsLog.totalCountWithoutRetry = totalCountWithoutRetry;
            statisticsLog.successRateWithoutRetry = totalCountWithoutRetry == 0 ? 0.0f : retryFreeSuccessCount * 1.0f / totalCountWithoutRetry;

            // Returns the window's own statisticsLog rather than a copy; flush then discards this
            // window.
            return statisticsLog;
        }
    }


}
