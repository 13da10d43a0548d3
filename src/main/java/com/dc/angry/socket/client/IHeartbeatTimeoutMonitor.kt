/*
 * Heartbeat watchdog lifecycle: start watching, reset on a heartbeat, kill to stop.
 */
package com.dc.angry.socket.client

interface IHeartbeatTimeoutMonitor {

    fun start()

    fun reset()

    fun kill()

}
