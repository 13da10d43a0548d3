/*
 * Gateway client fixed to the DCDN protocol, whose HttpTransmitter is built once per instance from
 * that protocol and returned by every getTransport call.
 */
package com.dc.angry.gateway.channel

import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.gateway.http.HttpTransmitter

class DcdnGatewayClient(dCdnHost: String, dCdnPort: String): AbstractGatewayClient(dCdnHost, dCdnPort) {

    private val transport: HttpTransmitter = HttpTransmitter.forProtocol(getProtocolType())

    override fun getProtocolType(): ProtocolType {
        return ProtocolType.DCDN
    }

    override fun getTransport(): HttpTransmitter {
        return this.transport
    }

}
