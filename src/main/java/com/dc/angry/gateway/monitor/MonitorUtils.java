/*
 * Static helper that cannot be instantiated; it returns the current wall-clock time as a decimal
 * string.
 */
package com.dc.angry.gateway.monitor;

/**
 * Time stamps for the gateway's monitor logs.
 */
public class MonitorUtils {
    private MonitorUtils() {
    }

    /** The start of a native ping, in ms since the epoch, as the log's text field wants it. */
    public static String getPingStartTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
