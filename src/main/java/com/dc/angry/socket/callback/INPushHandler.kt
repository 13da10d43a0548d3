/*
 * Accepts pushed Messages one at a time through push.
 */
package com.dc.angry.socket.callback

import com.dc.angry.socket.adapter.Message

interface INPushHandler {

    fun push(message: Message)

}
