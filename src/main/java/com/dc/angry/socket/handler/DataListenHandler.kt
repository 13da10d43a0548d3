/*
 * Last inbound handler; it turns pipeline events into IClientReceiver calls. Decoded GatewayData
 * goes to received. Wrong message types, exceptions from earlier handlers and channel closure all
 * go to exception.
 */
package com.dc.angry.socket.handler

import com.dc.angry.socket.GatewayProtobuf
import com.dc.angry.socket.NConnectException
import com.dc.angry.socket.NException
import com.dc.angry.socket.NSocketDataException
import com.dc.angry.socket.client.IClientReceiver
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter

class DataListenHandler(private val listener: IClientReceiver) : ChannelInboundHandlerAdapter() {

    /**
     * The message is not forwarded further, so the inbound read path ends here.
     */
    override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
        if (msg is GatewayProtobuf.GatewayData) {
            listener.received(msg)
        } else {
            listener.exception(
                NSocketDataException.receiveDataTypeMismatchError(
                    "msg type mismatch, expect MessageProtocol.GatewayData but is ${msg::class.java}"
                )
            )
        }
    }

    override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
        // NException subtypes pass through unchanged. Other throwables are wrapped, falling back
        // to toString when their message is null.
        listener.exception(if (cause is NException) cause else NSocketDataException.libraryEncounterError(cause.message ?: cause.toString(), cause))
    }

    override fun channelInactive(ctx: ChannelHandlerContext?) {
        // Closure is reported as an error, and the event is not passed on.
        listener.exception(NConnectException.channelInactiveError("channel inactive error"))
    }
}
