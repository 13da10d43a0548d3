/*
 * Request validation failures coded 803001 for duplicates or 803002 for rejections; they extend
 * AbsBusinessCodeException directly and take no cause.
 */
package com.dc.angry.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException

class ValidationException(code: Int, message: String? = null) : AbsBusinessCodeException(code, message) {
    companion object factory {
        fun duplicateRequest(msg: String?): ValidationException = ValidationException(803001, msg)
        fun rejectedRequest(msg: String?): ValidationException = ValidationException(803002, msg)
    }
}
