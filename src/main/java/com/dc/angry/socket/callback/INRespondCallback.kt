/*
 * Receives a response as a Message, or a Throwable in its place.
 */
package com.dc.angry.socket.callback

import com.dc.angry.socket.adapter.Message

interface INRespondCallback {

    fun onRespondData(data: Message)

    fun onRespondError(e: Throwable)

}
