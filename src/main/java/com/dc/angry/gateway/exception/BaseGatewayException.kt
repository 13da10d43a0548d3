/*
 * Common base for gateway exceptions, passing code, optional message and cause to
 * AbsBusinessCodeException.
 */
package com.dc.angry.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

abstract class BaseGatewayException(code: Int, message: String? = null, cause: Throwable? = null) :
    AbsBusinessCodeException(code, message, cause)
