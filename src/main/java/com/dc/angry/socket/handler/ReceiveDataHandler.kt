/*
 * Checks that the message is a ReceiveDataPacket, parses its disassembled bytes as GatewayData and
 * fires the result onward. Each failure is thrown instead. Netty then routes it through
 * exceptionCaught down the pipeline, where DataListenHandler reports it.
 */
package com.dc.angry.socket.handler

import com.dc.angry.socket.GatewayProtobuf
import com.dc.angry.socket.NSocketDataException
import com.dc.angry.socket.packet.ReceiveDataPacket
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter

class ReceiveDataHandler: ChannelInboundHandlerAdapter() {

    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
        if (msg !is ReceiveDataPacket) {
            throw NSocketDataException.receiveDataTypeMismatchError("msg type mismatch, expect ReceiveDataPacket but is ${msg?.javaClass}")
        }

        if(!msg.isDataValid()) throw NSocketDataException.dataPacketIllegalError(msg.info())

        val data = try {
            // Any parse failure, such as malformed protobuf bytes, is rewrapped with the original
            // as its cause.
            GatewayProtobuf.GatewayData.parseFrom(msg.toDisassembledData())
        } catch (e: Throwable) {
            throw NSocketDataException.dataParseProtoBufError("parse receive data error, info is ${e.message}", e)
        }

        ctx?.fireChannelRead(data)
    }

}
