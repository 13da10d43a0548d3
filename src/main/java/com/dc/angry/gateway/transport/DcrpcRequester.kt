/*
 * Requester for the DCRPC protocol that keeps one TcpTransmitter carrying an INClient, chosen by a
 * PingRouteProvider built from the region's DCRPC source entry and the given timeouts.
 * replaceTransmitter and disconnect are synchronized on the requester, so a swap first tears down
 * the old transmitter, then installs the new one with a listener that forwards its start and stop
 * events to the network-change listener.
 */
package com.dc.angry.gateway.transport

import com.dc.angry.gateway.bean.GatewayRouteRegionData
import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.gateway.channel.ConnectionListener
import com.dc.angry.gateway.channel.GatewayConnection
import com.dc.angry.gateway.channel.TcpTransmitter
import com.dc.angry.gateway.provider.PingRouteProvider
import com.dc.angry.gateway.provider.RouteProvider
import com.dc.angry.gateway.ping.TimeoutConfig
import com.dc.angry.socket.client.INClient
import com.dc.angry.utils.log.Agl

class DcrpcRequester(
    mRegionData: GatewayRouteRegionData,
    timeoutConfig: TimeoutConfig
) : GatewayRequester<INClient>(mRegionData) {

    private val wiringSelector: PingRouteProvider = PingRouteProvider(
        mRegionData.getSourceItem(ProtocolType.DCRPC),
        timeoutConfig
    )

    private var transmitter: TcpTransmitter? = null

    override fun getCurrentTransmitter(): GatewayConnection<INClient>? {
        return transmitter
    }

    override fun getWiringSelector(): RouteProvider<out GatewayConnection<INClient>> {
        return wiringSelector
    }

    @Synchronized
    override fun replaceTransmitter(transmitter: GatewayConnection<INClient>) {
        disconnect()
        this.transmitter = transmitter as TcpTransmitter
        // The listener compares the reporting connection with the field at event time, so events
        // from a transmitter that has since been replaced are dropped.
        this.transmitter?.setListener(object : ConnectionListener {
            override fun onStarted(t: GatewayConnection<*>) {
                // only report events of the transmitter currently in use
                if (t == this@DcrpcRequester.transmitter) {
                    networkChangeListener?.onConnected()
                }
            }

            override fun onStopped(t: GatewayConnection<*>) {
                if (t == this@DcrpcRequester.transmitter) {
                    networkChangeListener?.onDisconnected()
                }
            }
        })
        Agl.lm(
            "--SDK alive--transmitter--%d--requester--%d--",
            this.transmitter?.hashCode(),
            hashCode()
        )
    }

    @Synchronized
    override fun disconnect() {
        // Listeners hear a disconnect even when no transmitter is held; the field is nulled only
        // after the log line so the log can still name the old transmitter's hash.
        networkChangeListener?.onDisconnected()
        transmitter?.clearListener()
        transmitter?.shutdown()
        Agl.lm(
            "--SDK abandon--transmitter--%d--requester--%d--",
            transmitter?.hashCode(),
            hashCode()
        )
        transmitter = null
    }

    override fun getProtocolType(): ProtocolType {
        return ProtocolType.DCRPC
    }
}
