/*
 * Gateway exception with any code; the one-argument constructor leaves message and cause null.
 */
package com.dc.angry.gateway.exception

class GenericException(code: Int, msg: String?, cause: Throwable? = null) : BaseGatewayException(code, msg, cause) {
    constructor(code: Int) : this(code, null, null)
}
