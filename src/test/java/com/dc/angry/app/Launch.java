/*
 * Prints a startup trace. First come the log lines buffered while the application started the SDK.
 * Then logging goes live to standard output while the Activity runs from setup through destroy.
 * Last comes the string form of four services looked up with the empty extra.
 */
package com.dc.angry.app;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.facade.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command's way in (JUnit is Robolectric's): Robolectric makes the manifest's
 * AngryApplication, which starts the SDK, then the game's Activity runs through its lifecycle.
 * It prints what the SDK loaded and started and what a few services are; it asserts nothing.
 * Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        // what the SDK logged while the application started, then everything as it comes
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // Set only after the buffered lines are printed, so from here on new log lines go straight
        // to the console.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
        for (Class<?> type : new Class<?>[]{IAndroidService.class, IDeviceService.class, IPackageService.class, INotifyService.class}) {
            // A service the SDK does not provide prints as null; nothing fails the test.
            Object service = SDK.Companion.getInstance().getService(type, "");
            System.out.println("SDK.getService(" + type.getSimpleName() + ") = " + service);
        }
    }
}
