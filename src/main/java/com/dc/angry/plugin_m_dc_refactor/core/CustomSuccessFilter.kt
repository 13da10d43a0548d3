/*
 * Converts a custom-event upload response into the chain's success flag: only status 1 removes the
 * event, while other statuses such as 0 leave it queued.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import com.dc.angry.base.arch.func.Func1
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor

internal class CustomSuccessFilter : Func1<Boolean, IBigDataMonitor.BigDataResponse> {

    companion object {
        val instance = CustomSuccessFilter()
    }

    override fun call(v: IBigDataMonitor.BigDataResponse): Boolean {
        return isSuccessResponse(v)
    }

    private fun isSuccessResponse(response: IBigDataMonitor.BigDataResponse): Boolean {
        return response.status == 1
    }
}
