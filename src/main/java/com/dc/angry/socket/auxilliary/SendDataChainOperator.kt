/*
 * Prepares outgoing bytes by compressing them first, then encrypting the compressed output with
 * the given identity.
 */
package com.dc.angry.socket.auxilliary

import com.dc.angry.socket.NCompressException
import com.dc.angry.socket.NCryptException
import com.dc.angry.socket.config.DataOperateConfig

internal class SendDataChainOperator(config: DataOperateConfig) : AbsDataOperator(config) {

    private val compress = OpDataCompress(config)

    private val encode = OpDataEncode(config)

    @Throws(NCompressException::class, NCryptException::class)
    override fun operate(identity: Int, _in: ByteArray): ByteArray {
        // There is no empty-input shortcut here, so an empty array goes through both steps. An
        // exception from either step propagates to the caller.
        return encode.operate(identity, compress.operate(identity, _in))
    }

}
