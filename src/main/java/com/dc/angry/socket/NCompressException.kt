/*
 * Represents compression failures, created only through the companion factories because the
 * constructor is private. Each factory fixes one ErrCode value. The gzip factories require a cause
 * argument, which may still be null, while the zstd factories default the cause to null.
 */
package com.dc.angry.socket

class NCompressException private constructor(code: Int, info: String, e: Throwable? = null) : NException(code, info, e){

    companion object{
        fun gzipCompressError(message: String, e: Throwable?): NCompressException{
            return NCompressException(ErrCode.COMPRESS_GZIP_ERROR, message, e)
        }

        fun gzipDecompressError(message: String, e: Throwable?): NCompressException{
            return NCompressException(ErrCode.DECOMPRESS_GZIP_ERROR, message, e)
        }

        fun zstdCompressError(message: String, e: Throwable? = null): NCompressException {
            return NCompressException(ErrCode.COMPRESS_ZSTD_ERROR, message, e)
        }

        fun zstdDecompressError(message: String, e: Throwable? = null): NCompressException {
            return NCompressException(ErrCode.DECOMPRESS_ZSTD_ERROR, message, e)
        }
    }

}
