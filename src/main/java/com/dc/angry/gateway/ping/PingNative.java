/*
 * Runs the system ping command once against an address and turns its exit code and text output
 * into a PingResult. Along the way it fills the timing, timeout, TTL, success and error fields of
 * the supplied PingLog. ping builds and runs the command, then hands output from a zero exit to
 * getPingStats, which parses the round-trip figures. Every return path ends by stamping the end
 * time and success flag on the log item, which is changed in place, so one item records one ping.
 */
package com.dc.angry.gateway.ping;

import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.gateway.monitor.MonitorUtils;
import com.dc.angry.gateway.newlog.NewDistributeLog;
import com.dc.angry.utils.common.ValidationTool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class PingNative {
    private PingNative() {
    }

    public static PingResult ping(InetAddress inetAddress,PingOptions options,NewDistributeLog.PingLog logItem) {
        String timeout;
        logItem.nativePingStartTime = MonitorUtils.getPingStartTime();
        PingResult pingResult = new PingResult(inetAddress);
        StringBuilder str = new StringBuilder();
        Runtime r = Runtime.getRuntime();
        // 单位是秒，最小为1
        logItem.nativePingTimeout = Math.max((options.getTimeoutMillis()/1000), 1);
        logItem.nativePingTTL = Math.max(options.getTimeToLive(), 1);
        String pingCmd = "ping";
        String ip = inetAddress.getHostAddress();
        // If getHostAddress returns null, the host name goes into the command instead; an address
        // that is neither IPv6 nor IPv4 keeps the plain ping command.
        if (ip != null) {
            if (ValidationTool.isIPv6Address(ip)) {
                pingCmd = "ping6";
            } else if (ValidationTool.isIPv4Address(ip)) {
            }
        }else{
            ip = inetAddress.getHostName();
        }

        long startTime = System.nanoTime();
        try {
            AKLogger.info("start native ping, command: " + pingCmd + ", host: " + inetAddress.getHostAddress(),
                    "com.dc.angry.gateway.ping.PingNative", "PingNative.java", 54);
            // -c参数为发送包的个数，-W为超时时间（单位秒），-t 设置ip的ttl
            Process p = r.exec( pingCmd + " -c 1 -W " + logItem.nativePingTimeout + " -t " + logItem.nativePingTTL + " " + ip);
            // waitFor blocks until the process exits, and standard output is read only after that,
            // and only when the exit code is 0.
            p.waitFor();
            int status = p.exitValue();
            // A non-zero exit skips parsing and falls through to record the elapsed time, leaving
            // isReachable untouched.
            if (status == 0) {
                InputStreamReader r1 = new InputStreamReader(p.getInputStream());
                BufferedReader in = new BufferedReader(r1);
                while ((timeout = in.readLine()) != null) {
                    str.append(timeout).append("\n");
                }
                p.destroy();
                // On this path timeTaken comes from the parsed average round trip, not from the
                // elapsed time measured around the process.
                return getPingStats(pingResult, str.toString(), logItem);
            } else if (status == 1) {
                p.destroy();
                logItem.nativePingErrMsg = "failed, exit = 1";
            } else {
                p.destroy();
                logItem.nativePingErrMsg = "failed, exit = " + status;
            }
        } catch (Exception e) {
            // Elapsed nanoseconds divided by 1e6 give milliseconds as a float, e.g. 12,500,000 ns
            // becomes 12.5 ms.
            pingResult.timeTaken = (System.nanoTime() - startTime) / 1e6f;
            logItem.nativePingErrMsg = e.getMessage();
            gavePingLog(logItem, pingResult);
            return pingResult;
        }
        pingResult.timeTaken = (System.nanoTime() - startTime) / 1e6f;
        gavePingLog(logItem, pingResult);
        return pingResult;
    }

    /**
     * Copies reachability into the log item and stamps its end time in epoch milliseconds.
     */
    private static void gavePingLog( NewDistributeLog.PingLog nativePing,PingResult pingResult){
        nativePing.nativePingIsSuccess = pingResult.isReachable;
        nativePing.nativePingEndTime = System.currentTimeMillis();
    }


    /**
     * Parses ping's summary text. For 'rtt min/avg/max/mdev = 10.1/12.3/14.5/1.2 ms', the text
     * between '/mdev = ' and ' ms\n' is '10.1/12.3/14.5/1.2'. That text is split on '/', and index
     * 1, the average 12.3, becomes timeTaken.
     */
    public static PingResult getPingStats(PingResult pingResult, String pingOutput,NewDistributeLog.PingLog logItem) {
        String error = "unknown host";
        // the leading space keeps "100% packet loss" and "10% packet loss" out of this branch
        if (pingOutput.contains(" 0% packet loss")) {
            String start = "/mdev = ";
            String end = " ms\n";
            int iStart = pingOutput.indexOf(start);
            // Searching for the end from the start position keeps an earlier ' ms\n' from being
            // matched; if start is -1, indexOf treats the negative index as 0, and the check below
            // rejects the result anyway.
            int iEnd = pingOutput.indexOf(end, iStart);
            pingResult.fullStack = pingOutput;
            if (iStart != -1 && iEnd != -1) {
                String stats = pingOutput.substring(iStart + start.length(), iEnd);
                String[] arrStats = stats.split("/");
                pingResult.isReachable = true;
                pingResult.result = stats;
                pingResult.timeTaken = Float.parseFloat(arrStats[1]);
                gavePingLog(logItem,pingResult);
                return pingResult;
            } else {
                error = "Error: " + pingOutput;
            }
        } else if (pingOutput.contains("100% packet loss")) {
            // Checked before the generic '% packet loss' branch so that total loss is not reported
            // as partial loss, while a case like '50% packet loss' falls through to the next
            // branch.
            error = "100% packet loss";
        } else if (pingOutput.contains("% packet loss")) {
            error = "partial packet loss";
        } else if (pingOutput.contains("unknown host")) {
            error = "unknown host";
        } else {
            error = "unknown error in getPingStats";
        }
        // The failure paths set the same log fields as gavePingLog and also store the error text;
        // timeTaken is not set here.
        logItem.nativePingEndTime = System.currentTimeMillis();
        logItem.nativePingIsSuccess =pingResult.isReachable;
        pingResult.error = error;
        return pingResult;
    }
}
