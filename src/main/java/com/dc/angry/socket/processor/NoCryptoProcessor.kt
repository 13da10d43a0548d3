/*
 * Pass-through crypto for unencrypted connections: data comes back as given, the public key is an
 * empty string, and key setup and release do nothing.
 */
package com.dc.angry.socket.processor

/**
 * description:
 *   不加解密的数据处理类
 */
class NoCryptoProcessor : ICryptoProcessor {
    override fun generateCPubKey(identity: Int): String {
        return ""
    }

    override fun setupSPubKey(identity: Int, sPub: String) {

    }

    override fun encrypt(identity: Int, data: ByteArray): ByteArray {
        return data
    }

    override fun decrypt(identity: Int, data: ByteArray): ByteArray {
        return data
    }

    override fun release(identity: Int) {

    }
}
