/*
 * Fans app status events out to a map of listeners keyed by owner. The first successful
 * registration installs two upstream hooks, once for the whole process: the blankj app-status
 * listener for foreground and background, and an activity lifecycle callback for starts. Each
 * event iterates a copy of the map's values taken under its lock, so listeners run without the
 * lock held.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * App status listeners kept per owner object. The other app helpers are
 * {@link com.blankj.utilcode.util.AppUtils}.
 */
public final class AppUtils {

    /**
     * Guarded by itself. One listener per owner, in registration order.
     */
    private static final Map<Object, Utils.OnAppStatusChangedListener> LISTENERS = new LinkedHashMap<>();

    /**
     * Guarded by LISTENERS. It is set on the first registration and never cleared, so the hooks
     * are installed only once.
     */
    private static boolean sTracking;

    private AppUtils() {
    }

    /**
     * Registers listener for owner; registering again for the same owner replaces its listener.
     * Foreground and background come from the Activity count that
     * {@link com.blankj.utilcode.util.Utils#init(Application)} keeps from app start; onStart comes
     * for each Activity start after this call.
     */
    public static void registerAppStatusChangedListener(Object owner, Utils.OnAppStatusChangedListener listener) {
        // A null owner or listener is dropped without error and does not start tracking.
        if (owner == null || listener == null) {
            return;
        }
        synchronized (LISTENERS) {
            LISTENERS.put(owner, listener);
            if (!sTracking) {
                sTracking = true;
                // Called while holding the lock; it only installs hooks and calls no listener, so
                // no listener code runs under the lock.
                startTracking();
            }
        }
    }

    private static void startTracking() {
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(
                new com.blankj.utilcode.util.Utils.OnAppStatusChangedListener() {
                    @Override
                    public void onForeground(Activity activity) {
                        for (Utils.OnAppStatusChangedListener listener : listeners()) {
                            // The Activity argument is not passed on; listeners receive no
                            // arguments.
                            listener.onForeground();
                        }
                    }

                    @Override
                    public void onBackground(Activity activity) {
                        for (Utils.OnAppStatusChangedListener listener : listeners()) {
                            listener.onBackground();
                        }
                    }
                });
        com.blankj.utilcode.util.Utils.getApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                for (Utils.OnAppStatusChangedListener listener : listeners()) {
                    // Fires for every Activity start, so moving between two activities calls
                    // onStart again each time.
                    listener.onStart();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static List<Utils.OnAppStatusChangedListener> listeners() {
        synchronized (LISTENERS) {
            // Returns a snapshot, so a listener that registers another during dispatch causes no
            // ConcurrentModificationException; the new listener hears from the next event onward.
            return new ArrayList<>(LISTENERS.values());
        }
    }
}
