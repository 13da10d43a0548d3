/*
 * Gateway exception with a caller-chosen code, where message and cause are optional.
 */
package com.dc.angry.gateway.exception

class NetworkException(code: Int, message: String? = null, cause: Throwable? = null) : BaseGatewayException(code, message, cause)
