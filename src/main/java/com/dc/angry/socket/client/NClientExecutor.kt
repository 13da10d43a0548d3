/*
 * Builds one Netty client bootstrap for the host and port read from client at construction, and
 * relays decoded gateway messages and errors to receiver. Inbound bytes pass StickyPackageHandler,
 * ReceiveDataHandler, ReceivePrinterHandler and DataListenHandler in that order. Writes start at
 * the pipeline tail, so they pass SendBeforePrinterHandler, SendDataHandler and then
 * SendAfterPrinterHandler. Once release runs, the isReleased flag mutes every callback to
 * receiver.
 */
package com.dc.angry.socket.client

import com.dc.angry.socket.GatewayProtobuf
import com.dc.angry.socket.callback.NConnectFuture
import com.dc.angry.socket.handler.DataListenHandler
import com.dc.angry.socket.handler.ReceiveDataHandler
import com.dc.angry.socket.handler.ReceivePrinterHandler
import com.dc.angry.socket.handler.SendAfterPrinterHandler
import com.dc.angry.socket.handler.SendBeforePrinterHandler
import com.dc.angry.socket.handler.SendDataHandler
import com.dc.angry.socket.handler.StickyPackageHandler
import io.netty.bootstrap.Bootstrap
import io.netty.channel.ChannelInitializer
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import java.util.concurrent.atomic.AtomicBoolean

class NClientExecutor(private val client: INClient, private val receiver: IClientReceiver) {

    private val bootstrap = Bootstrap()
    private var clientEventGroup: NioEventLoopGroup? = NioEventLoopGroup()
    private var socketChannel: NioSocketChannel? = null
    /**
     * Set by release and read from event-loop threads by the receiver wrapper below.
     */
    private var isReleased = AtomicBoolean(false)

    init {
        bootstrap.group(clientEventGroup)
            .channel(NioSocketChannel::class.java)
            .remoteAddress(client.host(), client.port())
            .handler(object : ChannelInitializer<NioSocketChannel>() {
                override fun initChannel(ch: NioSocketChannel) {
                    // Kept so that write and writeWithSync can reach the channel; it stays null
                    // until Netty initialises a channel, so earlier writes do nothing.
                    socketChannel = ch

                    // in handler
                    ch.pipeline().addLast(StickyPackageHandler())
                    ch.pipeline().addLast(ReceiveDataHandler())
                    ch.pipeline().addLast(ReceivePrinterHandler())
                    // Wraps receiver so that data or errors arriving after release are dropped.
                    // Because the flag is set before shutdown starts, this includes the
                    // channel-inactive error raised by the shutdown itself.
                    ch.pipeline().addLast(DataListenHandler(object : IClientReceiver {
                        override fun received(data: GatewayProtobuf.GatewayData) {
                            if (isReleased.get()) return
                            receiver.received(data)
                        }

                        override fun exception(e: Throwable) {
                            if (isReleased.get()) return
                            receiver.exception(e)
                        }
                    }))

                    // out handler
                    ch.pipeline().addLast(SendAfterPrinterHandler())
                    ch.pipeline().addLast(SendDataHandler())
                    ch.pipeline().addLast(SendBeforePrinterHandler())
                }
            })
    }

    /**
     * connect to gateway
     */
    internal fun connect(): NConnectFuture {
        // Each channel that NConnectFuture opens from this bootstrap gets the pipeline built in
        // init.
        return NConnectFuture(bootstrap)
    }

    /**
     * release all resources
     */
    fun release() {
        // Runs only when the group is null or still live. The isReleased check then makes any
        // later call return early, so shutdownGracefully is requested at most once.
        if (clientEventGroup == null
            || (!clientEventGroup!!.isShutdown && !clientEventGroup!!.isShuttingDown && !clientEventGroup!!.isTerminated)
        ) {
            if (isReleased.get()) return
            isReleased.set(true)
            clientEventGroup?.shutdownGracefully()
            clientEventGroup = null
        }
    }

    fun write(data: GatewayProtobuf.GatewayData) {
        // Fire-and-forget: the outcome of the write is not observed.
        socketChannel?.writeAndFlush(data) ?: return
    }

    fun writeWithSync(data: GatewayProtobuf.GatewayData) {
        // sync blocks the caller until the write finishes and rethrows the write's failure cause.
        socketChannel?.writeAndFlush(data)?.sync()
    }
}
