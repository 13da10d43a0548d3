/*
 * Checks that CrashLogAdditive.inject wraps the default uncaught-exception handler. A recording
 * handler is installed first, then inject runs and is waited out. An exception passed to the new
 * default handler must then reach the recording handler as the same object, with its message
 * extended by tab-separated key lines. The original handler is restored in finally, so later tests
 * in the JVM keep it.
 */
package com.dc.angry.abstraction.abs.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.facade.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * SDK.init's CrashLogAdditive.inject: an uncaught exception reaches the handler that was there
 * before, its message followed by the extras.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogAdditiveTest {

    @Test
    public void anUncaughtExceptionCarriesTheExtrasToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> seen = new AtomicReference<>();
        // Installed before inject, so it is the handler inject finds and chains to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.set(e));
        try {
            CrashLogAdditive.getInstance().inject();
            // the extras are read on a worker; the handler goes in 200 ms later
            Thread.sleep(500);
            // The real sleep covers the worker thread. Advancing the paused main looper by 200 ms
            // then runs the delayed step that installs the wrapping handler.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

            RuntimeException crash = new RuntimeException("boom");
            // Called directly instead of thrown, so no thread dies and the handler runs
            // synchronously on the test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertEquals(crash, seen.get());
            // The message is read from the very object that was passed in, so the extras must have
            // been written into that exception.
            String message = crash.getMessage();
            assertTrue(message, message.startsWith("boom\n"));
            String appKey = SDK.Companion.getInstance().getService(IPackageService.class, "").getAppKey();
            assertTrue(message, message.contains(CrashLogAdditive.KEY_APP_KEY + "\t: " + appKey + "\n"));
            assertTrue(message, message.contains(CrashLogAdditive.KEY_SDK_VERSION + "\t: 3.0.0-rc.12\n"));
            assertTrue(message, message.contains(CrashLogAdditive.KEY_RUNNING_TIME + "\t: "));
            assertTrue(message, message.endsWith("Caused by"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
