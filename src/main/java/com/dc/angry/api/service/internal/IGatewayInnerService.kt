/*
 * Has the same shape as IGameGatewayInnerService but serves the general gateway, adding a String
 * gameRegionId and using IGatewayService request and response types.
 */
package com.dc.angry.api.service.internal

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask

interface IGatewayInnerService {
    val isGatewayPrepared: Boolean
    val gameRegionId: String
    val logicalRegionId: Int
    val gwKey: String
    val gwSecret: String

    fun checkGatewayConnection(): ITask<Unit>
    fun registerGatewayMonitor(monitor: IGatewayNetworkChangeListener)
    fun unregisterGatewayMonitor(monitor: IGatewayNetworkChangeListener)
    /**
     * The second tuple element is the value converted to cls and is nullable, so callers must
     * handle null alongside the response info.
     */
    fun <T> distributeWithConvert(info: IGatewayService.GatewayRequestInfo, cls: Class<T>): ITask<Tuple2<IGatewayService.GatewayRespondInfo, T?>>
}
