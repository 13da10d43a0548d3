/*
 * Runs as the step after the native ping: it takes that ping's result and returns the task that
 * gives the final one. The Java fallback records into the same ping log it was given.
 */
package com.dc.angry.gateway.ping

import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.newlog.NewDistributeLog
import com.dc.angry.utils.common.UIHandler
import java.net.InetAddress

/**
 * Passes a native ping that reached the address on; when it failed, degrades to the Java ping
 * with javaPingTimeout: a socket connect on the port, or a reachability test when there is no port.
 */
internal class PingWithDegradeMapper(
    private val javaPingTimeout: Int,
    private val timeoutConfig: TimeoutConfig,
    private val address: InetAddress,
    private val port: String?,
    private val pingLog: NewDistributeLog.PingLog
) : Func1<ITask<PingResult>, PingResult> {

    override fun call(result: PingResult): ITask<PingResult> {
        // A reachable result is passed on as it is, with no second ping.
        if (result.isReachable) {
            return Tasker.success(result)
        }
        val options = PingOptions(javaPingTimeout)
        return Tasker.just(address)
            .runOnSubThread(UIHandler.sub())
            .map {
                // A null port picks the overload that takes only the address; any port string
                // picks the socket overload.
                if (port == null) PingHelper.doJavaPing(it, options, pingLog)
                else PingHelper.doJavaPing(it, port, options, pingLog)
            }
            .toTask()
    }
}
