/*
 * Defines the SDK's coded business exception. Companion factories build it for encryption,
 * decryption, compression and decompression failures, each with its own fixed code plus the
 * caller's message and cause.
 */
package com.dc.angry.abstraction.abs.exception

/**
 * Description: SDK 相关的业务异常自定义码
 */
class SDKCodeException(
    code: Int,
    msg: String?,
    e: Throwable?
) : AbsBusinessCodeException(code, msg, e) {


    /**
     * Codes run consecutively, one per factory, so a new failure kind needs a code not already
     * used here.
     */
    companion object {

        fun encryptError(msg: String?, e: Throwable?) =
            SDKCodeException(
                801001,
                msg,
                e
            )

        fun decryptError(msg: String?, e: Throwable?) =
            SDKCodeException(
                801002,
                msg,
                e
            )

        fun compressError(msg: String?, e: Throwable?) =
            SDKCodeException(
                801003,
                msg,
                e
            )

        fun decompressError(msg: String?, e: Throwable?) =
            SDKCodeException(
                801004,
                msg,
                e
            )


    }

}
