/*
 * Server failures coded 806001 or 806002, or wrapped from a ConfigException.
 */
package com.dc.angry.gateway.exception

class ServerException(code: Int, msg: String?, cause: Throwable?) : BaseGatewayException(code, msg, cause) {
    companion object factory {
        fun createFirstServerError(msg: String?, cause: Throwable? = null): ServerException = ServerException(806001, msg, cause)
        fun createSecondServerError(msg: String?, cause: Throwable? = null): ServerException = ServerException(806002, msg, cause)

        /**
         * Reuses the ConfigException's code and message, so one built by that type's factories
         * yields 805001 or 805002 here, not an 806 code.
         */
        fun fromConfigException(cause: ConfigException): ServerException = ServerException(cause.code, cause.message, cause)
    }
}
