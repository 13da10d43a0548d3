/*
 * Gateway exception whose code, message and cause must all be passed explicitly.
 */
package com.dc.angry.gateway.exception

class ProtocolException(code: Int, message: String?, cause: Throwable?) : BaseGatewayException(code, message, cause)
