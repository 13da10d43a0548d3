/*
 * Checks that the SDK is already running before any Activity exists, because the application
 * started it. Once GameStart creates the game's Activity, the Android service must report that
 * Activity as both its activity and its context.
 */
package com.dc.angry.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.app.GameActivity;
import com.dc.angry.app.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    /** AngryApplication started the SDK; the game's Activity reaches its services through the facade. */
    @Test
    public void startsFromTheApplicationAndFollowsTheGameActivity() {
        IAndroidService android = SDK.Companion.getInstance().getService(IAndroidService.class, "");
        assertNotNull(android);
        assertEquals(ApplicationProvider.getApplicationContext().getPackageName(), android.getPackageName());

        AtomicInteger resumed = new AtomicInteger();
        // Subscribed before the Activity starts, so the count shows that the resume run by setup
        // reached the SDK's lifecycle exactly once.
        android.getLifeCycle().getOnResume().subscribe(resumed::incrementAndGet);
        ActivityController<GameActivity> controller = GameStart.startGame();
        assertSame(controller.get(), android.getActivity());
        assertSame(controller.get(), android.getContext());
        assertEquals(1, resumed.get());
    }
}
