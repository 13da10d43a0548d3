/*
 * Logs network events under the android_net category, with the value converted to a JSON object.
 */
@file:JvmName("EventReporter")

package com.dc.angry.gateway.monitor

import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.impl.log.AKLogger

/**
 *  网络事件记录
 */

fun reportEvent(type: String, value: Any) {
}

fun reportEvent(type: String, value: Any, extra1: String, extra2: String, code: Int) {
    // Serializing and then reparsing turns an arbitrary value into a JSON object for the logger.
    AKLogger.event("android_net", type, JSON.parseObject(JSON.toJSONString(value)), extra1, extra2, code)
}
