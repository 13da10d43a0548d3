/*
 * A connection with a mutable ConnectState, a connected check and a shutdown call.
 */
package com.dc.angry.gateway.route

import com.dc.angry.gateway.bean.ConnectState

interface GatewayConnection {
    var state: ConnectState
    fun isConnected(): Boolean

    fun shutdown()
}
