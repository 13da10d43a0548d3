/*
 * Connection and routing failures: each carries a business code and also implements
 * IGatewayConnectException, and callers build them through the companion factories.
 */
package com.dc.angry.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException
import com.dc.angry.abstraction.abs.exception.IGatewayConnectException

/**
 * 网关连接相关异常。
 */
class GatewayConnectException(code: Int, msg: String?, cause: Throwable? = null) :
    AbsBusinessCodeException(code, msg, cause), IGatewayConnectException {
    /**
     * Each factory maps one failure kind to a fixed code from 802001 to 802013. Only
     * connectWrapped and connectFromCause keep a cause.
     */
    companion object factory {
        fun connectFailed(msg: String?): GatewayConnectException = GatewayConnectException(802001, msg)
        fun connectRefused(msg: String?): GatewayConnectException = GatewayConnectException(802002, msg)
        fun connectTimeout(msg: String?): GatewayConnectException = GatewayConnectException(802003, msg)
        fun connectReset(msg: String?): GatewayConnectException = GatewayConnectException(802004, msg)
        fun connectClosed(msg: String?): GatewayConnectException = GatewayConnectException(802005, msg)
        fun connectWrapped(msg: String?, cause: Throwable? = null): GatewayConnectException = GatewayConnectException(802006, msg, cause)
        fun connectAborted(msg: String?): GatewayConnectException = GatewayConnectException(802007, msg)
        /**
         * The gwCode goes only into the message text, and the exception code stays 802008; gwCode
         * 3 with msg "x" gives "gw-code=3, gw-msg=x", and a null msg prints as "null".
         */
        fun connectWithGwCode(gwCode: Int, msg: String?): GatewayConnectException = GatewayConnectException(802008, "gw-code=$gwCode, gw-msg=$msg")
        fun connectUnknown(msg: String? = null): GatewayConnectException = GatewayConnectException(802009, msg)
        /**
         * The message is copied from the cause, so a null cause gives both a null message and a
         * null cause.
         */
        fun connectFromCause(cause: Throwable?): GatewayConnectException = GatewayConnectException(802010, cause?.message, cause)
        fun selectRegionFailed(msg: String?): GatewayConnectException = GatewayConnectException(802011, msg)
        fun routeNotFound(msg: String?): GatewayConnectException = GatewayConnectException(802012, msg)
        fun routeDataInvalid(msg: String?): GatewayConnectException = GatewayConnectException(802013, msg)
    }
}
