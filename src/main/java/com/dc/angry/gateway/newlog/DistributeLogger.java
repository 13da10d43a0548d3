/*
 * Builds one DistributeLog per gateway dispatch. It feeds the per-request counters of
 * DistributeStatisticsCollector and, for failures only, a single-event report. markDistributeStart
 * stamps the start and counts the request. reportDistributeSuccess or reportDistributeFailure then
 * stamps the end, fills service route, wiring and traceId, and records the result, so the
 * collector can compute success rate and average time. Failure events pass through static
 * per-service and global caps that this class never resets, while statistics recording is not
 * capped.
 */
package com.dc.angry.gateway.newlog;

import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.gateway.bean.RouteWiringData;
import com.dc.angry.gateway.bean.WiringInfo;
import com.dc.angry.gateway.monitor.EventReporter;
import com.dc.angry.gateway.route.GatewayExceptionConverter;
import com.dc.angry.gateway.transport.GatewayClient;
import com.dc.angry.utils.common.PathUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 单次分发日志
 */
public class DistributeLogger {

    /**
     * Per-service cap on reported failure events, keyed by the formatted service route or
     * "unknown".
     */
    private static final int MAX_RETRY_PER_SERVICE = 30;
    /**
     * Global cap across all services; once reached, this class sends no further failure events.
     */
    private static final int MAX_LOGS = 500;

    /**
     * Counts only failures that were actually reported.
     */
    private static final Map<String, Integer> serviceRetryCounts = new HashMap<>();
    private static int loggedCount = 0;

    // 失败日志的上报量受限：每个服务最多30条，全局最多500条。

    /**
     * 开始分发的时间标记
     */
    public static void markDistributeStart(NewDistributeLog.DistributeLog log, GatewayClient gatewayClient,
                                           boolean isRetried) {
        // Must precede the report call, because the collector's average time uses endTime minus
        // startTime of this same log.
        log.startTime = System.currentTimeMillis();

        DistributeStatisticsCollector.recordRequest(gatewayClient, isRetried);

    }

    /**
     * 上报一次成功的分发记录
     */
    public static void reportDistributeSuccess(NewDistributeLog.DistributeLog log,
                                               IGatewayService.GatewayRequestInfo gatewayRequestInfo,
                                               GatewayClient gatewayClient,
                                               boolean isRetried) {
        log.endTime = System.currentTimeMillis();
        log.isRetried = isRetried;

        // Unlike the failure path, gatewayRequestInfo is dereferenced without a null check, so
        // callers must pass it.
        log.service = PathUtils.formatHttpRoute(gatewayRequestInfo.servicePath, gatewayRequestInfo.httpPath);

        WiringInfo wiringInfo = new WiringInfo();

        if (gatewayClient != null && gatewayClient.getRouteWiring() != null) {
            RouteWiringData routeWiringData = gatewayClient.getRouteWiring();

            wiringInfo.setHost(routeWiringData.getHost());
            wiringInfo.setPort(routeWiringData.getPort());

            wiringInfo.setProtocolType(gatewayClient.getProtocolType());
        }

        log.wiringInfo = wiringInfo;

        log.traceId = gatewayRequestInfo.hashCode();


        // Success sends no single event; it only feeds the statistics window with its duration.
        DistributeStatisticsCollector.recordResult(log, gatewayClient, true, isRetried);
    }


    /**
     * 上报一次异常的分发记录
     */
    public static void reportDistributeFailure(NewDistributeLog.DistributeLog log,
                                               IGatewayService.GatewayRequestInfo gatewayRequestInfo,
                                               GatewayClient gatewayClient,
                                               boolean isRetried,
                                               Throwable errorThrowable) {
        log.endTime = System.currentTimeMillis();
        log.isRetried = isRetried;

        WiringInfo wiringInfo = new WiringInfo();

        if (gatewayClient != null && gatewayClient.getRouteWiring() != null) {
            RouteWiringData routeWiringData = gatewayClient.getRouteWiring();

            wiringInfo.setHost(routeWiringData.getHost());
            wiringInfo.setPort(routeWiringData.getPort());

            wiringInfo.setProtocolType(gatewayClient.getProtocolType());
        }

        log.wiringInfo = wiringInfo;

        // Request info may be null on failure; then service and traceId keep whatever the log
        // already held, and a null service is counted under "unknown".
        if (gatewayRequestInfo != null) {
            log.service = PathUtils.formatHttpRoute(gatewayRequestInfo.servicePath, gatewayRequestInfo.httpPath);
            log.traceId = gatewayRequestInfo.hashCode();
        }

        log.error = GatewayExceptionConverter.describe(errorThrowable);

        String service = log.service != null ? log.service : "unknown";
        int count = serviceRetryCounts.getOrDefault(service, 0);
        // Example: the 30th failure of a service is reported and raises its count to 30, and the
        // 31st is dropped. Both caps must have room, and a dropped event advances neither counter.
        if (count < MAX_RETRY_PER_SERVICE && loggedCount < MAX_LOGS) {
            serviceRetryCounts.put(service, count + 1);
            loggedCount++;
            EventReporter.reportEvent(NewDistributeLog.DistributeLog, log,
                    "com.dc.angry.gateway.newlog.DistributeLogProcessor", "DistributeLogProcessor.java", 88);
        }

        // Recorded whether or not the event was capped, so statistics still see every failure.
        DistributeStatisticsCollector.recordResult(log, gatewayClient, false, isRetried);

    }


}
