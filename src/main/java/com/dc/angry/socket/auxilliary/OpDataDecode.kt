/*
 * Decrypts a byte array with the crypto CryptoFactory returns for the configured encrypt type and
 * passes identity through to decrypt.
 */
package com.dc.angry.socket.auxilliary

import com.dc.angry.socket.NCryptException
import com.dc.angry.socket.config.DataOperateConfig
import com.dc.angry.socket.processor.CryptoFactory

internal class OpDataDecode(config: DataOperateConfig) : AbsDataOperator(config) {

    @Throws(NCryptException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        // This is the inverse of OpDataEncode. It runs first in ReceiveDataChainOperator, before
        // decompression.
        return CryptoFactory
                .reuseCrypto(config.encryptType())
                .decrypt(identity, _in)
    }

}
