/*
 * Undoes the send chain for incoming bytes: it decrypts first, then decompresses the result, with
 * the same identity for both steps.
 */
package com.dc.angry.socket.auxilliary

import com.dc.angry.socket.NCompressException
import com.dc.angry.socket.NCryptException
import com.dc.angry.socket.config.DataOperateConfig

internal class ReceiveDataChainOperator(config: DataOperateConfig) : AbsDataOperator(config) {

    private val decompress = OpDataDecompress(config)

    private val decrypt = OpDataDecode(config)

    @Throws(NCompressException::class, NCryptException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        // An empty input is returned unchanged and skips both steps, so neither decryption nor
        // decompression ever sees zero bytes.
        if (_in.isEmpty()) {
            return _in
        }
        // The order here must mirror SendDataChainOperator in reverse, or the decompressor would
        // receive ciphertext.
        return decompress.operate(identity, decrypt.operate(identity, _in))
    }
}
