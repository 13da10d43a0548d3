/*
 * Gateway client fixed to the HTTPS protocol; its HttpTransmitter is built once from that protocol
 * at construction and reused for every distribute call.
 */
package com.dc.angry.gateway.channel

import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.gateway.http.HttpTransmitter

class HttpsGatewayClient(httpsHost: String, httpsPort: String): AbstractGatewayClient(httpsHost, httpsPort) {

    private val transport = HttpTransmitter.forProtocol(getProtocolType())

    override fun getProtocolType(): ProtocolType {
        return ProtocolType.HTTPS
    }

    override fun getTransport(): HttpTransmitter {
        return this.transport
    }

}
