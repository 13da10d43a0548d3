/*
 * Retry failures with a message and cause; the two factories fix the code at 807001 or 807002 and
 * pass the rest through.
 */
package com.dc.angry.gateway.exception

class RetryException(code: Int, message: String?, cause: Throwable?) : BaseGatewayException(code, message, cause) {
    companion object {
        fun createFirstRetry(message: String?, cause: Throwable?): RetryException = RetryException(807001, message, cause)
        fun createSecondRetry(message: String?, cause: Throwable?): RetryException = RetryException(807002, message, cause)
    }
}
