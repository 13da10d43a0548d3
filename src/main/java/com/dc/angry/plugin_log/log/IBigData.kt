/*
 * Declares the upload call for collected log records: each request carries a message tag, the
 * client's device, key and version details, and a list of records of type T, and the reply is read
 * back as a status code and info text.
 */
package com.dc.angry.plugin_log.log

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.gateway.HttpPath
import com.dc.angry.api.gateway.ServicePath
import com.dc.angry.base.task.ITask

/**
 * The log collector behind the gateway, reached through DynamicBackend.
 */
@ServicePath("adtrace.v2")
interface IBigData<T> {
    @HttpPath("/client_event_list")
    fun upload(logInfo: LogInfo<T>): ITask<LogRespBean>

    data class LogInfo<TR>(
        val msg_tag: String,
        val client_info: ClientInfo,
        val data_array: List<TR>
    ) {
        data class ClientInfo(
            val device_id: String,
            val app_key: String,
            val sdk_version: String,
            val app_version_code: Int,
            val app_version_name: String
        )
    }

    /**
     * fastjson builds this bean through the annotated constructor, filling it from the reply's
     * status and info fields.
     */
    data class LogRespBean @JSONCreator constructor(
        @JSONField(name = "status")
        val status: Int,
        @JSONField(name = "info")
        val info: String)
}
