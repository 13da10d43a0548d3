/*
 * Builds an outgoing frame from the 0xD2 delimiter, then the payload length as a 4-byte field,
 * then the payload.
 */
package com.dc.angry.socket.packet

import com.dc.angry.socket.utils.BitOperate

/**
 * description:
 *   待发送数据封包
 */

class SendDataPacket(
    private val data: ByteArray
) : DataPacket() {
    private val placeHolderSize = 5

    fun toAssembledData(): ByteArray {
        // 首字节为分隔符 0xD2
        val assembledData = ByteArray(data.size + placeHolderSize)
        assembledData[0] = 0xD2.toByte()

        // The field counts only the payload, so a 10-byte payload gives a 15-byte frame that
        // StickyPackageHandler reads back whole.
        val placeHolder = BitOperate.int2ByteArray(data.size, 4)
        System.arraycopy(
            placeHolder,
            0,
            assembledData,
            1,
            placeHolder.size
        )

        System.arraycopy(
            data,
            0,
            assembledData,
            placeHolderSize,
            data.size
        )
        return assembledData
    }
}
