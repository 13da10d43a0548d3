/*
 * Holds the compression and encryption choice, which defaults to ZSTD and ENCRYPTION.
 */
package com.dc.angry.socket.config

import com.dc.angry.socket.GatewayProtobuf

class DataOperateConfig(
    private var compressType: GatewayProtobuf.CompressType = GatewayProtobuf.CompressType.ZSTD,
    private var encryptType: GatewayProtobuf.EncryptionType = GatewayProtobuf.EncryptionType.ENCRYPTION
) {
    /**
     * Maps protobuf enum numbers to enum values; for an unknown number, forNumber returns null and
     * the !! throws.
     */
    constructor(c: Int, e: Int) : this(
        GatewayProtobuf.CompressType.forNumber(c)!!,
        GatewayProtobuf.EncryptionType.forNumber(e)!!
    )

    fun compressType(): GatewayProtobuf.CompressType = compressType

    fun encryptType(): GatewayProtobuf.EncryptionType = encryptType
}
