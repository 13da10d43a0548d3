/*
 * Route provider whose probe clients are HttpsGatewayClient instances, one per usable host and
 * port.
 */
package com.dc.angry.gateway.provider

import com.dc.angry.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.gateway.channel.AbstractGatewayClient
import com.dc.angry.gateway.channel.HttpsGatewayClient

class SecureRouteProvider(
    wiringData: GatewayProtocolWiringData
) : BaseRouteProvider(wiringData) {

    override fun createRoute(host: String, port: String): AbstractGatewayClient {
        return HttpsGatewayClient(host, port)
    }
}
