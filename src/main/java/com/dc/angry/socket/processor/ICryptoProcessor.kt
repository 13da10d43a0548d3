/*
 * Contract for key exchange and encryption keyed by a socket identity, so one implementation can
 * hold keys for many sockets at once. release discards the state kept for an identity.
 * CryptoFactory caches one instance per EncryptionType and calls these methods.
 */
package com.dc.angry.socket.processor

import com.dc.angry.socket.NCryptException

interface ICryptoProcessor {
    /**
     * @desc 生成初始CPub
     *
     * @param identity  socket实例身份
     */
    @Throws(NCryptException::class)
    fun generateCPubKey(identity: Int): String

    /**
     * @desc 设置SPub
     *
     * @param identity  socket实例身份
     */
    @Throws(NCryptException::class)
    fun setupSPubKey(identity: Int, sPub: String)

    /**
     * @desc 加密对象数据
     *
     * @param identity  socket实例身份
     */
    @Throws(NCryptException::class)
    fun encrypt(identity: Int, data: ByteArray): ByteArray

    /**
     * @desc 解密对象数据
     *
     * @param identity  socket实例身份
     */
    @Throws(NCryptException::class)
    fun decrypt(identity: Int, data: ByteArray): ByteArray

    /**
     * @desc 释放密库
     *
     * @param identity  socket实例身份
     */
    fun release(identity: Int)
}
