/*
 * Declares one byte-transform step that takes an identity int and may fail with a compression or
 * crypto exception.
 */
package com.dc.angry.socket.auxilliary

import com.dc.angry.socket.NCompressException
import com.dc.angry.socket.NCryptException

internal interface IDataOperator {

    @Throws(NCompressException::class, NCryptException::class)
    fun operate(identity: Int, _in: ByteArray): ByteArray

}
