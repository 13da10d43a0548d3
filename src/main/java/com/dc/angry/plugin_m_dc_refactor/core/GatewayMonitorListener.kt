/*
 * Forwards gateway TCP connect and disconnect callbacks to the helper, which starts draining its
 * queue on connect and holds it on disconnect.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener

internal class GatewayMonitorListener(private val helper: BigDataMonitorHelper) : IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
    override fun onConnected() {
        helper.setConnected(true)
    }

    override fun onDisconnected() {
        helper.setConnected(false)
    }
}
