/*
 * Callbacks for a connection becoming connected or disconnected.
 */
package com.dc.angry.gateway.network

interface Listener {
    fun onConnected()
    fun onDisconnected()
}
