/*
 * Groups ping attempts by target host and port into a window and reports each window as one
 * PingStatisticsLogDecorate under the PingStatisticsLog event. recordPingStart starts the
 * fixed-delay timer once and creates the window lazily. It flushes a window that already holds 100
 * pings, then counts the ping for its target and stamps its start. recordPingEnd later looks the
 * target up in the current window to add success, Java success, elapsed time or error messages, so
 * start and end need the same host and port. Both entry points and both flush methods are
 * synchronized on the class, and every flush replaces the window with an empty one.
 */
package com.dc.angry.gateway.newlog;

import android.text.TextUtils;

import com.dc.angry.gateway.bean.PingStatisticsLogDecorate;
import com.dc.angry.gateway.monitor.EventReporter;
import com.dc.angry.gateway.route.GatewayExceptionConverter;
import com.dc.angry.utils.common.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ping 统计日志上报：只产生 {@link NewDistributeLog.PingStatisticsLog} 一种事件。
 * <p>
 * 统计分为两层：
 * 1. Ping 底层：按 host:port 维度统计各线路的 ping 成功率、平均耗时、socket 占比等
 * 2. 异常聚合：汇总所有 ping 失败的错误信息，按 error 字段上报
 * <p>
 * 触发时机（满足任一即 flush）：
 * 1. 周期性定时器：每 5 min flush
 * 2. 累计满 100 次 ping 时 flush
 */
public class PingStatisticsCollector {

    /**
     * Fixed delay for the periodic flush: 300000 ms, five minutes.
     */
    private static final int FLUSH_INTERVAL_MS = 300_000; // 5 min

    /**
     * Set by the first recordPingStart so the timer is scheduled only once.
     */
    private static final AtomicBoolean scheduled = new AtomicBoolean(false);
    private static PingStatsWindow window;


    private static final Runnable flushTask = PingStatisticsCollector::flushPeriodically;


    /**
     * 定时触发 flush。
     */
    private synchronized static void flushPeriodically() {
        // An empty window is swapped for a fresh one without a report; otherwise flush reports and
        // resets.
        PingStatsWindow current = window;
        if (current == null) {
            return;
        }

        if (current.totalPingCount == 0) {
            window = new PingStatsWindow();
            return;
        }

        flush();
    }


    private synchronized static void flush() {
        PingStatsWindow current = window;
        if (current == null) {
            return;
        }

        // A window with pings has at least one host entry, since each counted ping creates or
        // reuses one.
        if (current.totalPingCount == 0) {
            window = new PingStatsWindow();
            return;
        }

        // 上报当前窗口的聚合日志
        EventReporter.reportEvent(NewDistributeLog.PingStatisticsLog, window.toDecoratedLog(),
                "com.dc.angry.gateway.newlog.PingLogProcessor", "PingLogProcessor.java", 49);

        // 重置窗口，清空累积的统计数据
        window = new PingStatsWindow();
    }


    /**
     * Ping 开始时调用，初始化统计并记录起始时间。
     *
     * @param log ping 日志，ping 目标信息（host/port）需已填充
     */
    public synchronized static void recordPingStart(NewDistributeLog.PingLog log) {
        // 启动定时 flush（仅首次）
        if (!scheduled.getAndSet(true)) {
            // Schedules flushTask on UIHandler with the five-minute fixed delay, on the first call
            // only.
            UIHandler.INSTANCE.scheduledWithFixDelay(
                    flushTask,
                    FLUSH_INTERVAL_MS,
                    TimeUnit.MILLISECONDS
            );
        }

        if (window == null) {
            window = new PingStatsWindow();
        }

        // 满窗口时强制 flush
        if (window.totalPingCount >= 100) {
            // Checked before counting, so one report covers at most 100 started pings; the 101st
            // start flushes and becomes the first of the next window.
            flush();
        }

        // 按 host:port 维度获取或创建 PingHostStats
        String hostKey = log.pingHost + log.pingPort;
        // The key joins host and port as strings, e.g. host h and port 80 give h80. The first ping
        // to a target creates its entry with host and port copied from the log.
        PingHostStats hostStatistic = window.hostStats.get(hostKey);

        if (hostStatistic == null) {
            hostStatistic = new PingHostStats();
            hostStatistic.host = log.pingHost;
            hostStatistic.port = log.pingPort;

            window.hostStats.put(hostKey, hostStatistic);
        }


        // Stamped after any flush, and used by recordPingEnd to compute the elapsed time.
        log.startTime = System.currentTimeMillis();

        hostStatistic.totalCount++;
        window.totalPingCount++;
    }


    /**
     * Ping 结束时调用，统计成功/失败并将异常信息归入聚合。
     *
     * @param log ping 日志，包含双方 ping 的结果和耗时
     * @param t   is ping's error
     */
    public synchronized static void recordPingEnd(NewDistributeLog.PingLog log, Throwable t) {

        // endTime is stamped even when the result is dropped below.
        log.endTime = System.currentTimeMillis();

        if (window == null) {
            return;
        }

        String hostKey = log.pingHost + log.pingPort;

        PingHostStats hostStats = window.hostStats.get(hostKey);

        // No entry means the window was flushed after this ping started, or start was never called
        // for this target, so the result is dropped.
        if (hostStats == null) {
            return;
        }

        // The last ended ping's DNS address overwrites the host's ip.
        hostStats.ip = log.pingDNSIp;


        // Example: native fails and Java succeeds, which counts as one success and one Java
        // success and adds the elapsed time. Errors are recorded only when both fail.
        if (log.nativePingIsSuccess ||
                log.javaPingIsSuccess) {
            //一次ping的判定规则：只要任意一个ping成功，就是这一次ping成功

            //----------------- 步骤一:统计成功次数
            hostStats.successCount++;

            //----------------- 步骤二:统计socket命令相关的成功率
            if (log.javaPingIsSuccess) {
                hostStats.javaSuccessCount++;
            }

            //----------------- 步骤三:统计ping耗时
            long pingTimeCost = log.endTime - log.startTime;

            // Only successful pings add time, matching avgTime dividing by successCount.
            hostStats.totalPingTime += pingTimeCost;


        } else {
            //一次ping的判定失败的规则：对应的两个请求都失败，记录错误信息

            if (t != null) {
                // Errors go into a HashSet, so a repeated identical message for a host appears
                // once in the report.
                hostStats.errorMessages.add(GatewayExceptionConverter.describe(t));
            }

            if (!TextUtils.isEmpty(log.javaPingErrMsg)) {
                hostStats.errorMessages.add(log.javaPingErrMsg);
            }

            if (!TextUtils.isEmpty(log.nativePingErrMsg)) {
                hostStats.errorMessages.add(log.nativePingErrMsg);
            }

        }


    }


    /**
     * One reporting window: the ping count that triggers the size flush and the per-target entries
     * keyed by host plus port.
     */
    private static class PingStatsWindow {

        private int totalPingCount;

        private final Map<String, PingHostStats> hostStats = new HashMap<>();


        PingStatisticsLogDecorate toDecoratedLog() {

            List<NewDistributeLog.PingStatisticLog> pingStatisticLogs = new ArrayList<>();

            for (PingHostStats hostStats : hostStats.values()) {
                // Entries with no started pings are skipped; entries created by recordPingStart
                // already have a count of at least one.
                if (hostStats == null || hostStats.totalCount <= 0) {
                    continue;
                }
                pingStatisticLogs.add(hostStats.toStatisticLog());
            }


            PingStatisticsLogDecorate decorate = new PingStatisticsLogDecorate();

            decorate.wiringPingStat = pingStatisticLogs;

            return decorate;
        }

    }


    private static class PingHostStats {

        private String ip;
        private String host;
        private String port;

        private int totalCount;
        private int successCount;

        private int javaSuccessCount;


        private long totalPingTime;

        private final Set<String> errorMessages = new HashSet<>();

        private final NewDistributeLog.PingStatisticLog statisticLog = new NewDistributeLog.PingStatisticLog();

        /**
         * Fills this entry's own PingStatisticLog, overwriting it on each call. Example:
         * totalCount 5, successCount 4, javaSuccessCount 1 and totalPingTime 800 give avgTime 200,
         * successRate 0.8 and socketProportion 0.25.
         */
        private NewDistributeLog.PingStatisticLog toStatisticLog() {

            statisticLog.port = port;
            statisticLog.host = host;
            statisticLog.ip = ip;

            statisticLog.avgTime = successCount == 0 ? 0.0f : totalPingTime * 1.0f / successCount;

            statisticLog.totalCount = totalCount;

            statisticLog.successRate = totalCount == 0 ? 0.0f : successCount * 1.0f / totalCount;
            statisticLog.socketProportion = successCount == 0 ? 0.0f : javaSuccessCount * 1.0f / successCount;

            StringBuilder sb = new StringBuilder();
            for (String errorMessage : errorMessages) {
                sb.append(errorMessage).append("\n");
            }

            // The trailing newline is removed only when at least one message exists; with none,
            // error is an empty string.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            statisticLog.error = sb.toString();

            return statisticLog;
        }

    }

}
