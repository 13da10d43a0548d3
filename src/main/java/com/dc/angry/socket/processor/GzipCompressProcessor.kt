/*
 * Compresses and decompresses whole byte arrays in memory with the JDK's gzip streams. Any
 * IOException becomes an NCompressException that keeps the original as its cause.
 */
package com.dc.angry.socket.processor

import com.dc.angry.socket.NCompressException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * description:
 *   使用 Gzip 算法 进行数据的压缩与解压缩
 */

class GzipCompressProcessor : ICompressProcessor {

    override fun compress(_in: ByteArray): ByteArray {
        var baOutStream: ByteArrayOutputStream?
        var gzipStream: GZIPOutputStream?

        return try {
            baOutStream = ByteArrayOutputStream()
            gzipStream = GZIPOutputStream(baOutStream)
            gzipStream.write(_in)
            // Closing the gzip stream writes its remaining data and trailer, so calling
            // toByteArray before this would return an incomplete stream.
            gzipStream.close()

            val out = baOutStream.toByteArray()
            baOutStream.flush()
            baOutStream.close()

            return out
        } catch (e: IOException) {
            e.printStackTrace()
            throw NCompressException.gzipCompressError(e.message ?: e.toString(), e)
        }
    }

    override fun decompress(_in: ByteArray): ByteArray {
        val baos = ByteArrayOutputStream()
        var binaryIn: ByteArrayInputStream?
        var binaryOut: GZIPInputStream?
        var result: ByteArray?

        return try {
            binaryIn = ByteArrayInputStream(_in)
            // The constructor reads the gzip header, so input that is empty or not gzip fails here
            // with an IOException.
            binaryOut = GZIPInputStream(binaryIn)

            val buff = ByteArray(256)
            var rc = 0
            // Reads 256 bytes at a time until read returns -1 at the end of the stream.
            while (binaryOut.read(buff, 0, buff.size).also { rc = it } > 0) {
                baos.write(buff, 0, rc)
            }
            binaryOut.close()
            binaryIn.close()
            baos.close()
            result = baos.toByteArray()
            result
        } catch (e: IOException) {
            e.printStackTrace()
            throw NCompressException.gzipDecompressError(e.message ?: e.toString(), e)
        }
    }
}
