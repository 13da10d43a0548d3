/*
 * Widens two Int millisecond timeouts to Long once, at construction; the values cannot change
 * afterward.
 */
package com.dc.angry.gateway.ping

/**
 * The ping and host-resolve timeouts of tcp_net_config, in milliseconds.
 */
class TimeoutConfig(pingTimeout: Int, resolveTimeout: Int) {
    val pingTimeout: Long = pingTimeout.toLong()
    val resolveHostTimeout: Long = resolveTimeout.toLong()
}
