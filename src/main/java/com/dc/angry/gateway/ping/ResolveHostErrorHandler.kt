/*
 * Error step for the host resolve: writes the failure flag and the end time into the ping log.
 */
package com.dc.angry.gateway.ping

import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.newlog.NewDistributeLog
import java.net.InetAddress

/**
 * Records a failed host resolve in the ping log and passes the error on.
 */
internal class ResolveHostErrorHandler(private val pingLog: NewDistributeLog.PingLog) :
    Func1<ITask<InetAddress>, Throwable> {

    override fun call(e: Throwable): ITask<InetAddress> {
        pingLog.dnsIsSuccess = false
        pingLog.pingDnsEndTime = System.currentTimeMillis()
        // Returns an error task with the same exception, so the chain stays failed rather than
        // recovering.
        return Tasker.error(e)
    }
}
