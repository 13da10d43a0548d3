/*
 * Turns an SDK ITask into a CompletableFuture and waits on it. await blocks for up to sixty
 * seconds, awaitOnMain polls while running the main looper, and both rethrow the task's own error.
 * awaitError inverts await for tests of failures.
 */
package com.dc.angry.app;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/** Tests wait for an SDK task: its value, or its error thrown. */
public final class TaskResults {
    private TaskResults() {
    }

    public static <T> T await(ITask<T> task) throws Throwable {
        return valueOf(future(task), false);
    }

    /** As await, while the main thread runs its queue, as on a device: pages post there. */
    public static <T> T awaitOnMain(ITask<T> task) throws Throwable {
        return valueOf(future(task), true);
    }

    private static <T> CompletableFuture<T> future(ITask<T> task) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Tasker.from(task).await(result::complete, result::completeExceptionally);
        return result;
    }

    private static <T> T valueOf(CompletableFuture<T> result, boolean runMain) throws Throwable {
        try {
            // This path runs nothing on the main looper, so a task that needs the main thread
            // waits out the full minute.
            if (!runMain) return result.get(60, TimeUnit.SECONDS);
            Waits.until(60_000, result::isDone);
            // Runs what is left on the main looper once the task is done, before the value is
            // handed back.
            ShadowLooper.idleMainLooper();
            return result.get();
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    /** The SDK error the task fails with. */
    public static DcEx awaitError(ITask<?> task) throws Throwable {
        try {
            await(task);
        } catch (DcEx e) {
            return e;
        }
        throw new AssertionError("the task succeeded");
    }
}
