/*
 * Maps three fixed folder names onto the app's cache directory through the shared dir helper,
 * which creates each folder when it is asked for.
 */
package com.dc.angry.utils.common;

import java.io.File;

/**
 * Folders of the SDK's log files, side by side in the app's private cache folder, so that listing
 * the log folder finds only log files. Each call creates the folder if it is missing and returns
 * its absolute path.
 */
public final class CachePathUtils {

    private CachePathUtils() {
    }

    /**
     * The daily log files, and the crash files xCrash writes.
     */
    public static String getLogDirPath() {
        return dir("angry_log");
    }

    /**
     * Crash log files kept apart from the daily logs.
     */
    public static String getCrashLogDirPath() {
        return dir("angry_crash_log");
    }

    /**
     * Scratch space of the log writer, e.g. its buffer file.
     */
    public static String getLogCacheDirPath() {
        return dir("angry_log_cache");
    }

    private static String dir(String relative) {
        File dir = new File(com.blankj.utilcode.util.Utils.getApp().getCacheDir(), relative);
        // mkdirs also returns false when the folder already exists, for example when another
        // thread made it in between. isDirectory is checked again so that case is not reported as
        // a failure.
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            // The caller gets the path anyway; writing there then fails and is handled as a
            // write error.
            System.err.println("CachePathUtils: cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }
}
