/*
 * Maps a CompressType to its ICompressProcessor; any other value falls back to no compression.
 */
package com.dc.angry.socket.processor

import com.dc.angry.socket.GatewayProtobuf.CompressType

object CompressFactory {

    fun createCompressor(type: CompressType): ICompressProcessor {
        return when (type) {
            CompressType.NO_COMPRESS -> NoCompressProcessor()
            CompressType.GZIP -> GzipCompressProcessor()
            CompressType.ZSTD -> ZSTDCompressProcessor()
            else -> NoCompressProcessor()
        }
    }

    /**
     * reuseCompressor keeps the first processor made for each type and returns it on later calls,
     * while createCompressor always builds a new one.
     */
    private val CompressorMap: HashMap<CompressType, ICompressProcessor> = HashMap<CompressType, ICompressProcessor>()
    fun reuseCompressor(type: CompressType): ICompressProcessor {
        return CompressorMap[type] ?: createCompressor(type).also {
            CompressorMap[type] = it
        }
    }
}
