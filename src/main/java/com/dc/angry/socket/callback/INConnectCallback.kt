/*
 * Receives a successful connection, or a disconnect carrying its NException.
 */
package com.dc.angry.socket.callback

import com.dc.angry.socket.NException

interface INConnectCallback {

    fun onConnected()

    fun onDisconnected(e: NException)

}
