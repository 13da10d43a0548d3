/*
 * Races a task against a TimeoutLock timer. One AtomicBoolean decides the winner, so the awaiter
 * gets at most one outcome from the two sources. The winner cancels the timer; the loser's
 * compareAndSet fails and it is ignored.
 */
package com.dc.angry.gateway.ping

import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.api.IDisposable
import com.dc.angry.utils.time.TimeoutLock
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs task; when it has not finished within timeout ms, the task that onTimeout makes from the
 * start time (ms) answers instead. Whichever comes first wins; the other is dropped.
 */
internal class RunWithTimeoutTask<T>(
    private val onTimeout: Func1<ITask<T>, Long>,
    private val timeout: Long,
    private val task: ITask<T>
) : ITask<T> {

    override fun await(await: IAwait<T>) {
        // Taken before the timer is armed: with timeout 3000 begun at t=1000 ms, the fallback is
        // built with 1000, not with the time the timer fires.
        val startTime = System.currentTimeMillis()
        val done = AtomicBoolean(false)
        val timeoutRunnable = Runnable {
            if (done.compareAndSet(false, true)) {
                // The fallback's success or error goes straight to the awaiter; the original task
                // is not stopped, and its late outcome is ignored.
                onTimeout.call(startTime).await(await)
            }
        }
        TimeoutLock.asyncWait(timeout, timeoutRunnable)
        task.await(object : IAwait<T> {
            override fun onSuccess(t: T) {
                if (done.compareAndSet(false, true)) {
                    // Removes the pending timer so that it does not fire after the task has
                    // answered.
                    TimeoutLock.cancel(timeoutRunnable)
                    await.onSuccess(t)
                }
            }

            override fun onError(e: Throwable) {
                if (done.compareAndSet(false, true)) {
                    TimeoutLock.cancel(timeoutRunnable)
                    await.onError(e)
                }
            }

            // The inner task's disposable is passed through, so disposing it reaches the original
            // task, not the timer or the fallback.
            override fun onSubscribe(disposable: IDisposable) {
                await.onSubscribe(disposable)
            }
        })
    }
}
