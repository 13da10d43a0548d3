/*
 * Gateway socket client that performs a handshake, sends request packets, matches replies to
 * callbacks and keeps a heartbeat running. connect starts the socket through NClientExecutor and,
 * once it is up, sends a handshake packet with id 1. The gateway's answer arrives in received and
 * goes to connectEvent, which installs the server key and marks the client connected. sendData
 * numbers each packet, registers its callback in dataCallbackQueue and schedules a read timeout;
 * received finds the callback by packet id. The fields mConnectFlag, dataPacketSequence,
 * dataCallbackQueue and the crypto entry in CryptoFactory (keyed by this object's hashCode) are
 * shared by all of these paths, and release tears them down.
 */
package com.dc.angry.socket.client

import android.text.TextUtils
import android.util.SparseArray
import androidx.core.util.valueIterator
import com.dc.angry.socket.GatewayProtobuf.CompressType
import com.dc.angry.socket.GatewayProtobuf.EncryptionType
import com.dc.angry.socket.GatewayProtobuf.GatewayData
import com.dc.angry.socket.GatewayProtobuf.MessageType
import com.dc.angry.socket.NCompressException
import com.dc.angry.socket.NConnectException
import com.dc.angry.socket.NCryptException
import com.dc.angry.socket.NException
import com.dc.angry.socket.NSocketDataException
import com.dc.angry.socket.adapter.Message
import com.dc.angry.socket.auxilliary.IDataOperator
import com.dc.angry.socket.auxilliary.ReceiveDataChainOperator
import com.dc.angry.socket.auxilliary.SendDataChainOperator
import com.dc.angry.socket.callback.AtomicConnectCallback
import com.dc.angry.socket.callback.AtomicRespondCallback
import com.dc.angry.socket.callback.INConnectCallback
import com.dc.angry.socket.callback.INPushHandler
import com.dc.angry.socket.callback.INRespondCallback
import com.dc.angry.socket.callback.IUnknownErrorHandler
import com.dc.angry.socket.config.DataOperateConfig
import com.dc.angry.socket.config.HeartbeatConfig
import com.dc.angry.socket.processor.CryptoFactory
import com.dc.angry.socket.utils.NPrinter
import com.dc.angry.socket.utils.ThreadManager
import com.google.protobuf.ByteString
import java.util.HashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

class NClient private constructor(build: NClient.Builder) : INClient,
    IClientReceiver {

    private val TAG: String = "INClient"

    /**
     * Pending response callbacks keyed by packet sequence. Every access locks the array itself,
     * because the sending thread, timeout tasks, the receive path and the release task all touch
     * it. Only the write-failure path and the read-timeout task remove entries; received only
     * reads them.
     */
    private val dataCallbackQueue = SparseArray<INRespondCallback>()

    private val host: String
    private val port: Int
    private val connectTimeout: Long
    private val readTimeout: Long
    private val writeTimeout: Long
    private val gwKey: String
    private val appKey: String
    private val sendDataChainOperator: SendDataChainOperator
    private val receiveDataChainOperator: ReceiveDataChainOperator
    private var mUnknownErrorHandler: IUnknownErrorHandler?
    private var mPushHandler: INPushHandler?
    private var mConnectListener: INConnectCallback? = null

    /**
     * Connection state: 0 before the handshake, 1 after connectEvent accepts the gateway's reply,
     * -1 after release. release returns early on -1, so teardown runs at most once.
     */
    @Volatile
    private var mConnectFlag = 0

    /**
     * Id 1 is reserved for the handshake, and received treats id 1 as its reply. connect resets
     * the value to 1 and sendData pre-increments it, so the first request after connecting gets id
     * 2 and the next gets 3.
     */
    @Volatile
    private var dataPacketSequence = 1

    private val mClientExecutor: NClientExecutor

    private val heartbeatConfig: HeartbeatConfig

    /**
     * Created in connectEvent only when heartbeats are enabled. It is killed by release and by the
     * heartbeat task once the flag drops to 0 or below.
     */
    private var heartbeatTimeoutMonitor: IHeartbeatTimeoutMonitor? = null

    init {
        host = build.host
        port = build.port
        connectTimeout = build.connectTimeout
        readTimeout = build.readTimeout
        writeTimeout = build.writeTimeout

        this.gwKey = build.gwKey
        this.appKey = build.appKey

        // The send and receive operators are both built from the same DataOperateConfig, so by
        // default the client expects replies to be compressed and encrypted the same way it sends.
        sendDataChainOperator = SendDataChainOperator(build.dataOperateConfig)
        receiveDataChainOperator = ReceiveDataChainOperator(build.dataOperateConfig)
        mUnknownErrorHandler = build.unknownErrorHandler

        mPushHandler = build.pushHandler

        this.heartbeatConfig = build.heartbeatConfig

        mClientExecutor = NClientExecutor(this, this)
    }

    override fun connect(listener: INConnectCallback) {
        // The wrapped listener is kept so that connectEvent, release and the connect-timeout task
        // can all report to it later.
        mConnectListener = AtomicConnectCallback(listener)

        // Records only whether the socket-level onConnected fired. The timeout message uses it to
        // tell a socket that never opened apart from a handshake that never finished.
        val socketConnected = AtomicBoolean(false)

        mClientExecutor.connect()
            .updateListener(object : INConnectCallback {

                override fun onConnected() {
                    socketConnected.set(true)
                    // The handshake must carry id 1, because received routes id 1 to connectEvent.
                    dataPacketSequence = 1
                    // Sent without compression or encryption because the server key is not known
                    // yet. It carries the client public key generated for this hashCode together
                    // with the gateway key.
                    val data = GatewayData.newBuilder()
                        .setType(MessageType.REQ)
                        .setId(dataPacketSequence)
                        .setCompress(CompressType.NO_COMPRESS)
                        .setEncryption(EncryptionType.NO_ENCRYPTION)
                        .putMetadata("Gw-Cpub", CryptoFactory.generateCPUB(this@NClient.hashCode()))
                        .putMetadata("Gw-Key", this@NClient.gwKey)
                        .build()
                    mClientExecutor.writeWithSync(data)
                    NPrinter.println("$TAG: socket connected, client id: ${this@NClient.hashCode()}")
                }

                override fun onDisconnected(e: NException) {
                    // Passes the listener given to connect, not the wrapper stored in
                    // mConnectListener.
                    release(listener, e)
                }
            })

        // After connectTimeout ms this task does nothing if the flag is 1. Otherwise it releases
        // with a timeout error. If release already ran, release returns at once on -1. With the
        // default of 10000 ms, a handshake reply arriving after 10 s is too late.
        ThreadManager.postDelay(object : Runnable {
            override fun run() {
                if (mConnectFlag == 1) {
                    return
                }
                release(
                    mConnectListener, NConnectException.remoteConnectTimeout(
                        "connect to remote timeout, socket connected is: ${socketConnected.get()}, " +
                                "config timeout is: $connectTimeout" + "ms"
                    )
                )
            }
        }, connectTimeout)

    }


    /**
     * Drops the crypto state keyed by this hashCode when the object is garbage collected.
     */
    protected fun finalize() {
        NPrinter.println("release crypto, id: ${hashCode()}")
        CryptoFactory.removeCrypto(hashCode())
    }

    /**
     * Synchronized so that incrementing the sequence, registering the callback and writing happen
     * as one step per caller.
     */
    @Synchronized
    @Throws(NCompressException::class, NCryptException::class)
    override fun sendData(request: Message, respondCallback: INRespondCallback?) {

        dataPacketSequence++

        val sequence = dataPacketSequence

        // The body is compressed and encrypted according to the configuration, keyed by hashCode
        // so encryption can use the server key installed in connectEvent.
        val bs =
            sendDataChainOperator.operate(this.hashCode(), request.body)

        // The compress and encryption fields tell the receiver how to decode the body.
        val builder = GatewayData.newBuilder()
            .setType(MessageType.REQ)
            .setId(sequence)
            .setServicePath(request.service)
            .setCompress(sendDataChainOperator.config.compressType())
            .setEncryption(sendDataChainOperator.config.encryptType())
            .setIsOneway(request.isOneWay)
            .setBody(ByteString.copyFrom(bs))

        if (!TextUtils.isEmpty(request.path)) {
            builder.putMetadata("Http-Path", request.path)
        }

        // Header entries with an empty key or value are skipped rather than sent.
        for ((key, value) in request.header.entries) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue
            }
            builder.putMetadata(key, value)
        }

        // Sent only when set; the builder's default appKey is empty.
        if (!TextUtils.isEmpty(appKey)) {
            builder.putMetadata("Gw-App-Key", appKey)
        }

        val data = builder.build()

        val callback = AtomicRespondCallback(respondCallback)

        // Registered before the write, so a fast reply can find it. When respondCallback is null
        // nothing is registered.
        if (respondCallback != null) {
            synchronized(dataCallbackQueue) { dataCallbackQueue.put(sequence, callback) }
        }

        // On a write failure the entry is removed and its callback gets the error. The timeout
        // task below is still scheduled but then finds nothing and stays silent.
        try {
            mClientExecutor.write(data)
        } catch (e: Throwable) {
            val failedCallback = synchronized(dataCallbackQueue) {
                dataCallbackQueue.get(sequence).also { dataCallbackQueue.remove(sequence) }
            }
            failedCallback?.onRespondError(
                NSocketDataException.libraryEncounterError(e.message ?: e.toString(), e)
            )
        }

        // If the entry for this sequence is still present after readTimeout ms, it is removed and
        // reported as timed out. For example, sequence 5 with readTimeout 10000 fails 10 s after
        // sending.
        ThreadManager.postDelay(
            action = object : Runnable {
                override fun run() {
                    val dataRespondCallback = synchronized(dataCallbackQueue) {
                        dataCallbackQueue.get(sequence).also { dataCallbackQueue.remove(sequence) }
                    }
                    dataRespondCallback?.onRespondError(
                        NSocketDataException.dataReceiveTimeoutError(
                            "wait data respond timeout, data seq is: $sequence, read timeout is: $readTimeout"
                        )
                    )
                }
            },
            after = readTimeout
        )
    }

    override fun disconnect() {
        // A user-requested disconnect goes through the same single-shot release path as every
        // error.
        release(
            mConnectListener, NConnectException.userDisconnectSocket(
                "break socket connector by invoke disconnect"
            )
        )
    }

    /**
     * Synchronized and guarded by the flag, so concurrent timeout, error and disconnect paths tear
     * down only once.
     */
    @Synchronized
    private fun release(connectCallback: INConnectCallback?, e: NException) {

        if (mConnectFlag == -1) {
            return
        }
        mConnectFlag = -1

        // The listener hears the error before the executor is released. Clearing mConnectListener
        // afterwards stops later paths from notifying it again.
        connectCallback?.onDisconnected(e)
        mConnectListener = null

        mClientExecutor.release()
        heartbeatTimeoutMonitor?.kill()

        // notify pending callbacks on another thread
        ThreadManager.execute(object : Runnable {
            override fun run() {
                // Works on a cloned snapshot so callbacks run without holding the lock. Each call
                // is wrapped in its own try, so one failing callback does not stop the rest.
                // Entries stay in the queue.
                val snapshot = synchronized(dataCallbackQueue) { dataCallbackQueue.clone() }
                val iterator = snapshot.valueIterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    try {
                        next.onRespondError(e)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        })
        NPrinter.println("$TAG: client disconnected, msg is: ${e.message}, client id: ${hashCode()}")
    }

    private fun connectEvent(data: GatewayData) {
        // A missing Gw-Code falls back to "-1", which fails the check below, just like any code
        // other than "1".
        val code = data.getMetadataOrDefault("Gw-Code", "-1")
        val info = data.getMetadataOrDefault("Gw-Info", "")
        val traceId = data.getMetadataOrDefault("Trace-Id", "")
        if (code != "1") {
            release(
                mConnectListener, NConnectException.gatewayRespondError(
                    "gateway respond code is: $code, info is: $info, trace id is: $traceId"
                )
            )
            return
        }

        // The reply must include the server public key, or the client cannot decrypt later
        // packets.
        val sPub = data.getMetadataOrDefault("Gw-Spub", "")
        if (TextUtils.isEmpty(sPub)) {
            release(
                mConnectListener, NConnectException.sPubIllegalError(
                    "gateway respond sPub is: empty, trace id is: $traceId"
                )
            )
            return
        }

        try {
            // Keyed by hashCode so it pairs with the client key generated in connect.
            CryptoFactory.setupSPUB(this.hashCode(), sPub)
        } catch (e: Throwable) {
            release(
                mConnectListener, NConnectException.setupSPubError(
                    "setup sPub failed: ${e.message}, trace id is: $traceId", e
                )
            )
            return
        }

        // Set only after every check passes; this is what makes the connect-timeout task stand
        // down.
        mConnectFlag = 1
        mConnectListener?.onConnected()

        if (heartbeatConfig.enableHeartbeat) {
            // start heartbeat, monitor heartbeat timeout
            var heartbeatFuture: ScheduledFuture<*>? = null
            heartbeatFuture = ThreadManager.postSchedule(
                object : Runnable {
                    override fun run() {

                        if (mConnectFlag <= 0) {
                            NPrinter.println("$TAG: heartbeat stop, connect flag: $mConnectFlag, client id: ${this@NClient.hashCode()}")
                            heartbeatTimeoutMonitor?.kill()
                            heartbeatFuture?.cancel(true)
                            return
                        }

                        NPrinter.println("$TAG: heartbeat send, client id: ${this@NClient.hashCode()}")
                        mClientExecutor.write(heartbeatConfig.heartbeatData)
                    }
                },
                heartbeatConfig.heartbeatInterval,
                false
            )

            // Any earlier monitor is killed before a new one is started, so two monitors never run
            // at once.
            heartbeatTimeoutMonitor?.kill()
            heartbeatTimeoutMonitor =
                HeartbeatTimeoutMonitor(this, heartbeatConfig.heartbeatInterval)
            heartbeatTimeoutMonitor?.start()
        }

        NPrinter.println("$TAG: gateway connected, client id: ${hashCode()}")
    }

    /**
     * Any heartbeat from the server resets the timeout monitor and notifies the configured ticker.
     */
    private fun heartbeatEvent(heartbeat: GatewayData) {
        heartbeatTimeoutMonitor?.reset()
        heartbeatConfig.heartbeatTicker?.tick(this)
    }

    private fun pushDataEvent(message: Message) {
        mPushHandler?.push(message)
    }

    override fun received(data: GatewayData) {

        // Routing order: heartbeats first, then id 1 as the handshake reply, then replies matched
        // by id.
        if (data.isHeartbeat) {
            heartbeatEvent(data)
            return
        }

        if (data.id == 1) {
            connectEvent(data)
            return
        }

        val callback = synchronized(dataCallbackQueue) { dataCallbackQueue.get(data.id) }

        // A reply that is not one-way and has no pending callback (it timed out or none was given)
        // is dropped before decoding. One-way packets are still decoded so the push handler
        // receives them.
        if (!data.isOneway && callback == null) {
            return
        }

        val bs = try {
            // Decoded with the compress and encryption types the server declares in the packet,
            // not with the local configuration.
            reuseOrCreateReceiveChainOperator(data.compress, data.encryption)
                .operate(this.hashCode(), data.body.toByteArray())
        } catch (e: Throwable) {
            callback?.onRespondError(e)
            return
        }

        val message = Message(
            service = data.servicePath,
            path = data.getMetadataOrDefault("Http-Path", ""),
            body = bs,
            isOneWay = data.isOneway,
            header = HashMap(data.metadataMap)
        )

        if (data.isOneway) {
            pushDataEvent(message)
        }

        callback?.onRespondData(message)
    }

    private fun reuseOrCreateReceiveChainOperator(
        serverCompressType: CompressType,
        serverEncryptType: EncryptionType
    ): IDataOperator {
        // Reuses the configured operator when the server's types match it; otherwise a new
        // operator is built for this packet.
        return if (receiveDataChainOperator.config.compressType() == serverCompressType
            && receiveDataChainOperator.config.encryptType() == serverEncryptType
        ) {
            receiveDataChainOperator
        } else {
            ReceiveDataChainOperator(
                DataOperateConfig(
                    serverCompressType,
                    serverEncryptType
                )
            )
        }
    }

    override fun exception(e: Throwable) {
        // Connection errors tear the client down. Any other error goes to the unknown-error
        // handler and leaves the connection up.
        if (e is NConnectException) {
            release(mConnectListener, e)
            return
        }
        mUnknownErrorHandler?.error(this, e)
    }

    override fun isConnected(): Boolean {
        // True only between a successful handshake and release.
        return mConnectFlag == 1
    }

    override fun readTimeout(): Long {
        return readTimeout
    }

    override fun writeTimeout(): Long {
        return writeTimeout
    }

    override fun connectTimeout(): Long {
        return connectTimeout
    }

    override fun host(): String {
        return host
    }

    override fun port(): Int {
        return port
    }

    /**
     * Host and port are required; every other setting falls back to the defaults below.
     */
    class Builder(val host: String, val port: Int) {

        fun connectTimeout(timeout: Long): Builder {
            this.connectTimeout = timeout
            return this
        }

        fun readTimeout(timeout: Long): Builder {
            this.readTimeout = timeout
            return this
        }

        fun writeTimeout(timeout: Long): Builder {
            this.writeTimeout = timeout
            return this
        }

        fun dataOperateConfig(config: DataOperateConfig): Builder {
            this.dataOperateConfig = config
            return this
        }

        fun heartbeatConfig(config: HeartbeatConfig): Builder {
            this.heartbeatConfig = config
            return this
        }

        fun gatewayKey(key: String): Builder {
            this.gwKey = key
            return this
        }

        fun appKey(key: String): Builder {
            this.appKey = key
            return this
        }

        fun unknownErrorHandler(handler: IUnknownErrorHandler): Builder {
            this.unknownErrorHandler = handler
            return this
        }

        fun pushHandler(handler: INPushHandler): Builder {
            this.pushHandler = handler
            return this
        }

        /**
         * 10 seconds, used as the default for the connect, read and write timeouts.
         */
        private val defaultTimeout = 10 * 1000L

        internal var connectTimeout: Long = defaultTimeout
        internal var readTimeout: Long = defaultTimeout
        internal var writeTimeout: Long = defaultTimeout
        internal var dataOperateConfig: DataOperateConfig = DataOperateConfig()
        internal var heartbeatConfig: HeartbeatConfig = HeartbeatConfig()
        internal var gwKey: String = ""
        internal var appKey: String = ""
        internal var unknownErrorHandler: IUnknownErrorHandler? = null
        internal var pushHandler: INPushHandler? = null

        /**
         * The NClient constructor is private, so this is the only way to create a client.
         */
        fun build(): INClient {
            return NClient(this)
        }
    }
}
