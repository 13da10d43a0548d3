/*
 * Contract for finding a gateway route: connect and connectDefault return the winning client,
 * request returns it with its reply, and getRoute gives the host and port chosen by the last
 * successful probe.
 */
package com.dc.angry.gateway.provider

import com.dc.angry.api.service.external.IGatewayService.GatewayRequestInfo
import com.dc.angry.api.service.external.IGatewayService.GatewayRespondInfo
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.gateway.bean.RouteWiringData

interface RouteProvider<T> {
    /**
     * 默认连接方法
     */
    fun connectDefault(): ITask<T>

    /**
     * 连接方法
     */
    fun connect(attempts: Int): ITask<T>

    /**
     * 探测方法
     */
    fun request(requestInfo: GatewayRequestInfo): ITask<Tuple2<T, GatewayRespondInfo>>

    /**
     * 探测成功后获取路由信息
     */
    fun getRoute(): RouteWiringData?
}
