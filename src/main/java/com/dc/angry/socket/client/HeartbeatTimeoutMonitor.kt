/*
 * Watches for missing heartbeats. start drops any earlier check and schedules a new one through
 * ThreadManager, reset stamps the time of the latest heartbeat, and kill stops checking. The check
 * reports a remoteConnectBreak exception to the receiver once no reset has come for more than four
 * heartbeat intervals.
 */
package com.dc.angry.socket.client

import com.dc.angry.socket.NConnectException
import com.dc.angry.socket.utils.ThreadManager
import java.util.concurrent.ScheduledFuture

/**
 *  client heartbeat timeout monitor
 */
class HeartbeatTimeoutMonitor(
        private val receiver: IClientReceiver, private val heartbeatInterval: Long) : IHeartbeatTimeoutMonitor {

    private var heartbeatRecord = System.currentTimeMillis()

    private var timeoutFuture: ScheduledFuture<*>? = null

    private var flag = 0

    @Synchronized
    override fun start() {
        cancel(true)
        heartbeatRecord = System.currentTimeMillis()
        flag = 0

        timeoutFuture = ThreadManager.postSchedule(object : Runnable {

            override fun run() {

                // kill sets this flag, so a check that is already scheduled cancels itself instead
                // of reporting.
                if (flag != 0) {
                    cancel(true)
                    return
                }

                // With an interval of 5000 ms, this fires once more than 20000 ms pass without a
                // reset.
                if (System.currentTimeMillis() - heartbeatRecord > heartbeatInterval * 4) {
                    receiver.exception(NConnectException.remoteConnectBreak("heartbeat timeout!"))
                }

            }

        }, heartbeatInterval, false)
    }

    @Synchronized
    override fun reset() {
        heartbeatRecord = System.currentTimeMillis()
    }

    @Synchronized
    override fun kill() {
        flag = 1

        cancel(false)
    }

    private fun cancel(interrupt: Boolean) {
        timeoutFuture?.cancel(interrupt)
        timeoutFuture = null
    }

}
