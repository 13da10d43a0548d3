/*
 * Lets a resolve step chain straight into the degrading ping: the port, timeouts and log are
 * captured up front and supplied with each resolved address.
 */
package com.dc.angry.gateway.ping

import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask
import com.dc.angry.gateway.newlog.NewDistributeLog
import java.net.InetAddress

/**
 * Goes on from a resolved host address to PingHelper.pingWithDegrade with the same settings.
 */
internal class PingWithDegradeStringMapper(
    private val port: String?,
    private val timeoutConfig: TimeoutConfig,
    private val nativePingTimeout: Int,
    private val javaPingTimeout: Int,
    private val nativePingLog: NewDistributeLog.PingLog
) : Func1<ITask<PingResult>, InetAddress> {

    /**
     * The order differs from the constructor's: the address comes first, then port, config, the
     * native and Java timeouts, and the log.
     */
    override fun call(address: InetAddress): ITask<PingResult> {
        return PingHelper.pingWithDegrade(
            address,
            port,
            timeoutConfig,
            nativePingTimeout,
            javaPingTimeout,
            nativePingLog
        )
    }
}
