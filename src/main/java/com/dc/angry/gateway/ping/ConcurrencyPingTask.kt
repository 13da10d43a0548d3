/*
 * Turns a host list that shares one port into pairs for the pair-based ping task, then drops the
 * host names from its results.
 */
package com.dc.angry.gateway.ping

import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * Pings every host on the one port at once (ConcurrencyPing2Task) and completes with the results
 * once minSize have answered, every ping has ended, or minTime ms have passed.
 */
internal class ConcurrencyPingTask(
    private val pingHelper: PingHelper,
    private val hostNames: List<String>,
    private val port: String,
    private val minSize: Int,
    private val minTime: Int
) : ITask<List<PingResult>> {

    override fun await(await: IAwait<List<PingResult>>) {
        // Results follow the order of the answers, not of hostNames: hosts a and b with b
        // answering first give [b's result, a's result].
        Tasker.from(
            ConcurrencyPing2Task(pingHelper, hostNames.map { Tuple2(it, port) }, minSize, minTime)
        ).map { results -> results.map { it.item1 } }
            .await(await)
    }
}
