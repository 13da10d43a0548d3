/*
 * Contract for a socket client: its endpoint and timeout settings, connection state, connecting
 * and disconnecting, and sending a Message with an optional response callback.
 */
package com.dc.angry.socket.client

import com.dc.angry.socket.NCompressException
import com.dc.angry.socket.NCryptException
import com.dc.angry.socket.adapter.Message
import com.dc.angry.socket.callback.INConnectCallback
import com.dc.angry.socket.callback.INRespondCallback

interface INClient {

    fun host(): String

    fun port(): Int

    fun readTimeout(): Long

    fun writeTimeout(): Long

    fun connectTimeout(): Long

    fun isConnected(): Boolean

    fun connect(listener: INConnectCallback)

    fun disconnect()

    /**
     * May throw encryption or compression errors while the request is being prepared.
     */
    @Throws(NCryptException::class, NCompressException::class)
    fun sendData(request: Message, respondCallback: INRespondCallback?)
}
