/*
 * Stores host, port and one optional ConnectionListener for subclasses; setting a listener
 * replaces any earlier one, and clearing leaves none.
 */
package com.dc.angry.gateway.channel

abstract class AbstractHostEndpoint<T>(override val host: String, override val port: String) : GatewayConnection<T> {

    private var listener: ConnectionListener? = null

    override fun setListener(listener: ConnectionListener) {
        this.listener = listener
    }

    override fun clearListener() {
        this.listener = null
    }

    protected fun getListener(): ConnectionListener? {
        return this.listener
    }
}
