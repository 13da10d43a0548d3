package com.dc.angry.app;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/** Tests wait for an SDK task: its value, or its error thrown. */
public final class TaskResults {
    private TaskResults() {
    }

    public static <T> T await(ITask<T> task) throws Throwable {
        CompletableFuture<T> result = new CompletableFuture<>();
        Tasker.from(task).await(result::complete, result::completeExceptionally);
        try {
            return result.get(60, TimeUnit.SECONDS);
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
