/*
 * Wraps a connect callback so its calls are serialized on the wrapper, and drops the wrapped
 * callback after the first onDisconnected.
 */
package com.dc.angry.socket.callback

import com.dc.angry.socket.NException

class AtomicConnectCallback(base: INConnectCallback?) : INConnectCallback {

    private var base: INConnectCallback? = base

    @Synchronized
    override fun onConnected() {
        // base is not cleared here, so onConnected can reach the wrapped callback more than once
        // before any disconnect.
        val current = base ?: return
        current.onConnected()
    }

    @Synchronized
    override fun onDisconnected(e: NException) {
        val current = base ?: return
        current.onDisconnected(e)
        base = null
    }

}
