/*
 * Receives a Throwable together with the client it concerns.
 */
package com.dc.angry.socket.callback

import com.dc.angry.socket.client.INClient

interface IUnknownErrorHandler {

    fun error(client: INClient, e: Throwable)

}
