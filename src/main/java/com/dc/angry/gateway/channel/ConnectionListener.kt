/*
 * Callback pair notified when a gateway connection starts or stops.
 */
package com.dc.angry.gateway.channel

interface ConnectionListener {
    fun onStarted(connection: GatewayConnection<*>)
    fun onStopped(connection: GatewayConnection<*>)
}
