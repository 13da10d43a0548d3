/*
 * Per-identity state lives in two concurrent maps, and calls must come in this order:
 * generateCPubKey, then setupSPubKey with the server's answer, then encrypt and decrypt, then
 * release. Out-of-order calls throw an NCryptException not-found error, and other failures are
 * wrapped in an encounter error. Identities never share keys.
 */
package com.dc.angry.socket.processor

import android.util.Base64
import com.dc.angry.socket.NCryptException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * description:
 *   ENCRYPTION 数据加解密：握手时交换公钥（Gw-Cpub / Gw-Spub），双方用 ECDH 得到同一个会话密钥
 *
 * Key exchange: each connection (identity) makes an EC P-256 key pair; Gw-Cpub is its public key,
 * X.509-encoded and Base64 (NO_WRAP). The server answers with its own public key the same way in
 * Gw-Spub. Both sides run ECDH and take SHA-256 of the shared secret as an AES-256 key.
 * Cipher: AES/GCM/NoPadding with a fresh 12-byte IV per message, sent as IV || ciphertext+tag.
 */
class DefaultCryptoProcessor : ICryptoProcessor {

    /**
     * Holds the key pair from generateCPubKey until setupSPubKey needs its private half. The pair
     * stays after derivation until release or a new generateCPubKey.
     */
    private val keyPairs = ConcurrentHashMap<Int, KeyPair>()
    private val sessionKeys = ConcurrentHashMap<Int, SecretKeySpec>()
    private val random = SecureRandom()

    override fun generateCPubKey(identity: Int): String {
        try {
            val generator = KeyPairGenerator.getInstance("EC")
            generator.initialize(ECGenParameterSpec(CURVE))
            val keyPair = generator.generateKeyPair()
            keyPairs[identity] = keyPair
            // A new key pair makes the old session key invalid, so encrypt and decrypt fail until
            // setupSPubKey runs again with the server's answer to this key.
            sessionKeys.remove(identity)
            return Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw NCryptException.generateCPubEncounterError("generate cPub failed: $e")
        }
    }

    override fun setupSPubKey(identity: Int, sPub: String) {
        val keyPair = keyPairs[identity]
            ?: throw NCryptException.setSPubCipherNotFound("no cPub was generated for client id: $identity")
        try {
            // Bad Base64, or a malformed or other-curve key, fails here and is wrapped.
            sessionKeys[identity] = deriveKey(keyPair, Base64.decode(sPub, Base64.NO_WRAP))
        } catch (e: Exception) {
            throw NCryptException.setSPubCipherEncounterError("setup sPub failed: $e")
        }
    }

    override fun encrypt(identity: Int, data: ByteArray): ByteArray {
        val key = sessionKeys[identity]
            ?: throw NCryptException.encryptCipherNotFound("no session key for client id: $identity")
        try {
            val iv = ByteArray(IV_SIZE)
            // Uses a fresh random IV for every message, because reusing an IV under one key in GCM
            // breaks its secrecy.
            random.nextBytes(iv)
            // Creates a new Cipher on each call, since Cipher instances are not thread-safe while
            // the maps let several threads share an identity.
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
            // Example: 100 bytes in give 12 IV bytes, 100 ciphertext bytes and a 16-byte tag, so
            // 128 bytes out.
            return iv + cipher.doFinal(data)
        } catch (e: Exception) {
            throw NCryptException.encryptEncounterError("encrypt failed: $e")
        }
    }

    override fun decrypt(identity: Int, data: ByteArray): ByteArray {
        val key = sessionKeys[identity]
            ?: throw NCryptException.decryptCipherNotFound("no session key for client id: $identity")
        try {
            // Input of 12 to 27 bytes passes this check but fails in doFinal, which needs the
            // 16-byte tag.
            if (data.size < IV_SIZE) throw IllegalArgumentException("data shorter than its IV: ${data.size}")
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE))
            // A wrong key or any altered byte fails the GCM tag check, and no plaintext is
            // returned.
            return cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE)
        } catch (e: Exception) {
            throw NCryptException.decryptEncounterError("decrypt failed: $e")
        }
    }

    override fun release(identity: Int) {
        keyPairs.remove(identity)
        sessionKeys.remove(identity)
    }

    companion object {
        private const val CURVE = "secp256r1"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12
        private const val TAG_BITS = 128

        /** ECDH of our key pair with the peer's X.509 public key, then SHA-256: the AES key. */
        private fun deriveKey(own: KeyPair, peerPublic: ByteArray): SecretKeySpec {
            val peerKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(peerPublic))
            val agreement = KeyAgreement.getInstance("ECDH")
            agreement.init(own.private)
            agreement.doPhase(peerKey, true)
            // For P-256 the ECDH secret is 32 bytes; hashing it gives the 32-byte key that the
            // AES-256 cipher uses.
            val secret = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret())
            return SecretKeySpec(secret, "AES")
        }
    }
}
