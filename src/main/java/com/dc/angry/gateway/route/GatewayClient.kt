/*
 * Builds and reads gateway requests: it fills in and signs the Gw- headers, applies token, storage
 * and client-IP headers from responses, and parses hosts. Services are found lazily and cached in
 * nullable fields, so all code reads them through the getters. gwStorage is the one state carried
 * between calls: applyRespondHeaders sets it and the next buildHeaders sends it back. buildHeaders
 * ends with sign, which hashes the body and service path, so both must be set on a request before
 * its headers are built.
 */
package com.dc.angry.gateway.route

import android.text.TextUtils
import android.util.Base64
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IGameGatewayInnerService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.blankj.utilcode.util.EncryptUtils
import com.dc.angry.utils.log.Agl
import java.util.Locale

object GatewayClient {
    const val HTTPS_PREFIX = "https://"
    fun decompress(raw: ByteArray): ByteArray {
        return dataProcessorService.decompress(dataProcessorService.getCompressType(), raw)
    }

    fun compress(raw: ByteArray): ByteArray {
        return dataProcessorService.compress(dataProcessorService.getCompressType(), raw)
    }

    private var mGatewayInnerService: IGatewayInnerService? = null
    private var mGameGatewayInnerService: IGameGatewayInnerService? = null
    private var mDataProcessorService: IDataProcessorService? = null
    private var mUserService: IUserService? = null
    private var mPackageService: IPackageService? = null
    private var mDeviceInnerService: IDeviceInnerService? = null

    // 服务在使用时查找，未找到时下次使用再查找
    private val gatewayInnerService: IGatewayInnerService
        get() {
            if (mGatewayInnerService == null) {
                mGatewayInnerService = ServiceFinderProxy.findService(IGatewayInnerService::class.java)
            }
            // The !! throws NullPointerException if the lookup still found nothing; the other
            // non-null getters below behave the same way.
            return mGatewayInnerService!!
        }

    // 可能不存在，允许为空
    private val gameGatewayService: IGameGatewayInnerService?
        get() {
            if (mGameGatewayInnerService == null) {
                mGameGatewayInnerService = ServiceFinderProxy.findService(IGameGatewayInnerService::class.java)
            }
            // Unlike the other getters, this returns null instead of throwing, so callers must
            // handle an absent game gateway service.
            return mGameGatewayInnerService
        }

    private val dataProcessorService: IDataProcessorService
        get() {
            if (mDataProcessorService == null) {
                mDataProcessorService = ServiceFinderProxy.findService(IDataProcessorService::class.java)
            }
            return mDataProcessorService!!
        }

    private val userService: IUserService
        get() {
            if (mUserService == null) {
                mUserService = ServiceFinderProxy.findService(IUserService::class.java)
            }
            return mUserService!!
        }

    private val packageService: IPackageService
        get() {
            if (mPackageService == null) {
                mPackageService = ServiceFinderProxy.findService(IPackageService::class.java)
            }
            return mPackageService!!
        }

    private val deviceService: IDeviceInnerService
        get() {
            if (mDeviceInnerService == null) {
                mDeviceInnerService = ServiceFinderProxy.findService(IDeviceInnerService::class.java)
            }
            return mDeviceInnerService!!
        }

    val gwKey2 get() = gatewayInnerService.gwKey
    val appKey: String get() = packageService.getAppKey()

    fun isSuccess(info: IGatewayService.GatewayRespondInfo): Boolean {
        // header["Gw-Code"] == 1 请求才成功
        val gwCode = getHeader(info.header, "Gw-Code")
        // Only the exact string "1" counts as success; a missing header, "01" or " 1" all give
        // false.
        return "1" == gwCode
    }

    fun stripScheme(host: String): String {
        val https = "https://"
        if (host.startsWith(https)) {
            return host.replace(https, "")
        }
        return host
    }

    fun splitHostPort(host: String, defaultPort: String?): Tuple2<String, String?> {
        // Expects a host without a scheme. "a.com:443" gives (a.com, 443); "a.com:" or "a:b:c"
        // give the first part with defaultPort; a host with no colon gives (host, defaultPort).
        if (host.contains(":")) {
            val split = host.split(":".toRegex())
            return if (split.size == 2 && !TextUtils.isEmpty(split[1])) {
                Tuple2(split[0], split[1])
            } else {
                Tuple2(split[0], defaultPort)
            }
        }
        return Tuple2(host, defaultPort)
    }


    fun getHeader(map: Map<String, String>, key: String): String? {
        // Matches the key ignoring case and returns the first hit in the map's iteration order, so
        // when keys differ only by case, which value wins depends on the map.
        return map.entries.find { it.key.equals(key, ignoreCase = true) }?.value
    }


    fun applyRespondHeaders(respondHead: Map<String, String>) {
        // gw-token 更新
        getHeader(respondHead, "Gw-Token")?.also {
            userService.updateGWToken(it)
        }

        // gw-storage 更新
        getHeader(respondHead, "Gw-Storage")?.also {
            if (gwStorage != it) {
                Agl.i(it::class.java.simpleName + "gw-storage has changed : gw-storage $it")
            }
            // Kept only in memory and sent back as Gw-Storage by every later buildHeaders call; it
            // is sent even while still empty.
            gwStorage = it
        }

        // Client-Ip 更新
        getHeader(respondHead, "Client-Ip")?.also {
            deviceService.updateClientIp(it)
        }
    }

    /**
     * 构建 GetRegionRoute 请求
     */
    fun buildRouteRequest(protocolType: ProtocolType): IGatewayService.GatewayRequestInfo {
        val request = IGatewayService.GatewayRequestInfo()
        request.servicePath = "approute"
        request.httpPath = "GetRegionRouteWithProtocol2"
        // The body and servicePath are set before buildHeaders because the signature covers the
        // body's MD5 and the service path; the route request passes no SDK logical region id.
        request.setBody(JSONObject().toJSONString())
        request.header.putAll(buildHeaders(info = request, null, protocolType))
        return request
    }

    fun buildHeaders(info: IGatewayService.GatewayRequestInfo, sdkLogicalRegionId: Int?, protocolType: ProtocolType): Map<String, String> {
        val headers = HashMap<String, String>()
        // Caller headers with null or empty values are dropped, and those that remain are
        // overwritten by any gateway header set below under the same exact key.
        info.header.forEach { (k, v) ->
            if (!v.isNullOrEmpty()) { // 空值不放入 Header
                headers[k] = v
            }
        }
        if (!TextUtils.isEmpty(userService.gwToken)) {
            val gwToken = userService.gwToken
            headers["Gw-Token"] = gwToken
        }
        headers["Gw-Compress-Type"] = dataProcessorService.getCompressType().name
        headers["Gw-Datahandle-Type"] = dataProcessorService.getEncryptType().name
        headers["Gw-Key"] = gwKey2
        headers["Gw-Nonce"] = DateUtil.timestamp(false).toString() + "@" + DeviceUtil.getUUID()
        headers["SDK-Version"] = packageService.getSdkVersion()
        headers["SDK-OS-TYPE"] = "android"// 固定

        sdkLogicalRegionId?.let {
            headers["Gw-SDK-Logical-Region-Id"] = it.toString()
        }

        // Precedence: the game service's id unless it is null or -1, then a non-empty
        // gameRegionId, then sdkLogicalRegionId. With game id -1, an empty gameRegionId and sdk id
        // 3, the header is "3"; if all three fail, it is left out.
        val logicalRegionId = gameGatewayService?.logicalRegionId
        if (logicalRegionId != null && logicalRegionId != -1) {
            headers["Gw-Logical-Region-Id"] = logicalRegionId.toString()

        } else if (!TextUtils.isEmpty(gatewayInnerService.gameRegionId)) {
            headers["Gw-Logical-Region-Id"] = gatewayInnerService.gameRegionId

        } else if (sdkLogicalRegionId != null) {
            headers["Gw-Logical-Region-Id"] = sdkLogicalRegionId.toString()
        }

        headers["Gw-Retail-Id"] = packageService.getRetailId()
        headers["Gw-App-Key"] = packageService.getAppKey()
        headers["X-Request-Ts"] = System.currentTimeMillis().toString()
        headers["Gw-Storage"] = gwStorage
        // This must stay last, because sign covers only the Gw- headers already in the map.
        // SDK-Version, SDK-OS-TYPE and X-Request-Ts lack the Gw- prefix and are never signed.
        headers["Gw-Sign"] = sign(info.bodyByte, headers, info.servicePath, protocolType)

        return headers
    }

    private var gwStorage: String = ""
    private fun sign(content: ByteArray, headers: Map<String, String>, reqServicePath: String, protocolType: ProtocolType): String {
        // For non-DCRPC requests the signed text is POST, a newline, the lowercase hex MD5 of the
        // body and a newline. Then comes each Gw- header as lowercase key:value with a newline,
        // sorted by key, then a slash and the service path, which is "/approute" for a route
        // request.
        val sb = StringBuilder()

        // dcrpc 协议不用
        if (protocolType != ProtocolType.DCRPC) {
            sb.append("POST")
        }

        sb.append("\n")
        sb.append("${EncryptUtils.encryptMD5ToString(content).lowercase(Locale.US)}\n")

        val map = HashMap<String, String>()
        val keyList = ArrayList<String>()
        headers.forEach { (originKey, value) ->
            if (originKey.startsWith("Gw-", ignoreCase = true)) {
                // Lowercasing with Locale.US keeps the sort order and the signed text independent
                // of device locale and header case.
                val key = originKey.lowercase(Locale.US)
                keyList.add(key)
                map[key] = value
            }
        }
        keyList.sort()

        keyList.forEach {
            sb.append("$it:" + map[it] + "\n")
        }

        // dcrpc 协议不用
        if (protocolType != ProtocolType.DCRPC) {
            sb.append("/")
        }

        sb.append(reqServicePath)

        var gwSecret = gatewayInnerService.gwSecret
        var signContent = sb.toString()
        if (TextUtils.isEmpty(gwSecret)) {
            gwSecret = "unknown"
        }
        if (TextUtils.isEmpty(signContent)) {
            signContent = "unknown"
        }
        // The result is the Base64 of the HMAC-SHA1 digest, keyed by gwSecret or "unknown", with
        // no line breaks.
        return String(Base64.encode(EncryptUtils.encryptHmacSHA1(signContent.toByteArray(Charsets.UTF_8), gwSecret.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP), Charsets.UTF_8)
    }
}
