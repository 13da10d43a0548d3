package com.dc.angry.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

/**
 * Extends the abstraction base directly, not BaseGatewayException, and never carries a cause.
 */
class ValidationException(code: Int, message: String? = null) : AbsBusinessCodeException(code, message) {
    companion object {
        fun createFirstValidation(msg: String?): ValidationException = ValidationException(803001, msg)
        fun createSecondValidation(msg: String?): ValidationException = ValidationException(803002, msg)
    }
}
