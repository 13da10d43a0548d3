/*
 * Decompresses a byte array with the compressor CompressFactory returns for the configured
 * compress type; identity is not used.
 */
package com.dc.angry.socket.auxilliary

import com.dc.angry.socket.NCompressException
import com.dc.angry.socket.config.DataOperateConfig
import com.dc.angry.socket.processor.CompressFactory

internal class OpDataDecompress(config: DataOperateConfig) : AbsDataOperator(config) {

    @Throws(NCompressException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        // This is the inverse of OpDataCompress. It runs second in ReceiveDataChainOperator, on
        // the output of decryption.
        return CompressFactory
                .reuseCompressor(config.compressType())
                .decompress(_in)
    }

}
