/*
 * Starts one ping per pair and gathers the results under a lock on the list. An AtomicBoolean
 * makes the awaiter hear only once, whichever fires first: the count rule or the TimeoutLock
 * timer. Late pings are still counted, but they no longer reach anyone.
 */
package com.dc.angry.gateway.ping

import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.base.task.api.IDisposable
import com.dc.angry.utils.time.TimeoutLock
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pings every (host, port) pair at once through PingHelper.superPing and completes with the
 * results so far, each with its host, once minSize have answered, every ping has ended, or minTime
 * ms have passed. A ping that fails gives no result.
 */
internal class ConcurrencyPing2Task(
    private val pingHelper: PingHelper,
    private val hostNames: List<Tuple2<String, String>>,
    private val minSize: Int,
    private val minTime: Int
) : ITask<List<Tuple2<PingResult, String>>> {

    override fun await(await: IAwait<List<Tuple2<PingResult, String>>>) {
        val results = ArrayList<Tuple2<PingResult, String>>()
        var ended = 0
        val done = AtomicBoolean(false)
        // lateinit because finish cancels the timer runnable, and that runnable calls finish; it
        // is set before the timer is armed or any ping starts.
        lateinit var timeoutRunnable: Runnable
        val finish = {
            if (done.compareAndSet(false, true)) {
                TimeoutLock.cancel(timeoutRunnable)
                await.onSuccess(synchronized(results) { ArrayList(results) })
            }
        }
        timeoutRunnable = Runnable { finish() }
        // The timer is armed before any ping starts, so minTime counts from the start of the whole
        // batch.
        TimeoutLock.asyncWait(minTime.toLong(), timeoutRunnable)
        // With no pairs, no ping ever ends, so only the timer finishes the task, and it does so
        // with an empty list.
        for (hostWithPort in hostNames) {
            pingHelper.superPing(hostWithPort).await(object : Tasker.StubAwait<PingResult>() {
                override fun onSuccess(t: PingResult) = onEnd(t)

                override fun onError(e: Throwable) = onEnd(null)

                private fun onEnd(result: PingResult?) {
                    val enough = synchronized(results) {
                        // A failed ping counts as ended but adds nothing. With 3 pairs and minSize
                        // 2, one failure and one success give 1 result and 2 ended, so the task
                        // waits for the third ping or the timer.
                        if (result != null) results.add(Tuple2(result, hostWithPort.item1))
                        ended++
                        results.size >= minSize || ended == hostNames.size
                    }
                    if (enough) finish()
                }
            })
        }
    }
}
