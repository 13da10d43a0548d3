/*
 * Hooks the main Looper's message logging, which prints a ">>>>> Dispatching" line before each
 * message and a "<<<<< Finished" line after it. The installed Printer turns these lines into start
 * and stop calls on MainThreadMonitor, which times every main-thread message.
 */
package com.dc.angry.plugin_lp_dianchu.util;

import android.os.Looper;
import android.util.Printer;

public class LooperMonitor {

    public static void start() {
        // Replaces any logger already set on the main Looper, so calling start again only swaps in
        // a new Printer.
        Looper.getMainLooper().setMessageLogging(new Printer() {

            private static final String START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";

            @Override
            public void println(String x) {
                // Matching is by prefix, because the full lines carry details of each message
                // after these markers.
                if (x.startsWith(START)) {
                    MainThreadMonitor.getInstance().startMonitor();
                }
                if (x.startsWith(END)) {
                    MainThreadMonitor.getInstance().removeMonitor();
                }
            }
        });
    }
}
