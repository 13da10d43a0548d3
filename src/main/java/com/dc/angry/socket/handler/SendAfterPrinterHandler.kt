/*
 * Logs encoded outbound bytes. It is added first among the outbound handlers, so it runs after
 * SendDataHandler has produced the ByteBuf.
 */
package com.dc.angry.socket.handler

import com.dc.angry.socket.utils.NPrinter
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufUtil
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelOutboundHandlerAdapter
import io.netty.channel.ChannelPromise

class SendAfterPrinterHandler : ChannelOutboundHandlerAdapter() {

    override fun write(ctx: ChannelHandlerContext?, msg: Any?, promise: ChannelPromise?) {
        if (msg is ByteBuf) {
            NPrinter.println("INClient: write bytes data: ")
            // getBytes copies the readable bytes without moving the reader index, so the buffer
            // being written is left intact.
            NPrinter.printByte(ByteBufUtil.getBytes(msg))
        }
        super.write(ctx, msg, promise)
    }

}
