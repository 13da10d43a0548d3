/*
 * Pass-through compressor: both methods return the same array they receive, not a copy.
 */
package com.dc.angry.socket.processor

/**
 * description:
 *   无压缩状态
 */

class NoCompressProcessor : ICompressProcessor {
    override fun compress(_in: ByteArray): ByteArray {
        return _in
    }

    override fun decompress(_in: ByteArray): ByteArray {
        return _in
    }
}
