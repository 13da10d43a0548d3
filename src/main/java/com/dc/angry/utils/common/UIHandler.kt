/*
 * Sends work either to the main thread, through a Handler on the main Looper, or to background
 * executors. One-off tasks go to an elastic pool and repeating ones to a two-thread scheduler. The
 * ITaskThreadHandler returned by sub() and main() routes actions through these same two paths, and
 * the sleep helpers block whichever thread calls them.
 */
package com.dc.angry.utils.common

import android.os.Handler
import android.os.Looper
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.api.ITaskThreadHandler
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object UIHandler {
    private val HANDLER = Handler(Looper.getMainLooper())
    private val mThreadPool: ThreadPoolExecutor
    private val mScheduledPool: ScheduledExecutorService

    init {
        // Threads beyond the 30 core ones start only once the 1000-slot queue is full, and core
        // threads also time out after 30 idle seconds. With 70 threads busy and the queue full,
        // execute rejects the task under the executor's default policy.
        mThreadPool = ThreadPoolExecutor(30, 70, 30, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(1000))
        mThreadPool.allowCoreThreadTimeOut(true)
        mScheduledPool = Executors.newScheduledThreadPool(2)
    }

    fun runOnUiThread(action: Action0) {
        HANDLER.post {
            action.call()
        }
    }

    fun <T> runOnUiThread(data: T): ITask<T> {
        return UiThreadTask(data)
    }

    fun runOnSubThread(action: Action0) {
        execute2SubThread(Runnable {
            action.call()
        })
    }

    fun scheduledWithFixDelay(runnable: Runnable, delay: Long, timeUnit: TimeUnit) {
        // The first run waits the same delay that is used as the gap between runs.
        mScheduledPool.scheduleWithFixedDelay(runnable, delay, delay, timeUnit)
    }

    fun postDelay(runnable: Runnable, time: Long) {
        HANDLER.postDelayed(runnable, time)
    }

    /**
     * Removes only pending posts of this exact Runnable instance. Work sent through runOnUiThread
     * is wrapped in a new lambda, so it cannot be cancelled here.
     */
    fun cancelPost(action: Runnable) {
        HANDLER.removeCallbacks(action)
    }

    /**
     * Both this and main() return the same cached handler; the caller picks the thread by calling
     * handleInSubThread or handleInMainThread.
     */
    fun sub():ITaskThreadHandler{
       return taskThreadHandler
    }
    fun main():ITaskThreadHandler{
        return taskThreadHandler
    }

    internal fun execute2SubThread(runnable: Runnable) {
        mThreadPool.execute(runnable)
    }

    private var threadHandler: ITaskThreadHandler?=null

    // Lazily creates the shared handler that dispatches actions to the pool or the main thread.
    private val taskThreadHandler: ITaskThreadHandler
        get() {
            if(threadHandler==null){
                threadHandler=object : ITaskThreadHandler{
                    override fun handleInSubThread(action: Action0?) {
                        execute2SubThread(java.lang.Runnable {
                            action?.call()
                        })
                    }

                    override fun handleInMainThread(action: Action0?) {
                        HANDLER.post {
                            action?.call()
                        }
                    }
                }
            }
            return threadHandler!!
        }
    fun sleep(time: Long) {
        try {
            Thread.sleep(time)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }

    fun sleep() {
        sleep(3L)
    }


}
