/*
 * Shared protocol constants and gateway string keys used across the socket code.
 */
package com.dc.angry.socket.config

object ProtocolConfig {
    const val BYTES_TO_INDICATE_BODY_LENGTH = 4
    const val MAGIC_NUMBER = 0xd2.toByte()

    /**
     * These are string keys. Trace-Id and Http-Path lack the Gw- prefix that the others share.
     */
    const val GW_CODE = "Gw-Code"
    const val GW_KEY = "Gw-Key"
    const val GW_INFO = "Gw-Info"
    const val GW_TRACE_ID = "Trace-Id"
    const val GW_HTTP_PATH = "Http-Path"
    const val GW_APP_KEY = "Gw-App-Key"

    const val GW_CPUB_KEY = "Gw-Cpub"
    const val GW_SPUB_KEY = "Gw-Spub"
}
