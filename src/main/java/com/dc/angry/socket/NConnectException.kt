/*
 * Represents connection-stage errors, created only through the companion factories because the
 * constructor is private. Each factory binds one ErrCode value from 5001 to 5008 to the given
 * message.
 */
package com.dc.angry.socket

class NConnectException private constructor(code: Int, info: String, e: Throwable? = null) : NException(code, info, e) {

    companion object {
        /**
         * Together with setupSPubError, this is the only factory here that can carry an underlying
         * cause. The others pass only a message.
         */
        fun connectSocketFailed(message: String, e: Throwable?): NConnectException {
            return NConnectException(ErrCode.CONNECT_SOCKET_FAILED, message, e)
        }

        fun userDisconnectSocket(message: String): NConnectException {
            return NConnectException(ErrCode.USER_DISCONNECT_SOCKET, message)
        }

        fun remoteConnectBreak(message: String): NConnectException {
            return NConnectException(ErrCode.REMOTE_CONNECT_BREAK, message)
        }

        fun sPubIllegalError(message: String): NConnectException {
            return NConnectException(ErrCode.SPUB_ILLEGAL_ERROR, message)
        }

        /**
         * The cause defaults to null here, unlike connectSocketFailed, where it must be passed
         * explicitly even when null.
         */
        fun setupSPubError(message: String, e: Throwable? = null): NConnectException {
            return NConnectException(ErrCode.SETUP_SPUB_ERROR, message, e)
        }

        fun gatewayRespondError(message: String): NConnectException {
            return NConnectException(ErrCode.GATEWAY_RESPOND_ERROR, message)
        }

        fun remoteConnectTimeout(message: String): NConnectException {
            return NConnectException(ErrCode.REMOTE_CONNECT_TIMEOUT, message)
        }

        fun channelInactiveError(message: String): NConnectException {
            return NConnectException(ErrCode.CHANNEL_INACTIVE_ERROR, message)
        }
    }

}
