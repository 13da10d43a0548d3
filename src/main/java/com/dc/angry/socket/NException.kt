/*
 * Sealed root of the socket errors: code holds an ErrCode value and info holds the message.
 */
package com.dc.angry.socket

sealed class NException(val code: Int, val info: String, e: Throwable? = null) : Exception(info, e)
