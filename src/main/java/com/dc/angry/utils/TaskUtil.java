/*
 * Single static helper; the private constructor stops the class from being instantiated.
 */
package com.dc.angry.utils;

import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

public final class TaskUtil {
    private TaskUtil() {
    }

    /** Runs the task and pairs its value with the given one; the task's error passes unchanged. */
    public static <A, B> ITask<Tuple2<A, B>> combine(ITask<A> task, B value) {
        // value is captured when combine is called, so every result is paired with that same
        // object.
        return Tasker.from(task)
                .map(a -> new Tuple2<A, B>(a, value))
                .toTask();
    }
}
