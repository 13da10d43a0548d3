/*
 * Watches for slow main-thread messages. startMonitor posts a stack-dump task with a 300 ms delay
 * to a background HandlerThread, and removeMonitor cancels it. If a message is still running when
 * the delay ends, the dump logs the main thread's current stack with Log.e. It relies on
 * LooperMonitor to call startMonitor and removeMonitor in pairs around each message.
 */
package com.dc.angry.plugin_lp_dianchu.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

public class MainThreadMonitor {

    /**
     * Created eagerly when the class loads, which starts the "log" HandlerThread at that moment.
     */
    private static final MainThreadMonitor INSTANCE = new MainThreadMonitor();
    private static final long DELAY_MILLIS = 300L;

    /**
     * A single shared Runnable, so that removeCallbacks matches the exact object that startMonitor
     * posted.
     */
    private static final Runnable dumpTask = () -> dumpMainThreadStack();
    private final Handler handler;

    private MainThreadMonitor() {
        HandlerThread handlerThread = new HandlerThread("log");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private static void dumpMainThreadStack() {
        final StringBuilder builder = new StringBuilder();
        // The stack is captured when the dump runs, showing where the main thread is at the 300 ms
        // mark.
        final StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        for (StackTraceElement ste : stackTrace) {
            builder.append(ste.toString()).append("\n");
        }
        Log.e("TAG", builder.toString());
    }

    public static MainThreadMonitor getInstance() {
        return INSTANCE;
    }

    // Dumps the main thread stack if the current message is not finished within the delay
    public void startMonitor() {
        // Example: a message that takes 500 ms lets the dump run at 300 ms; one that finishes in
        // 200 ms has the dump removed first.
        handler.postDelayed(dumpTask, DELAY_MILLIS);
    }

    public void removeMonitor() {
        // Removes every pending post of dumpTask, not just the most recent one.
        handler.removeCallbacks(dumpTask);
    }
}
