/*
 * Wraps one received frame and checks at construction that its 4-byte length field, found after
 * the optional delimiter, equals the number of bytes that follow it. isDataValid and info report
 * the result, and toDisassembledData strips the header to give the payload.
 */
package com.dc.angry.socket.packet

import com.dc.angry.socket.utils.BitOperate

/**
 * description:
 *   接受数据封包
 */

class ReceiveDataPacket(
    private val data: ByteArray,
    private val containsDelimiter: Boolean
) : DataPacket() {
    private val delimiterSize: Int = 1

    private var message: String = ""
    private var isDataReachEnd: Boolean = false

    init {
        // 4 为数据长度占位大小
        val delimiterOffset = if (containsDelimiter) 1 else 0
        if (data.size < 4 + delimiterOffset) {
            message = "data size small than place holder size, data size is ${data.size}"
            isDataReachEnd = false
        } else {
            val index = (delimiterOffset + 4)
            val dataSize =
                BitOperate.byteArray2Int(data.copyOfRange(delimiterOffset, data.size), 4)
            // Example: with the delimiter, a 15-byte frame whose field reads 10 is valid, since 15
            // - 5 = 10.
            isDataReachEnd = data.size.minus(index) == dataSize

            if (!isDataReachEnd) {
                message =
                    "expect data length is $dataSize, but data size is ${data.size}"
            }
        }
    }

    fun isDataValid() = isDataReachEnd

    fun info() = message

    fun toDisassembledData(): ByteArray {
        val headerSize = if (containsDelimiter) 4 + delimiterSize else 4
        // result holds data.size - headerSize bytes, for example 10 for a 15-byte frame that has
        // the delimiter.
        val result = ByteArray(data.size - headerSize)
        System.arraycopy(
            data,
            headerSize,
            result,
            0,
            result.size
        )
        return result
    }
}
