/*
 * Builds a compress-then-encrypt sender and a decrypt-then-decompress receiver from one shared
 * DataOperateConfig and keeps both as private fields.
 */
package com.dc.angry.socket.adapter

import com.dc.angry.socket.auxilliary.ReceiveDataChainOperator
import com.dc.angry.socket.auxilliary.SendDataChainOperator
import com.dc.angry.socket.config.DataOperateConfig

class DataManageAdapter(private val config: DataOperateConfig) {

    private val sender = SendDataChainOperator(config)

    private val receiver = ReceiveDataChainOperator(config)

    fun assemble() {

    }

    fun parse() {

    }
}
