/*
 * Polls a check every 100 ms, running the main looper's due tasks before each sleep, until the
 * check passes or the limit runs out; the default limit is thirty seconds.
 */
package com.dc.angry.app;

import org.robolectric.shadows.ShadowLooper;

/** Tests wait for what the SDK does on its own threads, running the main looper's tasks meanwhile. */
public final class Waits {
    private Waits() {
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    public static void until(Check check) throws Exception {
        until(30_000, check);
    }

    public static void until(long ms, Check check) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!check.ok()) {
            // The check runs before the deadline is tested, so even a zero limit gets one try.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + ms + " ms");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }
}
