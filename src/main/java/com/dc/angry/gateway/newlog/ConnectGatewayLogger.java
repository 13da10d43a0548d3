/*
 * Fills a ConnectGateway record for one gateway connection attempt and hands it to EventReporter
 * under the ConnectGatewayLog event name. markConnectStart stamps the start time.
 * reportConnectSuccess or reportConnectFailure then stamps the end time, records the current route
 * stage, region and device network info, and reports the record. The success path copies host,
 * port, protocol and the caller's measured duration from the client's route wiring. The failure
 * path instead merges the throwable, its suppressed errors and the caller's collected messages
 * into one newline-joined error string.
 */
package com.dc.angry.gateway.newlog;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.gateway.bean.RouteWiringData;
import com.dc.angry.gateway.bean.UserNetworkInfo;
import com.dc.angry.gateway.bean.WiringInfo;
import com.dc.angry.gateway.monitor.EventReporter;
import com.dc.angry.gateway.route.GatewayExceptionConverter;
import com.dc.angry.gateway.route.RegionInfoStore;
import com.dc.angry.gateway.route.RouteManager;
import com.dc.angry.gateway.transport.GatewayClient;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Locale;
import java.util.Set;

/**
 * 连接网关日志
 */
public class ConnectGatewayLogger {


    /*
    * 开始连接的时间
    * */
    public static void markConnectStart(NewDistributeLog.ConnectGateway log) {
        // Only startTime is set here; endTime is stamped by the report methods, so the pair
        // brackets the attempt.
        log.startTime = System.currentTimeMillis();
    }


    /**
     * 连接成功
     */
    public static void reportConnectSuccess(NewDistributeLog.ConnectGateway log,
                                            GatewayClient gatewayClient,
                                            long consumeTimeMs) {

        log.endTime = System.currentTimeMillis();

        // Stage is the enum constant name of the route manager's stage at report time, not at
        // start time.
        log.stage = RouteManager.INSTANCE
                .getRouteStage()
                .name();

        log.isSuccess = true;
        WiringInfo wiringInfo = new WiringInfo();

        // Without route wiring the record still carries an empty WiringInfo, and the caller's
        // consumeTimeMs is dropped.
        if (gatewayClient.getRouteWiring() != null) {
            RouteWiringData routeWiringData = gatewayClient.getRouteWiring();

            wiringInfo.setHost(routeWiringData.getHost());
            wiringInfo.setPort(routeWiringData.getPort());

            wiringInfo.setConsumeTime(consumeTimeMs);

            wiringInfo.setProtocolType(gatewayClient.getProtocolType());
        }

        log.wiringInfo = wiringInfo;

        // Region comes from the connected client here, while the failure path reads it from
        // RegionInfoStore because no client is given there.
        log.regionId = gatewayClient.getRegionId();

        fillNetworkInfo(log);
        EventReporter.reportEvent(NewDistributeLog.ConnectGatewayLog, log,
                "com.dc.angry.gateway.newlog.ConnectGatewayLogProcessor", "ConnectGatewayLogProcessor.java", 44);
    }


    /**
     * 统计连接失败的日志
     */
    public static void reportConnectFailure(NewDistributeLog.ConnectGateway log, Throwable errorThrowable, Set<String> errorSet) {

        log.endTime = System.currentTimeMillis();

        log.stage = RouteManager.INSTANCE
                .getRouteStage()
                .name();

        log.isSuccess = false;
        log.regionId = RegionInfoStore.getRegionId();

        fillNetworkInfo(log);

        // errorSet is a Set, so a message equal to one already collected is kept once; after this
        // add it holds at least one entry.
        errorSet.add(GatewayExceptionConverter.describe(errorThrowable));

        // Suppressed errors carried by a business code exception are described too, skipping null
        // entries.
        if (errorThrowable instanceof AbsBusinessCodeException) {
            for (Throwable suppressed : ((AbsBusinessCodeException) errorThrowable).takeSuppressedErrors()) {
                if (suppressed != null) {
                    errorSet.add(GatewayExceptionConverter.describe(suppressed));
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        for (String errorMsg : errorSet) {
            sb.append(errorMsg).append("\n");
        }

        // Strips the trailing newline; the set is non-empty from the add above, so sb always has a
        // character to remove. For two messages a and b the result is a, newline, b, in the set's
        // iteration order.
        sb.deleteCharAt(sb.length() - 1);

        log.error = sb.toString();

        // The caller's set is emptied so the next failure report starts with no collected
        // messages.
        errorSet.clear();

        EventReporter.reportEvent(NewDistributeLog.ConnectGatewayLog, log,
                "com.dc.angry.gateway.newlog.ConnectGatewayLogProcessor", "ConnectGatewayLogProcessor.java", 73);
    }

    /**
     * Records the network type name and the app's configured locale string into a fresh
     * UserNetworkInfo attached to the log.
     */
    private static void fillNetworkInfo(NewDistributeLog.ConnectGateway log) {
        UserNetworkInfo userNetworkInfo = new UserNetworkInfo();

        userNetworkInfo.setNetStatus(NetworkUtils.getNetworkType()
                .name());

        try {
            userNetworkInfo.setLocale(Utils.getApp()
                    .getResources()
                    .getConfiguration().locale.toString());
        } catch (Exception e) {
            // If reading the app configuration throws, the JVM default locale is used so the
            // record still gets a locale.
            userNetworkInfo.setLocale(Locale.getDefault()
                    .toString());
        }

        log.netInfo = userNetworkInfo;
    }

}
