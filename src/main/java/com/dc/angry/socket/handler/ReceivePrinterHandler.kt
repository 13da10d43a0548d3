/*
 * Logs each inbound GatewayData twice, as raw bytes and as text. The message then always passes on
 * unchanged, and other message types are forwarded without logging.
 */
package com.dc.angry.socket.handler

import com.dc.angry.socket.GatewayProtobuf
import com.dc.angry.socket.utils.NPrinter
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter

class ReceivePrinterHandler : ChannelInboundHandlerAdapter() {

    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
        if (msg is GatewayProtobuf.GatewayData) {
            NPrinter.println("INClient: receive data in bytes: ")
            NPrinter.printByte(msg.toByteArray())
            NPrinter.println("INClient: receive data in string: $msg")
        }
        super.channelRead(ctx, msg)
    }

}
