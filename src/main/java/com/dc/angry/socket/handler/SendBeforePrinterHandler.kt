/*
 * Added last, this is the first outbound handler a channel write reaches. It therefore logs the
 * GatewayData before SendDataHandler encodes it, and the message always continues unchanged.
 */
package com.dc.angry.socket.handler

import com.dc.angry.socket.GatewayProtobuf
import com.dc.angry.socket.utils.NPrinter
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelOutboundHandlerAdapter
import io.netty.channel.ChannelPromise

class SendBeforePrinterHandler : ChannelOutboundHandlerAdapter() {

    override fun write(ctx: ChannelHandlerContext?, msg: Any?, promise: ChannelPromise?) {
        if (msg is GatewayProtobuf.GatewayData) {
            NPrinter.println("INClient: write protobuf data: ")
            NPrinter.println(msg)
        }
        super.write(ctx, msg, promise)
    }

}
