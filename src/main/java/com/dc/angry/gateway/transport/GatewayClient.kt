/*
 * Contract for a region-bound gateway connection: callers send requests, open a connection whose
 * task yields that connection and a Long elapsed time, tear it down, and read its current route or
 * a text description.
 */
package com.dc.angry.gateway.transport

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.service.external.IGatewayService.GatewayRequestInfo
import com.dc.angry.api.service.external.IGatewayService.GatewayRespondInfo
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.gateway.bean.ProtocolType
import com.dc.angry.gateway.bean.RouteWiringData
import com.dc.angry.gateway.channel.GatewayConnection

interface GatewayClient {

    val regionName: String

    val regionId: Int

    fun sendRequest(info: GatewayRequestInfo): ITask<GatewayRespondInfo>

    /*获取连接对象的协议类型*/
    fun getProtocolType(): ProtocolType

    fun connectTask(): ITask<Tuple2<GatewayConnection<*>, Long>>

    fun disconnect()

    /**
     * In GatewayRequester this is null while no connection is held.
     */
    fun getRouteWiring(): RouteWiringData?

    fun setNetworkChangeListener(listener: IGatewayNetworkChangeListener)

    fun clearNetworkChangeListener()

    fun describe(): String
}
