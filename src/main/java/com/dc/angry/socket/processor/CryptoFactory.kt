/*
 * Hands out ICryptoProcessor instances by EncryptionType and caches one per type. Both methods
 * lock on the object, so concurrent callers get the same cached instance. The key helpers all go
 * through the single ENCRYPTION processor, which is keyed by identity, so one instance serves
 * every socket.
 */
package com.dc.angry.socket.processor

import com.dc.angry.socket.GatewayProtobuf.EncryptionType
import com.dc.angry.socket.NCryptException

/**
 * description:
 *   数据加解密处理器工厂
 */
object CryptoFactory {

    private val cryptoMap = HashMap<EncryptionType, ICryptoProcessor>()

    @Synchronized
    fun createCrypto(type: EncryptionType): ICryptoProcessor {
        return when (type) {
            EncryptionType.NO_ENCRYPTION -> NoCryptoProcessor()
            EncryptionType.ENCRYPTION -> DefaultCryptoProcessor()
            else -> DefaultCryptoProcessor()
        }
    }

    @Synchronized
    fun reuseCrypto(type: EncryptionType): ICryptoProcessor {
        return cryptoMap[type] ?: createCrypto(type).also {
            cryptoMap[type] = it
        }
    }

    /**
     * Errors are printed and an empty string is returned instead of being thrown. setupSPUB, by
     * contrast, lets NCryptException through.
     */
    fun generateCPUB(identity: Int): String {
        try {
            return reuseCrypto(EncryptionType.ENCRYPTION).generateCPubKey(identity = identity)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return ""
    }

    @Throws(NCryptException::class)
    fun setupSPUB(identity: Int, sPub: String) {
        reuseCrypto(EncryptionType.ENCRYPTION).setupSPubKey(identity = identity, sPub = sPub)
    }

    fun removeCrypto(identity: Int) {
        reuseCrypto(EncryptionType.ENCRYPTION).release(identity)
    }
}
