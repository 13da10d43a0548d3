/*
 * Holds at most one AbstractGatewayClient for requesters whose connections carry no payload type.
 * It hands GatewayRequester the route provider given at construction and swaps in each new client
 * that provider yields.
 */
package com.dc.angry.gateway.transport

import com.dc.angry.gateway.bean.GatewayRouteRegionData
import com.dc.angry.gateway.channel.AbstractGatewayClient
import com.dc.angry.gateway.channel.GatewayConnection
import com.dc.angry.gateway.provider.BaseRouteProvider
import com.dc.angry.gateway.provider.RouteProvider

abstract class BaseRequester : GatewayRequester<Unit> {

    constructor(mRegionData: GatewayRouteRegionData, wiringSelector: BaseRouteProvider) : super(mRegionData) {
        this.wiringSelector = wiringSelector
    }

    private val wiringSelector: BaseRouteProvider

    private var transmitter: AbstractGatewayClient? = null

    override fun getCurrentTransmitter(): GatewayConnection<Unit>? {
        return transmitter
    }

    override fun getWiringSelector(): RouteProvider<out GatewayConnection<Unit>> {
        return wiringSelector
    }

    override fun replaceTransmitter(transmitter: GatewayConnection<Unit>) {
        // Interrupting and dropping the old client before storing the new one keeps at most one
        // client live per requester.
        disconnect()
        this.transmitter = transmitter as AbstractGatewayClient
    }

    override fun disconnect() {
        transmitter?.apply { interrupt() }
        transmitter = null
    }
}
