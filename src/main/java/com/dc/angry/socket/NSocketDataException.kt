/*
 * Represents errors in outgoing and incoming socket data, created only through the companion
 * factories because the constructor is private. Each factory accepts an optional cause and binds
 * one ErrCode constant from 5011 to 5016.
 */
package com.dc.angry.socket

class NSocketDataException private constructor(code: Int, info: String, e: Throwable? = null) : NException(code, info, e){

    companion object{
        fun dataPacketIllegalError(info: String, e: Throwable? = null): NSocketDataException{
            return NSocketDataException(ErrCode.RESPOND_DATA_ILLEGAL_ERROR, info, e)
        }

        fun dataParseProtoBufError(info: String, e: Throwable? = null): NSocketDataException {
            return NSocketDataException(ErrCode.RESPOND_DATA_PARSE_ERROR, info, e)
        }

        fun dataReceiveTimeoutError(info: String, e: Throwable? = null): NSocketDataException {
            return NSocketDataException(ErrCode.RESPOND_DATA_TIMEOUT_ERROR, info, e)
        }

        /**
         * The receive side maps to RESPOND_DATA_TYPE_MISMATCH_ERROR (5012), while
         * sendDataTypeMismatchError below uses SOCKET_SEND_DATA_FORMAT_ERROR (5011).
         */
        fun receiveDataTypeMismatchError(info: String, e: Throwable? = null): NSocketDataException {
            return NSocketDataException(ErrCode.RESPOND_DATA_TYPE_MISMATCH_ERROR, info, e)
        }

        fun sendDataTypeMismatchError(info: String, e: Throwable? = null): NSocketDataException{
            return NSocketDataException(ErrCode.SOCKET_SEND_DATA_FORMAT_ERROR, info, e)
        }

        /**
         * Code 5016 labels a failure raised inside a library. When given, e holds the original
         * exception as the cause.
         */
        fun libraryEncounterError(info: String, e: Throwable? = null): NSocketDataException{
            return NSocketDataException(ErrCode.RESPOND_LIBRARY_ENCOUNTER_ERROR, info, e)
        }
    }

}
