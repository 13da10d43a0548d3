/*
 * Compresses and decompresses through the ZstdWrap wrapper, one per processor. The wrapper puts
 * its result in a one-element array and returns an empty message on success. Empty input is
 * returned as is, without calling the wrapper.
 */
package com.dc.angry.socket.processor

import com.dc.angry.socket.NCompressException
import com.dc.angryframework.zstdwrap.ZstdWrap

/**
 * description:
 *   使用 Zstd 算法 对数据进行解压与压缩
 */

class ZSTDCompressProcessor : ICompressProcessor {

    private val zstdWrap = ZstdWrap()

    override fun compress(_in: ByteArray): ByteArray {
        if (_in.isEmpty()) return _in

        val out = arrayOfNulls<ByteArray>(1)
        try {
            val msg = zstdWrap.dictCompress(out, _in)
            // A null or non-empty message counts as failure. The exception thrown here is caught
            // by the catch below and rethrown as a new zstd error carrying its message.
            if (msg == null || msg.isNotEmpty()) {
                throw NCompressException.zstdCompressError(msg ?: "zstd compress failed")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            throw NCompressException.zstdCompressError(e.message ?: e.toString(), e)
        }

        return out[0]!!
    }

    override fun decompress(_in: ByteArray): ByteArray {
        if (_in.isEmpty()) return _in

        val out = arrayOfNulls<ByteArray>(1)
        try {
            val msg = zstdWrap.dictDecompress(out, _in)
            if (msg == null || msg.isNotEmpty()) {
                throw NCompressException.zstdDecompressError(msg ?: "zstd decompress failed")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            throw NCompressException.zstdDecompressError(e.message ?: e.toString(), e)
        }

        return out[0]!!
    }
}
