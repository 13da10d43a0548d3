/*
 * Starts a Netty connect on a ThreadManager task as soon as it is built and records the outcome,
 * so a callback can be attached before or after the attempt finishes. The listener and
 * updateListener both lock this instance, so isDone, the result and the callback change together.
 * Whichever comes second, completion or the callback, triggers tellCallback, which reports once
 * and then clears the callback.
 */
package com.dc.angry.socket.callback

import com.dc.angry.socket.NConnectException
import com.dc.angry.socket.NException
import com.dc.angry.socket.utils.ThreadManager

import io.netty.bootstrap.Bootstrap
import io.netty.util.concurrent.Future
import io.netty.util.concurrent.GenericFutureListener

internal class NConnectFuture(bootstrap: Bootstrap) {

    private var isDone: Boolean = false

    private var isSuccess: Boolean = false

    private var callback: INConnectCallback? = null

    private var e: Throwable? = null


    init {
        ThreadManager.execute(object : Runnable {
            override fun run() {
                bootstrap
                        .connect()
                        .addListener(object : GenericFutureListener<Future<in Void>> {
                            override fun operationComplete(future: Future<in Void>) {
                                // This locks the outer NConnectFuture rather than the listener
                                // object, so it shares the same monitor as the @Synchronized
                                // methods.
                                synchronized(this@NConnectFuture) {
                                    isDone = true
                                    isSuccess = future.isSuccess
                                    e = future.cause()
                                    tellCallback()
                                }
                            }
                        })
            }
        })
    }

    @Synchronized
    fun updateListener(callback: INConnectCallback) {
        // If this is called twice before completion, only the latest callback is told.
        this.callback = callback
        if (this.isDone) {
            this.tellCallback()
        }
    }

    @Synchronized
    private fun tellCallback() {
        if (isSuccess) {
            callback?.onConnected()
        } else {
            val message = e?.message ?: "连接失败，未知异常"
            callback?.onDisconnected(NConnectException.connectSocketFailed(message, e) as NException)
        }
        // Clearing the callback means each callback passed in is told at most once by this
        // instance.
        callback = null
    }
}
