/*
 * Reports app launch timing as "android_launch" events, sent only from the process whose name
 * equals the package name. launchTimeMillis is fixed when the object is first initialized.
 * recordAppLaunch reports that instant with zero duration, and recordAppVisible reports the
 * current time and the time elapsed since then. Each call checks the process again through
 * ActivityManager.
 */
package com.dc.angry.abstraction.impl.log.operator

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.utils.common.UIHandler

object LaunchEventDelegate {

    /**
     * Set on the first access to this object, not at process start.
     */
    private val launchTimeMillis = System.currentTimeMillis()

    // 获取当前进程名
    private fun getCurrentProcessName(context: Context): String {
        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName: String = ""
        // If no running process has our pid, the name stays empty, isMainProcess returns false and
        // nothing is logged.
        for (info in am.runningAppProcesses) {
            if (info.pid == pid) {
                processName = info.processName
            }
        }
        return processName
    }

    // 判断是否是主进程
    fun isMainProcess(context: Context): Boolean {
        return context.packageName == getCurrentProcessName(context)
    }

    fun recordAppLaunch(context: Context) {
        if (isMainProcess(context)) {
            logEvent("launch_3000", LaunchLogInfo(launchTimeMillis, 0L))
        }
    }

    fun recordAppVisible(context: Context) {
        if (isMainProcess(context)) {
            logEvent(
                "launch_3001",
                LaunchLogInfo(System.currentTimeMillis(), System.currentTimeMillis()- launchTimeMillis)
            )
        }
    }


    private fun logEvent(actionId: String,launchLog: LaunchLogInfo) {
        // As in InitEventDelegate, serialization and logging run on a background thread.
        UIHandler.runOnSubThread {
            AKLogger.event("android_launch", actionId, JSONObject.parseObject(JSON.toJSONString(launchLog)),
                "com.dc.angry.abstraction.impl.log.operator.LaunchEventDelegate\$logEvent\$1", "LaunchEventDelegate.kt", 48)
        }
    }

    data class LaunchLogInfo(var timeMillis: Long, var duration: Long)
}
