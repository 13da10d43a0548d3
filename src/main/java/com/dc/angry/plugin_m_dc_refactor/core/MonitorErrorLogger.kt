/*
 * Serves as the shared error handler for building and recording client-open info. It writes the
 * throwable's stack trace through AKLogger at info level, so the failure is visible only in logs
 * and no retry is queued.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import android.util.Log
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.base.arch.action.Action1

internal class MonitorErrorLogger : Action1<Throwable> {

    companion object {
        val instance = MonitorErrorLogger()
    }

    override fun call(e: Throwable?) {
        logError(e)
    }

    private fun logError(e: Throwable?) {
        AKLogger.info("BigDataMonitorHelper monitorOfAppOpen: ${Log.getStackTraceString(e)}",
                "com.dc.angry.plugin_m_dc_refactor.core.BigDataMonitorHelper\$monitorOfAppOpen\$3",
                "BigDataMonitorHelper.kt", 62)
    }

}
