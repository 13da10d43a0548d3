/*
 * Runs work on a shared scheduled thread pool, created when the object is first used, and on the
 * Android main thread through a Handler. Each pool-based method first checks whether the pool has
 * been shut down and, if so, builds a new one before scheduling. All delays and intervals are in
 * milliseconds.
 */
package com.dc.angry.socket.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadManager {
    private lateinit var pool: ScheduledExecutorService

    init {
        createThreadPool()
    }

    private fun createThreadPool() {
        val cpuNum = Runtime.getRuntime().availableProcessors()
        // Four or fewer cores get twice as many threads, e.g. 4 cores give 8; more cores get one
        // thread per core.
        val threadNum: Int = if (cpuNum <= 4) {
            cpuNum * 2
        } else {
            cpuNum
        }
        pool = ScheduledThreadPoolExecutor(threadNum)
        val executor = pool as ScheduledThreadPoolExecutor
        // Core threads may exit after 30 idle seconds, so an unused pool holds no live threads.
        executor.allowCoreThreadTimeOut(true)
        executor.setKeepAliveTime(30, TimeUnit.SECONDS)
    }

    fun postDelay(action: Runnable, after: Long): ScheduledFuture<*> {
        checkPoolState()
        return pool.schedule(action, after, TimeUnit.MILLISECONDS)
    }

    fun postSchedule(action: Runnable, interval: Long, delay: Boolean): ScheduledFuture<*> {
        checkPoolState()
        val initialDelay = if (delay) interval else 0L
        return pool.scheduleAtFixedRate(action, initialDelay, interval, TimeUnit.MILLISECONDS)
    }

    fun execute(action: Runnable) {
        checkPoolState()
        pool.schedule(action, 0, TimeUnit.MILLISECONDS)
    }

    fun executeOnMainThread(action: Runnable) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(action)
    }

    private fun checkPoolState() {
        if (pool.isShutdown || pool.isTerminated) {
            synchronized(ThreadManager::class) {
                pool.shutdown()
                createThreadPool()
            }
        }
    }

    fun cancel(action: Runnable) {
    }
}
