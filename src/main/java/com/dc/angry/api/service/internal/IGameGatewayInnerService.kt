/*
 * Exposes the game gateway's readiness, region and credential values to other internal code. It
 * lets that code watch network changes through registered listeners and send requests through
 * distributeWithConvert.
 */
package com.dc.angry.api.service.internal

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.service.external.IGameGatewayService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask

interface IGameGatewayInnerService{
    val isGatewayPrepared: Boolean
    val logicalRegionId: Int
    val gwKey: String
    val gwSecret: String

    fun checkGatewayConnection(): ITask<Unit>
    fun registerGatewayMonitor(monitor: IGatewayNetworkChangeListener)
    fun unregisterGatewayMonitor(monitor: IGatewayNetworkChangeListener)
    /**
     * The result pairs the raw response info with a value of type cls, and that value may be null.
     */
    fun <T> distributeWithConvert(info: IGameGatewayService.GameGatewayRequestInfo, cls: Class<T>): ITask<Tuple2<IGameGatewayService.GameGatewayRespondInfo, T?>>
}
