package com.dc.angry.api.service.internal

import com.alibaba.fastjson.annotation.JSONField

/**
 * All six level methods share one signature. The caller passes in callerCls, callerFile and
 * callerLine, so a helper that forwards calls should pass on the location it received, or every
 * record points at the helper. EventBean is serialised by fastjson under the key "__info". The two
 * event overloads differ only in the type of extra, and both accept null. vital requires a
 * non-null map.
 */
interface ILogService {

    /**
     * 打印 DEBUG 级别的日志
     * @param info 输出日志内容
     * @param callerCls 交给日志中心的类名
     * @param callerFile 交给日志中心的文件名
     * @param callerLine 交给日志中心的代码行
     */
    fun debug(info: String, callerCls: String?, callerFile: String?, callerLine: Int)

    /**
     * 打印 INFO 级别的日志
     * @param info 输出日志内容
     * @param callerCls 交给日志中心的类名
     * @param callerFile 交给日志中心的文件名
     * @param callerLine 交给日志中心的代码行
     */
    fun info(info: String, callerCls: String?, callerFile: String?, callerLine: Int)

    /**
     * 打印 WARN 级别的日志
     * @param info 输出日志内容
     * @param callerCls 交给日志中心的类名
     * @param callerFile 交给日志中心的文件名
     * @param callerLine 交给日志中心的代码行
     */
    fun warn(info: String, callerCls: String?, callerFile: String?, callerLine: Int)

    /**
     * 打印 ERROR 级别的日志
     * @param info 输出日志内容
     * @param callerCls 交给日志中心的类名
     * @param callerFile 交给日志中心的文件名
     * @param callerLine 交给日志中心的代码行
     */
    fun error(info: String, callerCls: String?, callerFile: String?, callerLine: Int)

    /**
     * 打印 TRACE 级别的日志
     * @param info 输出日志内容
     * @param callerCls 交给日志中心的类名
     * @param callerFile 交给日志中心的文件名
     * @param callerLine 交给日志中心的代码行
     */
    fun trace(info: String, callerCls: String?, callerFile: String?, callerLine: Int)

    /**
     * 打印 FATAL 级别的日志
     * @param info 输出日志内容
     * @param callerCls 交给日志中心的类名
     * @param callerFile 交给日志中心的文件名
     * @param callerLine 交给日志中心的代码行
     */
    fun fatal(info: String, callerCls: String?, callerFile: String?, callerLine: Int)

    /**
     * 交给日志中心的事件信息
     */
    data class EventBean(@JSONField(name = "__info") val __info: String?)

    /**
     * 当数据需要统计并展示在后台时, 调用这个方法
     * @param eventType 事件类型
     * @param eventId 统计子项
     * @param extra 额外维度
     * @param callerCls 调用当前方法的类名
     * @param callerFile 调用当前方法的文件名
     * @param callerLine 调用当前方法的代码行
     */
    fun event(eventType: String, eventId: String, extra: EventBean?, callerCls: String?, callerFile: String?, callerLine: Int)

    /**
     * 等同于接收 [EventBean] 的 [event]
     */
    fun event(eventType: String, eventId: String, extra: Map<String, Any>?, callerCls: String?, callerFile: String?, callerLine: Int)

    /**
     * 这里用于监控 应用的内存/网速, 启动用时 等效果
     * @param vitalType 统计类型
     * @param vitalId 统计子项
     */
    fun vital(vitalType: String, vitalId: String, extra: Map<String, Any>, callerCls: String?, callerFile: String?, callerLine: Int)
}
