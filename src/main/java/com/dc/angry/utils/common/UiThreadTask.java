/*
 * Delivers a fixed value to an IAwait through the main thread's message queue. Each await call
 * posts once, so the callback runs later even when await itself is called on the main thread.
 */
package com.dc.angry.utils.common;

import android.os.Handler;
import android.os.Looper;

import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;

/** A task that succeeds with the given value on the main thread. */
public class UiThreadTask<T> implements ITask<T> {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final T mData;

    public UiThreadTask(T data) {
        mData = data;
    }

    @Override
    public void await(IAwait<T> await) {
        HANDLER.post(() -> await.onSuccess(mData));
    }
}
