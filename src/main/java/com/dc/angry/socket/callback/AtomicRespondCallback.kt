/*
 * Makes a response callback fire at most once: whichever of data or error comes first is delivered
 * and clears base, and later calls return silently.
 */
package com.dc.angry.socket.callback

import com.dc.angry.socket.adapter.Message

class AtomicRespondCallback(base: INRespondCallback?) : INRespondCallback {

    private var base: INRespondCallback? = base

    /**
     * Synchronized so that two threads cannot both see base as non-null and deliver twice.
     */
    @Synchronized
    override fun onRespondData(data: Message) {
        val current = base ?: return
        current.onRespondData(data)
        base = null
    }

    @Synchronized
    override fun onRespondError(e: Throwable) {
        val current = base ?: return
        current.onRespondError(e)
        base = null
    }
}
