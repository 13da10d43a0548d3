/*
 * Encrypts a byte array with the crypto CryptoFactory returns for the configured encrypt type and
 * passes identity through to encrypt.
 */
package com.dc.angry.socket.auxilliary

import com.dc.angry.socket.NCryptException
import com.dc.angry.socket.config.DataOperateConfig
import com.dc.angry.socket.processor.CryptoFactory

internal class OpDataEncode(config: DataOperateConfig) : AbsDataOperator(config) {

    @Throws(NCryptException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        // This runs second in SendDataChainOperator, on the already compressed bytes, so what it
        // outputs is what gets sent.
        return CryptoFactory
                .reuseCrypto(config.encryptType())
                .encrypt(identity, _in)
    }

}
