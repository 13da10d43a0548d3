/*
 * Turns a ping request into a PingResult task that runs the native ping first and starts the
 * port-based Java ping only when the native result is not reachable. A reachable native result is
 * wrapped with Tasker.success unchanged; otherwise the fallback's task becomes the answer.
 */
package com.dc.angry.gateway.ping

import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.newlog.NewDistributeLog
import java.net.InetAddress

/**
 * Pings the address natively and, when that does not reach it, degrades to a socket connect on
 * the gateway port. The result is reachable when either one is.
 */
internal class SuperPingMapper(
    private val pingHelper: PingHelper,
    private val pingLog: NewDistributeLog.PingLog,
    private val port: String,
    private val address: InetAddress
) : Func1<ITask<PingResult>, InetAddress> {

    override fun call(t: InetAddress): ITask<PingResult> {
        // Both attempts target the constructor's address and receive the same pingLog instance.
        return Tasker.from(pingHelper.startNativePing(address, pingLog))
            .taskMap { result ->
                if (result.isReachable) Tasker.success(result)
                else pingHelper.startJavaPing(address, port, pingLog)
            }
            .toTask()
    }
}
