/*
 * Holds no state and cannot be instantiated; it only groups the SDK's app status listener type
 * under one name.
 */
package com.dc.angry.utils.common;

/**
 * The SDK's own Utils types. The Application itself comes from
 * {@link com.blankj.utilcode.util.Utils#getApp()}.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Told when the app comes to the foreground (its first Activity starts), goes to the
     * background (its last started Activity stops), and each time one of its Activities starts.
     * See {@link AppUtils#registerAppStatusChangedListener(Object, OnAppStatusChangedListener)}.
     */
    public interface OnAppStatusChangedListener {

        void onForeground();

        void onBackground();

        void onStart();
    }
}
