/*
 * Holds the numeric error codes that the NException subclasses share, grouped by range: 5001–5008
 * for connection, 5011–5016 for sending and receiving data, 5101–5107 for encryption and 5151–5154
 * for compression. Each factory method in those classes picks one of these constants, so a caller
 * can branch on NException.code.
 */
package com.dc.angry.socket

/**
 * These are const val, so their values are inlined into the calling code. Changing a number
 * requires rebuilding the modules that use it.
 */
object ErrCode {

    /**
     * connect error
     */
    const val CONNECT_SOCKET_FAILED = 5001
    const val USER_DISCONNECT_SOCKET = 5002
    const val REMOTE_CONNECT_BREAK = 5003
    const val SPUB_ILLEGAL_ERROR = 5004
    const val SETUP_SPUB_ERROR = 5005
    const val GATEWAY_RESPOND_ERROR = 5006
    const val REMOTE_CONNECT_TIMEOUT = 5007
    const val CHANNEL_INACTIVE_ERROR = 5008


    /**
     * send/receive data error
     */
    const val SOCKET_SEND_DATA_FORMAT_ERROR = 5011
    const val RESPOND_DATA_TYPE_MISMATCH_ERROR = 5012
    const val RESPOND_DATA_ILLEGAL_ERROR = 5013
    const val RESPOND_DATA_PARSE_ERROR = 5014
    const val RESPOND_DATA_TIMEOUT_ERROR = 5015
    const val RESPOND_LIBRARY_ENCOUNTER_ERROR = 5016


    /**
     * crypt error
     */
    const val ENCRYPT_CIPHER_NOT_FOUND = 5101
    const val DECRYPT_CIPHER_NOT_FOUND = 5102
    const val GENERATE_CPUB_ENCOUNTER_ERROR = 5103
    const val SET_SPUB_CIPHER_NOT_FOUND = 5104
    const val ENCRYPT_ENCOUNTER_ERROR = 5105
    const val DECRYPT_ENCOUNTER_ERROR = 5106
    const val SET_SPUB_ENCOUNTER_ERROR = 5107


    /**
     * compress error
     */
    const val COMPRESS_GZIP_ERROR = 5151
    const val DECOMPRESS_GZIP_ERROR = 5152
    const val COMPRESS_ZSTD_ERROR = 5153
    const val DECOMPRESS_ZSTD_ERROR = 5154
}
