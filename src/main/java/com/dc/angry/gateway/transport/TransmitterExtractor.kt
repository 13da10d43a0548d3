/*
 * Drops the elapsed-time half of connectTask's result, so sendRequest continues with only the
 * newly opened connection.
 */
package com.dc.angry.gateway.transport

import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.gateway.channel.GatewayConnection

internal object TransmitterExtractor : Func1<GatewayConnection<*>, Tuple2<GatewayConnection<*>, Long>> {
    override fun call(t: Tuple2<GatewayConnection<*>, Long>): GatewayConnection<*> {
        return t.item1
    }
}
