/*
 * Reacts to each protocol-agreement signal by logging the received flag and asking the shared
 * helper to report a client-open event.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import com.dc.angry.base.arch.action.Action1
import com.dc.angry.utils.log.Agl

internal class AgreeProtocolListener(private val helper: BigDataMonitorHelper) : Action1<Boolean> {
    override fun call(v: Boolean?) {
        handleAgreeProtocol(v)
    }

    private fun handleAgreeProtocol(mock: Boolean?) {
        Agl.i("Sensitive information BigDataMonitorService onAgreeProtocol()  mock = %s", mock)
        helper.reportClientOpen()
    }
}
