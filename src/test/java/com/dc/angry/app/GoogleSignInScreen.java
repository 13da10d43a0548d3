/*
 * Drives a task that opens Google sign-in. It subscribes to the task, then runs the main looper in
 * 10 ms steps until the task ends or an activity is started for a result, for at most ten seconds.
 * A started screen must carry request 4113. It is answered at once, with OK and the picked intent
 * or with CANCELED and the closed intent. The task's value is then awaited for up to sixty
 * seconds, and its error is rethrown.
 */
package com.dc.angry.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.facade.SDK;
import com.dc.angry.standin.google.GoogleSignInStandIn;

import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Tests run a task that opens Google's sign-in screen (a login, a bind) as the user: when the
 * screen is started for request 4113 the user picks the account of googleId there, or closes it
 * (null), and the stand-in's result comes back to the game's Activity as on a device.
 */
public final class GoogleSignInScreen {
    private GoogleSignInScreen() {
    }

    public static <T> T answer(ITask<T> task, String googleId) throws Throwable {
        // A null googleId becomes a null intent, which means the user closed the screen. Otherwise
        // the intent is a signed-in result for that id, with an address built from it.
        return answer(task, googleId == null ? null : GoogleSignInStandIn.signedIn(googleId, googleId + "@example.com"));
    }

    /** The screen gives back this result; null: the user closes it. */
    public static <T> T answer(ITask<T> task, Intent picked) throws Throwable {
        Activity activity = SDK.Companion.getInstance().getService(IAndroidService.class, "").getActivity();
        ShadowActivity screen = shadowOf(activity);
        CompletableFuture<T> result = new CompletableFuture<>();
        // Subscribed before the loop, so the task starts and can post its sign-in request to the
        // main looper.
        Tasker.from(task).await(result::complete, result::completeExceptionally);
        long deadline = System.currentTimeMillis() + 10_000;
        ShadowActivity.IntentForResult started = null;
        // If the task finishes without opening a screen, the loop ends and no result is sent.
        while (!result.isDone() && started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            started = screen.getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        if (started != null) {
            assertEquals(4113, started.requestCode);
            screen.receiveResult(started.intent, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    picked == null ? GoogleSignInStandIn.closed() : picked);
        }
        try {
            return result.get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Rethrows the task's own error instead of the ExecutionException wrapper, so tests
            // can catch a DcEx directly.
            throw e.getCause();
        }
    }
}
