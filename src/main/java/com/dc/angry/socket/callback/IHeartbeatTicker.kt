/*
 * Declares one heartbeat step, given the client it acts on.
 */
package com.dc.angry.socket.callback

import com.dc.angry.socket.client.INClient

interface IHeartbeatTicker {

    fun tick(client: INClient)
}
