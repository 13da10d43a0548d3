/*
 * Packs an Int into bIntLength big-endian bytes, most significant first, and reads it back; for
 * example 300 with length 2 gives 0x01, 0x2C, which byteArray2Int turns back into 300.
 */
package com.dc.angry.socket.utils

object BitOperate {
    fun int2ByteArray(origin: Int, bIntLength: Int = 4): ByteArray {
        val bs = ByteArray(bIntLength)
        var offset: Int
        for (i in 0 until bIntLength) {
            offset = (bIntLength - i - 1) * 8
            bs[i] = (origin shr offset).toByte()
        }
        return bs
    }

    fun byteArray2Int(origin: ByteArray, bIntLength: Int = 4): Int {
        val values = ByteArray(bIntLength)
        for (i in 0 until bIntLength) {
            values[i] = origin[i]
        }
        var value = 0
        for (i in 0 until bIntLength) {
            val shift = (bIntLength - 1 - i) * 8
            // Masking with 0xFF before shifting stops a negative byte from sign-extending into the
            // higher bytes of the result.
            value = value or (values[i].toInt() and 0x000000FF shl shift)
        }
        return value
    }
}
