/*
 * Contract for turning a byte array into its compressed form and back, failing with
 * NCompressException.
 */
package com.dc.angry.socket.processor

import com.dc.angry.socket.NCompressException

interface ICompressProcessor {
    @Throws(NCompressException::class)
    fun compress(_in: ByteArray): ByteArray

    @Throws(NCompressException::class)
    fun decompress(_in: ByteArray): ByteArray
}
