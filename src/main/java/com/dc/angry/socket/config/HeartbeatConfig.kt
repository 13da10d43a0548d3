/*
 * Heartbeat settings: enabled by default with an interval of 5000 and no ticker. The fixed default
 * payload is a GatewayData that carries only isHeartbeat = true.
 */
package com.dc.angry.socket.config

import com.dc.angry.socket.GatewayProtobuf
import com.dc.angry.socket.callback.IHeartbeatTicker

class HeartbeatConfig(
    var enableHeartbeat: Boolean = true,
    var heartbeatInterval: Long = 5000,
    var heartbeatTicker: IHeartbeatTicker? = null,
    val heartbeatData: GatewayProtobuf.GatewayData = GatewayProtobuf.GatewayData.newBuilder().setIsHeartbeat(true).build(),
)
