/*
 * Records vital events. The constructor creates both the repository and the uploader from the
 * Context, so no separate start step is needed. Each logVital call stamps the time, stores the
 * bean and calls send() only if the store succeeds.
 */
package com.dc.angry.plugin_log.log.logger

import android.content.Context
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.logger.IVitalLogger
import com.dc.angry.plugin_log.log.LogUploader
import com.dc.angry.plugin_log.log.cache.LogRepository
import com.dc.angry.plugin_log.util.TimeUtil
import java.util.Date

class VitalLogger(context: Context) : BaseLogUploader<VitalLogger.VitalLogBean>(), IVitalLogger {

    init {
        messageTag = "angry_vital"
        // The repository is keyed by messageTag, so messageTag must be assigned on the line above
        // first.
        repository = LogRepository(messageTag, context, VitalLogBean::class.java)
        uploader = LogUploader()
    }

    /**
     * Unlike EventLogger, extra is stored as given and must be non-null. It is not nested under
     * type and id.
     */
    override fun logVital(type: String, vitalId: String, extra: Any, eventCaller: String?) {
        val log =
            VitalLogBean(
                TimeUtil.getISO8601Timestamp(Date()),
                type,
                vitalId,
                eventCaller,
                extra
            )

        // Awaits the put task directly, without wrapping it in Tasker.from.
        repository.put(log).await(object : Tasker.StubAwait<Void>() {
            override fun onSuccess(v: Void?) {
                send()
            }

            override fun onError(e: Throwable?) {
                // The error may be null, hence the safe call. Nothing is sent after a failed put.
                e?.printStackTrace()
            }
        })
    }

    /**
     * Serialized form of one vital. event_caller defaults to null when omitted.
     */
    data class VitalLogBean @JSONCreator constructor(
        @JSONField(name = "log_time") val log_time: String,
        @JSONField(name = "vital_type") val vital_type: String,
        @JSONField(name = "vital_id") val vital_id: String,
        @JSONField(name = "event_caller") val event_caller: String? = null,
        @JSONField(name = "extra") val extra: Any
    )

}
