/*
 * Sets up network-broken logs with no extra arguments. It uses DumpOnlyLogStrategy, unlike the
 * other machines here, which use SendFirstLogStrategy, and tags records as type_network_broken.
 */
package com.dc.angry.inner.log2

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.log.AbsLogMachine
import com.dc.angry.abstraction.impl.log.strategy.DumpOnlyLogStrategy
import com.dc.angry.api.bean.log.NetworkLogInfo
import com.dc.angry.api.interfaces.log.ILogMachineStrategy

class NetworkBrokenLogMachine:AbsLogMachine<NetworkLogInfo>() {
    override fun extArgs(): JSONObject {
        return JSONObject()
    }

    override fun initStrategy(): ILogMachineStrategy<NetworkLogInfo> {
        return DumpOnlyLogStrategy(this)
    }

    override fun logType(): String {
        return "type_network_broken"
    }
}
