/*
 * Compresses a byte array with the compressor CompressFactory returns for the configured compress
 * type; identity is not used.
 */
package com.dc.angry.socket.auxilliary

import com.dc.angry.socket.NCompressException
import com.dc.angry.socket.config.DataOperateConfig
import com.dc.angry.socket.processor.CompressFactory

internal class OpDataCompress(config: DataOperateConfig) : AbsDataOperator(config) {

    @Throws(NCompressException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        // config.compressType() is read again on every call rather than stored at construction, so
        // each operate looks up its compressor anew.
        return CompressFactory
                .reuseCompressor(config.compressType())
                .compress(_in)
    }
}
