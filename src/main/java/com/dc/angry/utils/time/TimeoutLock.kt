/*
 * Schedules one-shot runnables on a small daemon pool and tracks each pending wait in a map keyed
 * by runnable, so cancel can find them by that runnable. asyncWait and each firing task both take
 * the pending lock. A task runs only if it can still remove its own future from the map, which
 * makes cancelling and firing exclude each other.
 */
package com.dc.angry.utils.time

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs a runnable once after a delay, unless it is cancelled first. Used as a timeout: start the
 * wait, then cancel it with the same runnable when the real result arrives.
 */
object TimeoutLock {

    /**
     * Numbers the pool's threads in their names.
     */
    private val threadCount = AtomicInteger()

    // Runnables run on these daemon threads, never on the main thread, so a timeout still fires
    // while the main thread is blocked.
    private val scheduler = ScheduledThreadPoolExecutor(2, ThreadFactory { r ->
        Thread(r, "angry-timeout-" + threadCount.incrementAndGet()).apply { isDaemon = true }
    }).apply {
        // Cancelled waits leave the queue at once instead of at their due time.
        removeOnCancelPolicy = true
    }

    // Guarded by itself. Holds the waits that have not run yet, by runnable.
    private val pending = HashMap<Runnable, MutableList<ScheduledFuture<*>>>()

    /**
     * Runs [runnable] after [ms] milliseconds (0 or less: as soon as possible). Waiting on the same
     * runnable twice schedules it twice; cancel stops both.
     */
    fun asyncWait(ms: Long, runnable: Runnable) {
        synchronized(pending) {
            // The task reads future only inside synchronized(pending), and this call holds that
            // lock until the future is stored, so the task never sees the variable unassigned.
            lateinit var future: ScheduledFuture<*>
            future = scheduler.schedule({
                synchronized(pending) {
                    val futures = pending[runnable]
                    // Already cancelled: the task won the race with cancel but must not run.
                    if (futures == null || !futures.remove(future)) return@schedule
                    if (futures.isEmpty()) pending.remove(runnable)
                }
                try {
                    runnable.run()
                } catch (e: Throwable) {
                    // A throwing runnable must not stop later timeouts.
                    e.printStackTrace()
                }
            }, ms.coerceAtLeast(0L), TimeUnit.MILLISECONDS)
            // Keyed by the runnable's equals and hashCode, so cancel needs the same instance that
            // was passed here, or an equal one.
            pending.getOrPut(runnable) { ArrayList() }.add(future)
        }
    }

    /**
     * Stops every wait started with [runnable] that has not run yet. A runnable already running is
     * not interrupted. Unknown runnables are ignored.
     */
    fun cancel(runnable: Runnable) {
        // The futures are cancelled after the lock is released; a task already waiting on the lock
        // then finds no entry and returns without running.
        synchronized(pending) {
            pending.remove(runnable)
        }?.forEach { it.cancel(false) }
    }
}
