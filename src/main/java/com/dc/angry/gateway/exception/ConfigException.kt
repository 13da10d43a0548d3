/*
 * Configuration failure with a business code; the factories fix it at 805001 or 805002, and the
 * cause defaults to null.
 */
package com.dc.angry.gateway.exception

class ConfigException(code: Int, msg: String, cause: Throwable?) : BaseGatewayException(code, msg, cause) {
    constructor(code: Int, msg: String) : this(code, msg, null)

    companion object factory {
        fun createPrimary(msg: String, cause: Throwable? = null): ConfigException = ConfigException(805001, msg, cause)
        fun createSecondary(msg: String, cause: Throwable? = null): ConfigException = ConfigException(805002, msg, cause)
    }
}
