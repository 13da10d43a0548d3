package com.dc.angry.gateway.exception

/**
 * Codes run from 804001 to 804008. Only the wrapped and cause factories attach a cause, and only
 * createAuthMissing requires a non-null message.
 */
class AuthException(code: Int, msg: String?, cause: Throwable? = null) : BaseGatewayException(code, msg, cause) {
    companion object factory {
        fun createAuthMissing(msg: String): AuthException = AuthException(804001, msg)
        fun createAuthInvalid(msg: String?): AuthException = AuthException(804002, msg)
        fun createAuthExpired(msg: String?): AuthException = AuthException(804003, msg)
        fun createAuthDenied(msg: String?): AuthException = AuthException(804004, msg)
        fun createAuthWrapped(msg: String?, cause: Throwable?): AuthException = AuthException(804006, msg, cause)
        fun createAuthCause(msg: String?, cause: Throwable?): AuthException = AuthException(804005, msg, cause)
        fun createAuthUnknown(msg: String?): AuthException = AuthException(804007, msg)
        fun preparing(msg: String?): AuthException = AuthException(804008, msg)
    }
}
