/*
 * Function object that sends a prepared request over the connection paired with it and returns
 * that connection's response task. GatewayRequester.sendRequest applies it once headers are
 * rebuilt.
 */
package com.dc.angry.gateway.transport

import com.dc.angry.api.service.external.IGatewayService.GatewayRequestInfo
import com.dc.angry.api.service.external.IGatewayService.GatewayRespondInfo
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.gateway.channel.GatewayConnection

internal object RouteTaskMapper : Func1<ITask<GatewayRespondInfo>, Tuple2<GatewayConnection<*>, GatewayRequestInfo>> {
    override fun call(t: Tuple2<GatewayConnection<*>, GatewayRequestInfo>): ITask<GatewayRespondInfo> {
        val transmitter = t.item1
        val request = t.item2
        return transmitter.distribute(request)
    }
}
