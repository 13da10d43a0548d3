/*
 * Starts the game's Activity for a test after listing the app's own process again in the
 * ActivityManager shadow. It returns the controller after setup, which runs the Activity through
 * create, start and resume.
 */
package com.dc.angry.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.facade.SDK;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** Tests' way to start the game's Activity, as on a device. */
public final class GameStart {
    private GameStart() {
    }

    /**
     * The SDK keeps the application of the JVM's first test, whose process list Robolectric
     * empties after that test; a device always lists its own process, so it is listed again.
     */
    public static ActivityController<GameActivity> startGame() {
        // The application comes from the SDK, not from the current test, because the SDK holds the
        // application it started with.
        Application app = SDK.Companion.getInstance().getService(IAndroidService.class, "").getApplication();
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // The process list is replaced by this single entry, so any processes an earlier test set
        // are dropped.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(own));
        return Robolectric.buildActivity(GameActivity.class).setup();
    }
}
