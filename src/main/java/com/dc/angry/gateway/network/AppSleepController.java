/*
 * Calls the subclass's sleep hook when the app has stayed in the background past an idle limit,
 * and its wakeup hook on each lifecycle start. A CountDownTimer ticks every second to check, and
 * when it finishes it replaces itself with a new started timer so checking keeps going. start()
 * subscribes to the lifecycle events and begins ticking; the Android service is looked up lazily
 * on first use.
 */
package com.dc.angry.gateway.network;

import android.os.CountDownTimer;
import android.os.SystemClock;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;

public abstract class AppSleepController {
    private CountDownTimer checkTimer;
    /**
     * Baseline for idle time, reset when the app stops and after each sleep call.
     */
    private long lastActiveTime = SystemClock.elapsedRealtime(); //上次激活时间

    private final long maxIdleMillis;

    public AppSleepController() {
        this.maxIdleMillis = Long.MAX_VALUE - 1;
        this.checkTimer = createCheckTimer();
    }

    private CountDownTimer createCheckTimer() {
        return new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getAndroidService().isAppInBackgroundNow() &&
                        (SystemClock.elapsedRealtime() - lastActiveTime > maxIdleMillis)) {
                    sleep();
                    // Resetting the baseline after sleeping means another sleep needs a further
                    // full idle period.
                    lastActiveTime = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onFinish() {
                checkTimer = createCheckTimer();
                checkTimer.start();
            }
        };
    }

    public void start() {
        getAndroidService().getLifeCycle().getOnStart().subscribe(this::wakeup);
        getAndroidService().getLifeCycle().getOnStop().subscribe(this::markActive);
        checkTimer.start();
    }

    public abstract void sleep();

    public abstract void wakeup();

    private void markActive() {
        lastActiveTime = SystemClock.elapsedRealtime();
    }

    private IAndroidService mAndroidService;

    /**
     * Found once through ServiceFinderProxy and then reused.
     */
    private IAndroidService getAndroidService() {
        if (mAndroidService == null) {
            mAndroidService = ServiceFinderProxy.findService(IAndroidService.class);
        }
        return mAndroidService;
    }

}
