/*
 * Setup that depends on which process of the app is running. The current process name is compared
 * with the package name to tell the main process from the others.
 */
package com.dc.angry.utils.common;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

/**
 * Per-process setup.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * From Android 9 (API 28) one WebView data directory cannot be shared by several processes of
     * an app, and the second process to use a WebView crashes. In any process other than the main
     * one this gives WebView a directory of its own, named after the process. Call it before any
     * WebView is created in the process; later it has no effect.
     */
    public static void compatWebView() {
        // Application.getProcessName and WebView.setDataDirectorySuffix both need API 28, so older
        // versions return before calling either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String processName = Application.getProcessName();
        String packageName = com.blankj.utilcode.util.Utils.getApp().getPackageName();
        // The main process carries the package name itself, while other processes carry a suffix
        // such as "pkg:push"; only those get a suffix of their own.
        if (processName == null || processName.isEmpty() || processName.equals(packageName)) {
            return;
        }
        try {
            WebView.setDataDirectorySuffix(processName);
        } catch (IllegalStateException | IllegalArgumentException e) {
            // A WebView was already loaded in this process, or the name is not usable as a suffix.
            e.printStackTrace();
        }
    }
}
