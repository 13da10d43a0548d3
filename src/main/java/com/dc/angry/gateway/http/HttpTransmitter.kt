/*
 * Sends gateway requests as HTTPS POSTs through OkHttp and turns the replies into
 * GatewayRespondInfo objects delivered through an ITask. The Factory keeps one transmitter per
 * ProtocolType, and each one has its own client whose timeouts come from RouteManager's config for
 * that protocol. send compresses the body, builds the URL and headers inside a Tasker step, and
 * enqueues the call. The OkHttp callback then completes the await, decompressing the reply as its
 * Gw-Compress-Type header says. Transport errors become ProtocolException 807001, and errors while
 * handling the reply become 807002.
 */
package com.dc.angry.gateway.http

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.exception.ProtocolException
import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.gateway.route.GatewayClient
import com.dc.angry.gateway.route.RouteManager
import com.dc.angry.utils.log.Agl
import com.dianchu.chaosgateway.MessageProtos
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class HttpTransmitter constructor(connectTimeout: Int) {

    /**
     * Filled on first use by resolveDataProcessor and reused after that.
     */
    private var dataProcessor: IDataProcessorService? = null

    companion object Factory {
        private val transmitters = HashMap<ProtocolType, HttpTransmitter>()
        fun forProtocol(protocol: ProtocolType): HttpTransmitter {
            // A transmitter is created on the first request for a protocol and cached. DCDN takes
            // dcdn_timeout, and every other protocol takes http_timeout.
            var t = transmitters[protocol]
            if (t == null) {
                t = if (protocol == ProtocolType.DCDN)
                    HttpTransmitter(RouteManager.dcdnNetConfig.dcdn_timeout)
                else
                    HttpTransmitter(RouteManager.httpsNetConfig.http_timeout)
                transmitters[protocol] = t
            }
            return t
        }
    }

    private val jsonMediaType: MediaType = MediaType.get("application/json; charset=utf-8")

    private var httpClient: OkHttpClient

    /**
     * One value, in milliseconds, sets all four timeouts. For example, 5000 allows 5 s each for
     * connect, read, write and the whole call.
     */
    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .callTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
        // Request logging is added only in debug mode.
        if (Agl.isDebugMode()) builder.addInterceptor(LoggingInterceptor())
        httpClient = builder
            .build()
        httpClient.retryOnConnectionFailure()
    }

    fun send(url: String, port: String, requestInfo: IGatewayService.GatewayRequestInfo): ITask<IGatewayService.GatewayRespondInfo> {
        // With no body bytes, an empty JSON object "{}" is sent.
        val body = requestInfo.bodyByte ?: JSONObject().toJSONString().toByteArray()
        // If compression throws, the raw bytes are sent instead.
        var bc = try {
            GatewayClient.compress(body)
        } catch (e: Exception) {
            body
        }
        val task = Tasker.just(Func0<Request> {
            val builder = Request.Builder()
            val sb = StringBuilder()
            if (!url.startsWith("https://")) sb.append("https://")
            sb.append(url)
            if (!TextUtils.isEmpty(port)) {
                sb.append(":").append(port)
            }
            if (!TextUtils.isEmpty(requestInfo.servicePath)) {
                if (!requestInfo.servicePath.startsWith("/")) sb.append("/")
                sb.append(requestInfo.servicePath)
            }
            if (!TextUtils.isEmpty(requestInfo.httpPath)) {
                if (!requestInfo.httpPath.startsWith("/")) sb.append("/")
                sb.append(requestInfo.httpPath)
            }
            builder.url(sb.toString())
            // Headers whose value is null or empty are skipped.
            for ((key, value) in requestInfo.header) {
                if (value == null || value.isEmpty()) {
                    continue
                }
                builder.addHeader(key, value)
            }
            // The body is labeled as JSON even when it holds compressed bytes.
            return@Func0 builder.post(RequestBody.create(jsonMediaType, bc)).build()
        }).hookMap(Action2<Request, IAwait<IGatewayService.GatewayRespondInfo>> { request, await ->
            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    await.onError(ProtocolException(807001, e.message, e))
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val headers = response.headers()
                        val info = IGatewayService.GatewayRespondInfo()
                        // Health probes need only success, so headers and body are ignored.
                        if ("healthcheck" == requestInfo.servicePath) {
                            await.onSuccess(info)
                            return
                        }
                        // For a repeated header name, OkHttp's get returns the last value.
                        headers.names().forEach { k ->
                            info.header[k] = headers[k]
                        }
                        // Matching ignores case, so "gzip" maps to GZIP. A missing or unknown
                        // header gives null and throws, which the catch below reports as 807002.
                        val compressType = when (response.header("Gw-Compress-Type")?.uppercase(Locale.getDefault())) {
                            "NONE", "NONE_COMPRESS" -> MessageProtos.CompressType.NONE_COMPRESS
                            "GZIP" -> MessageProtos.CompressType.GZIP
                            "ZSTD" -> MessageProtos.CompressType.ZSTD
                            else -> null
                        } ?: throw UnsupportedOperationException(
                            "Compression method not defined (OkHttpClientTransmitter.request(...)): "
                                    + "${response.header("Gw-Compress-Type")} -header: {\n${info.header.entries.joinToString(", \n", transform = HeaderFormatter)}\n}"
                        )
                        // With no response body, info.body stays unset.
                        response.body()?.let { body ->
                            val byteArr = body.bytes()
                            // The bytes are decompressed with the chosen type, then decoded as
                            // UTF-8.
                            info.body = resolveDataProcessor()
                                .decompress(compressType, byteArr)
                                .toString(Charsets.UTF_8)
                        }
                        await.onSuccess(info)
                    } catch (e: Exception) {
                        await.onError(ProtocolException(807002, e.message, e))
                    }
                }
            })
        }).toTask()
        return task
    }

    /**
     * Looks the service up through ServiceFinderProxy on the first call and returns the cached
     * instance after that.
     */
    private fun resolveDataProcessor(): IDataProcessorService {
        if (dataProcessor == null) {
            dataProcessor = ServiceFinderProxy.findService(IDataProcessorService::class.java)
        }
        return dataProcessor!!
    }

}
