/*
 * Runs a one-second countdown on a Handler. Each TIMER_WHAT message lowers the stored count,
 * reports it to the listener and posts the next message one second later. Callers set the count,
 * then send TIMER_WHAT once to start the chain. The chain ends when the count drops below zero or
 * the weakly held TextView has been collected, and cancel drops any queued tick.
 */
package com.dc.angry.plugin_lp_dianchu.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CountdownHandler extends Handler {

    public static final int TIMER_WHAT = 0x11;
    private long time;
    private WeakReference<TextView> targetView;
    private CountdownListener listener;

    public CountdownHandler(long time, WeakReference<TextView> targetView) {
        this.time = time;
        this.targetView = targetView;
        new Handler(Looper.getMainLooper());
    }

    public CountdownHandler(long time, WeakReference<TextView> targetView, CountdownListener listener) {
        this.time = time;
        this.targetView = targetView;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == TIMER_WHAT) {
            // Drops any tick already queued, so a second start cannot run two chains side by side.
            removeMessages(TIMER_WHAT);
            time--;
            // Example: started at 3, the ticks report 2, 1 and 0; the next tick makes -1 and goes
            // to the else branch.
            if (time >= 0 && targetView.get() != null) {
                if (listener != null) {
                    listener.currentTime(time);
                }
                sendEmptyMessageDelayed(TIMER_WHAT, 1000);
            } else {
                if (listener != null && targetView.get() != null) {
                    listener.finished();
                }
            }
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void cancel() {
        removeMessages(TIMER_WHAT);
        removeCallbacksAndMessages(null);
    }

    public interface CountdownListener {
        void finished();

        void currentTime(long time);
    }
}
