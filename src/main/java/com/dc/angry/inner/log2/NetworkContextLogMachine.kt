/*
 * Sets up network-context logs with no extra arguments. It uses SendFirstLogStrategy with only the
 * machine passed in, and tags records as type_network_context.
 */
package com.dc.angry.inner.log2

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.log.AbsLogMachine
import com.dc.angry.abstraction.impl.log.strategy.SendFirstLogStrategy
import com.dc.angry.api.bean.log.NetworkContextLogInfo
import com.dc.angry.api.interfaces.log.ILogMachineStrategy

class NetworkContextLogMachine:AbsLogMachine<NetworkContextLogInfo>() {

    override fun extArgs(): JSONObject {
        return JSONObject()
    }

    override fun initStrategy(): ILogMachineStrategy<NetworkContextLogInfo> {
        return SendFirstLogStrategy(this)
    }

    override fun logType(): String {
        return "type_network_context"
    }
}
