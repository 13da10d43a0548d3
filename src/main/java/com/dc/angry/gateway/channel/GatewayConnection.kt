/*
 * Contract for a gateway endpoint: its address, its protocol, one replaceable listener, a connect
 * step that yields a task of T, and distribute, which returns the response as a task.
 */
package com.dc.angry.gateway.channel

import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.ITask
import com.dc.angry.gateway.bean.ProtocolType

interface GatewayConnection<T> {

    // 主机地址
    val host: String
    // 服务端口
    val port: String

    // 获取传输协议
    fun getProtocolType(): ProtocolType

    // 设置监听
    fun setListener(listener: ConnectionListener)
    // 清除监听
    fun clearListener()

    // 连接
    fun connect(): ITask<T>

    // 服务分派
    fun distribute(info: IGatewayService.GatewayRequestInfo): ITask<IGatewayService.GatewayRespondInfo>
}
