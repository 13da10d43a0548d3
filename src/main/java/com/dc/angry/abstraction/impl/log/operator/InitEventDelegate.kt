/*
 * Reports the stages of one initialization run as "android_init" events, each carrying a trace id
 * and the milliseconds elapsed since the run began. logInitStart has to come first, because it
 * stores the start time and trace id that every later stage method reads; before it runs, the
 * trace id is empty and the start time is zero. Every event goes through logEvent, which
 * serializes it to JSON with fastjson and hands it to AKLogger on a background thread. The finish
 * event is sent at most once per process.
 */
package com.dc.angry.abstraction.impl.log.operator

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.utils.common.UIHandler

object InitEventDelegate {
    private var mInitTraceId = ""

    private var mInitStartTime = 0L

    /**
     * One-shot action for the finish event. logInitFinish clears it after its first run, so later
     * calls send nothing, even after a new logInitStart.
     */
    private var mFinishAction: Action0? = Action0 {
        val log = InitLogInfo(mInitTraceId, System.currentTimeMillis() - mInitStartTime)
        logEvent("init_2004", log)
    }

    /**
     * 基础服务开始初始化
     */
    @JvmStatic
    fun logInitStart(traceId: String){
        mInitStartTime = System.currentTimeMillis()
        mInitTraceId = traceId
        val log = InitLogInfo(traceId,0)
        logEvent("init_2000", log)
    }

    /**
     * 基础初始化流程执行结束
     */
    @JvmStatic
    fun logInitBaseEnd(){
        val log = InitLogInfo(mInitTraceId,System.currentTimeMillis() - mInitStartTime)
        logEvent("init_2001", log)
    }

    /**
     * 初始化成功
     */
    @JvmStatic
    fun logInitSuccess(){
        val log = InitLogInfo(mInitTraceId,System.currentTimeMillis() - mInitStartTime)
        logEvent("init_2002",log)
    }

    /**
     * 初始化失败
     */
    @JvmStatic
    fun logInitFailed(){
        val log = InitLogInfo(mInitTraceId,System.currentTimeMillis() - mInitStartTime)
        logEvent("init_2003", log)
    }

    /**
     * 游戏本身初始化成功
     */
    @JvmStatic
    fun logGameInitSuccess(){
        val log = InitLogInfo(mInitTraceId,System.currentTimeMillis() - mInitStartTime)
        logEvent("init_2011", log)
    }

    /**
     * 游戏本身初始化失败
     */
    @JvmStatic
    fun logGameInitFailed(){
        val log = InitLogInfo(mInitTraceId,System.currentTimeMillis() - mInitStartTime)
        logEvent("init_2012", log)
    }

    /**
     * 整个初始化流程全部结束
     */
    @JvmStatic
    fun logInitFinish() {
        // An empty trace id means logInitStart has not stored one yet, so the action stays armed
        // for a later call.
        if (!TextUtils.isEmpty(mInitTraceId)) {
            mFinishAction?.call()
            mFinishAction = null
        }
    }

    /**
     * 一些其他在初始化阶段的统计记录
     */
    @JvmStatic
    fun logClientInvokeEvent(actionId: String, duration: Long, traceId: String) {
        // Joins the run's trace id to the caller's, so "abc" and "x1" give "abc-x1". The duration
        // comes from the caller and is not measured here.
        val log = InitLogInfo("$mInitTraceId-$traceId", duration)
        logEvent(actionId, log)
    }

    /**
     * 记录初始化统计
     */
    fun logEvent(actionId:String,initLog: InitLogInfo){
        // The record is built before this call, so its duration reflects when the caller logged
        // it, not when the background thread runs.
        UIHandler.runOnSubThread {
            AKLogger.event("android_init", actionId, JSONObject.parseObject(JSON.toJSONString(initLog)),
                "com.dc.angry.abstraction.impl.log.operator.InitEventDelegate\$logEvent\$1", "InitEventDelegate.kt", 75)
        }
    }

    data class InitLogInfo(var traceId: String, var duration: Long)
}
