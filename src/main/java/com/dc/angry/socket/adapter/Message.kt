/*
 * Carries one message: target service and path, raw body bytes, a one-way flag and string headers
 * that default to an empty map.
 */
package com.dc.angry.socket.adapter

data class Message(
        val service: String,
        val path: String,
        val body: ByteArray,
        val isOneWay: Boolean,
        val header: Map<String, String> = HashMap()) {

    // Compares the body by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Message

        if (service != other.service) return false
        if (path != other.path) return false
        if (!body.contentEquals(other.body)) return false
        if (isOneWay != other.isOneWay) return false

        return header == other.header
    }

    /**
     * Hashes the same five fields that equals compares, using the body's content hash, so messages
     * that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = service.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + body.contentHashCode()
        result = 31 * result + isOneWay.hashCode()
        result = 31 * result + header.hashCode()
        return result
    }
}
