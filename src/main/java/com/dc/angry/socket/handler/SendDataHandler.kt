/*
 * Encodes outbound GatewayData: it serialises the message, frames the bytes with SendDataPacket
 * and writes a copied buffer toward the socket.
 */
package com.dc.angry.socket.handler

import com.dc.angry.socket.GatewayProtobuf
import com.dc.angry.socket.NSocketDataException
import com.dc.angry.socket.packet.SendDataPacket
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelOutboundHandlerAdapter
import io.netty.channel.ChannelPromise

class SendDataHandler: ChannelOutboundHandlerAdapter() {

    override fun write(ctx: ChannelHandlerContext, msg: Any, promise: ChannelPromise) {
        if (msg !is GatewayProtobuf.GatewayData) {
            // Any other message type is rejected by throwing here.
            throw NSocketDataException.sendDataTypeMismatchError("msg type mismatch error, expect MessageProtocol.GatewayData but received ${msg::class.java}")
        }

        val buffer = msg.toByteArray()
        // The caller's promise is passed along, so the future from writeAndFlush completes only
        // when these framed bytes are written.
        ctx.write(Unpooled.copiedBuffer(SendDataPacket(buffer).toAssembledData()), promise)

    }

}
