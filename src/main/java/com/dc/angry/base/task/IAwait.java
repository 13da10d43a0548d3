/*
 * Tasker.await calls onSubscribe first, then delivers at most one of onSuccess or onError to the
 * await it is given.
 */
package com.dc.angry.base.task;

import com.dc.angry.base.task.api.IDisposable;

/** Receives the outcome of an {@link ITask}: one onSuccess or one onError. */
public interface IAwait<T> {
    void onSuccess(T t);

    void onError(Throwable e);

    /** Called before the outcome with a handle that drops the outcome when disposed. */
    void onSubscribe(IDisposable disposable);
}
