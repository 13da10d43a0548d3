/*
 * Sets up interaction logs with no extra arguments and a SendFirstLogStrategy given 300. It
 * overrides limitUploadCount to return 360 and tags records as type_interaction.
 */
package com.dc.angry.inner.log2

import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.log.AbsLogMachine
import com.dc.angry.abstraction.impl.log.strategy.SendFirstLogStrategy
import com.dc.angry.api.bean.log.InteractionLogInfo
import com.dc.angry.api.interfaces.log.ILogMachineStrategy

class InteractionLogMachine:AbsLogMachine<InteractionLogInfo>() {

    override fun extArgs(): JSONObject {
        return JSONObject()
    }

    override fun initStrategy(): ILogMachineStrategy<InteractionLogInfo> {
        return SendFirstLogStrategy(this, 300)
    }

    override fun limitUploadCount(): Long {
        return 360
    }

    override fun logType(): String {
        return "type_interaction"
    }
}
