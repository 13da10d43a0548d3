/*
 * Success step for the host resolve, the counterpart of the error handler; it leaves the address
 * unchanged.
 */
package com.dc.angry.gateway.ping

import com.dc.angry.base.arch.func.Func1
import com.dc.angry.gateway.newlog.NewDistributeLog
import java.net.InetAddress

/**
 * Records a successful host resolve in the ping log and passes the address on.
 */
internal class ResolveHostMapper(private val pingLog: NewDistributeLog.PingLog) : Func1<InetAddress, InetAddress> {

    override fun call(address: InetAddress): InetAddress {
        // The textual IP is recorded before the success flag and the end time.
        pingLog.pingDNSIp = address.hostAddress
        pingLog.dnsIsSuccess = true
        pingLog.pingDnsEndTime = System.currentTimeMillis()
        return address
    }
}
