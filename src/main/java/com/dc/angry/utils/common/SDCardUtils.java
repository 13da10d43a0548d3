/*
 * Answers whether enough storage is free, reading the card with StatFs when one is mounted and
 * otherwise asking the library for internal free space.
 */
package com.dc.angry.utils.common;

import android.os.StatFs;

/**
 * Storage space checks. Sizes of internal storage are in {@link com.blankj.utilcode.util.SDCardUtils}.
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    /**
     * True when the SD card (the primary external storage), or internal storage when no card is
     * mounted, has at least the given number of bytes free.
     */
    public static boolean isSDCardEnough(long bytes) {
        // Free space equal to the request counts as enough: 1024 bytes free for 1024 asked gives
        // true.
        return availableBytes() >= bytes;
    }

    private static long availableBytes() {
        if (com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment()) {
            try {
                // StatFs throws IllegalArgumentException when it cannot read the path, which the
                // catch turns into the internal-storage fallback.
                StatFs statFs = new StatFs(com.blankj.utilcode.util.SDCardUtils.getSDCardPathByEnvironment());
                return statFs.getAvailableBytes();
            } catch (IllegalArgumentException e) {
                // The mounted path cannot be read: fall back to internal storage.
            }
        }
        return com.blankj.utilcode.util.SDCardUtils.getInternalAvailableSize();
    }
}
