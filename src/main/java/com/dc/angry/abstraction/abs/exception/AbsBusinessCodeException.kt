/*
 * Carries a business code and message through RuntimeException, so it can be thrown without being
 * declared, and keeps its own list of related errors beside the single cause. Callers add errors
 * as they collect them and read a copy when the exception is reported.
 */
package com.dc.angry.abstraction.abs.exception

import com.dc.angry.base.ex.IBusinessCodeException

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the SDK's own business exceptions: a numeric code, an optional message (which is both
 * the exception message and the user message) and an optional cause. It can also carry the
 * errors that were suppressed on the way to it, e.g. every failed probe before a connect failure.
 */
open class AbsBusinessCodeException(
    private val code: Int,
    private val msg: String? = null,
    cause: Throwable? = null
) : RuntimeException(msg, cause), IBusinessCodeException {

    // Errors may be added from several callback threads.
    private val suppressedErrors = CopyOnWriteArrayList<Throwable>()

    override fun getCode(): Int = code

    override fun getUserMessage(): String? = msg

    /**
     * Adds the errors in their order. This exception itself is never added.
     */
    fun addAllSuppressException(errors: Collection<Throwable>) {
        for (error in errors) {
            // The check is by identity, so an equal but distinct error is still added, and the
            // same error passed twice is kept twice.
            if (error !== this) {
                suppressedErrors.add(error)
            }
        }
    }

    /**
     * A copy of the suppressed errors, in the order they were added. The errors stay attached,
     * so every reader gets the same list.
     */
    fun takeSuppressedErrors(): List<Throwable> = ArrayList(suppressedErrors)
}
