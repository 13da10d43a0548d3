/*
 * Records analytics events: each log call stamps the current time, nests the extra payload under
 * its type and id, stores the bean in the repository, then calls send() only if the store
 * succeeds. The repository is built by onStart from repositoryFunc, so repositoryFunc must be set
 * and onStart called before the first log.
 */
package com.dc.angry.plugin_log.log.logger

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.api.logger.IEventLogger
import com.dc.angry.plugin_log.util.TimeUtil
import java.util.Date

class EventLogger : BaseLogUploader<EventLogger.EventLogBean>(), IEventLogger {

    init {
        messageTag = "angry_event"
    }

    override fun log(eventType: String, eventId: String, eventCaller: String?, extra: Any?) {
        // The payload is nested by type, then by id: eventType "click", eventId "ok" and extra 3
        // give {"click": {"ok": 3}}. The outer map is non-null even when extra is null, which
        // meets the bean's non-null extra field.
        val log = EventLogBean(
            TimeUtil.getISO8601Timestamp(Date()),
            eventType,
            eventId,
            eventCaller,
            mapOf(
                eventType to mapOf(
                    eventId to extra
                )
            ))

        // send() runs only after put succeeds. A failed put is printed by EventErrorPrinter and
        // nothing is sent.
        Tasker.from(repository.put(log)).await(Action1 { send() }, EventErrorPrinter)
    }

    fun onStart() {
        // Throws if repositoryFunc has not been assigned yet, because it is lateinit.
        repository = repositoryFunc(messageTag)
    }

    // Builds the repository for the given message tag
    lateinit var repositoryFunc: (String) -> IRepository<EventLogBean>

    /**
     * JSON shape of one event. JSONField fixes the serialized keys, and JSONCreator lets fastjson
     * rebuild the bean through this constructor.
     */
    data class EventLogBean @JSONCreator constructor(
        @JSONField(name = "event_time") val event_time: String,
        @JSONField(name = "event_type") val event_type: String,
        @JSONField(name = "event_id") val event_id: String,
        @JSONField(name = "event_caller") val event_caller: String? = null,
        @JSONField(name = "extra") val extra: Any
    )


}
