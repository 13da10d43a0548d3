/*
 * Defines the event names passed to EventReporter and the plain public-field payload classes that
 * the loggers and collectors in this package fill. ConnectGateway and DistributeLog describe
 * single attempts. DistributeStatisticsLog and PingStatisticLog carry per-window aggregates, and
 * PingLog carries one ping's raw inputs. The classes have no behaviour of their own.
 */
package com.dc.angry.gateway.newlog;

import com.dc.angry.gateway.bean.UserNetworkInfo;
import com.dc.angry.gateway.bean.WiringInfo;

/*
* 网关埋点日志的事件名和数据结构
* */
public class NewDistributeLog {


    /**
     * Event name used for both success and failure connect reports.
     */
    public static final String ConnectGatewayLog = "ConnectGatewaySingleLog";

    /**
     * Event name for the per-window dispatch aggregate.
     */
    public static final String DistributeStatisticsLog = "DistributeStatisticsLog";
    public static final String DistributeLog = "DistributeSingleLog";

    /**
     * Event name under which PingStatisticsCollector reports its decorated list of per-host ping
     * aggregates.
     */
    public static final String PingStatisticsLog = "PingStatisticsLog";


    /**
     * 链接网关日志
     */
    public static class ConnectGateway {

        public long startTime;
        public long endTime;

        public WiringInfo wiringInfo;

        public boolean isSuccess;

        public int regionId;

        public String stage;

        public UserNetworkInfo netInfo;

        /**
         * Set only on the failure path, as newline-joined distinct error descriptions.
         */
        public String error;

    }

    /**
     * 单次分发日志
     * <p>
     * error字段只有失败才有
     */
    public static class DistributeLog {

        public long startTime;
        public long endTime;

        /**
         * Holds the request info object's hashCode.
         */
        public int traceId;
        public String service;
        public boolean isRetried;

        public WiringInfo wiringInfo;

        public String error;

    }


    /**
     * 分发统计日志
     */
    public static class DistributeStatisticsLog {
        public long startTime;
        public long endTime;

        /**
         * Route of the window, set when a wired request tags it; stays null if none did.
         */
        public WiringInfo wiringInfo;


        public int totalCount; //总请求数
        public float successRate; //成功率
        public float avgTime; //平均耗时


        /**
         * Filled from recordWithoutRetry counts, kept apart from totalCount.
         */
        public int totalCountWithoutRetry;
        public float successRateWithoutRetry;
    }

    public static class PingLog {

        /**
         * Stamped by recordPingStart and recordPingEnd; their difference is the time counted for
         * successful pings.
         */
        public long startTime;
        public long endTime;

        /**
         * Resolved address copied into the per-host aggregate's ip at ping end.
         */
        public String pingDNSIp;
        /**
         * Host and port concatenated form the key that groups pings per target.
         */
        public String pingHost;
        public String pingPort;

        public boolean dnsIsSuccess;


        public long pingDnsStartTime;
        public long pingDnsEndTime;


        public long configPingTimeout;

        /**
         * A ping counts as successful if this or javaPingIsSuccess is true.
         */
        public boolean nativePingIsSuccess;
        public String nativePingStartTime;
        public long nativePingEndTime;
        public int nativePingTimeout;
        public int nativePingTTL;
        /**
         * Collected into the host's error set only when both pings failed.
         */
        public String nativePingErrMsg;


        public boolean javaPingIsSuccess;
        public long javaPingStartTime;
        public long javaPingEndTime;
        public int javaPingTimeout;
        public int javaPingTTL;
        public String javaPingErrMsg;


    }

    public static class PingStatisticLog {

        public String ip;
        public String host;
        public String port;

        //----------------- 统计结果

        public float avgTime;  //除以 successCount
        public int totalCount;
        public float successRate; //除以 totalCount
        /**
         * Example: 4 successes of which 1 had a Java success give 0.25.
         */
        public float socketProportion; //JavaPing 成功占成功次数的比例

        public String error;

    }

}
