/*
 * Receives gateway protobuf data and connection failures, such as heartbeat timeouts.
 */
package com.dc.angry.socket.client

import com.dc.angry.socket.GatewayProtobuf

interface IClientReceiver {

    fun received(data: GatewayProtobuf.GatewayData)

    fun exception(e: Throwable)

}
