/*
 * Persists analytics events through EventStore, wrapping each one as a RepositoryMonitor. The tag
 * names the kind of event (client_open or custom_event), and data is the event already serialised
 * to JSON, so each stored row is JSON that contains a JSON string. monitors reads every row back
 * oldest first and parses only the outer wrapper, leaving data as text, while removeFirst drops
 * the oldest row. A preference under the client_open key records whether a client-open event has
 * been stored yet.
 */
package com.dc.angry.plugin_m_dc_refactor.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.utils.sp.PreferManager

class RepositoryHelper(context: Context) {

    private val store = EventStore(context)

    /**
     * Queries the database on every read.
     */
    private val loadRawEvents: List<String>
        get() = store.loadEvents()

    /**
     * Defaults to true when the preference has never been written.
     */
    val isClientOpen: Boolean
        get() = PreferManager.get(CLIENT_OPEN, true) as Boolean //（第一次进应用是true，记录client_open后改成false）

    val monitors: List<RepositoryMonitor>
        get() = this.loadRawEvents.map { json ->
            JSON.parseObject(json, RepositoryMonitor::class.java)
        }

    fun recordClientOpen(info: IBigDataMonitor.ClientOpenInfo): IBigDataMonitor.ClientOpenInfo {
        // The flag is cleared before storing, so it is already false even if the serialisation
        // below throws.
        if (isClientOpen) {
            PreferManager.set(CLIENT_OPEN, false)
        }
        val dataJson = JSON.toJSONString(info)
        val monitor = RepositoryMonitor(CLIENT_OPEN, dataJson)
        val monitorJson = JSON.toJSONString(monitor)
        store.add(monitorJson)
        return info
    }

    fun recordCustomEvent(info: IBigDataMonitor.CustomInfo): IBigDataMonitor.CustomInfo {
        val dataJson = JSON.toJSONString(info)
        val monitor = RepositoryMonitor(CUSTOM_EVENT, dataJson)
        val monitorJson = JSON.toJSONString(monitor)
        store.add(monitorJson)
        return info
    }

    fun removeFirst() {
        store.removeFirst()
    }

    data class RepositoryMonitor
    /**
     * Lets fastjson build the immutable class from the "tag" and "data" keys when monitors parses
     * a row.
     */
    @JSONCreator
    constructor(
        @JSONField(name = "tag") val tag: String,
        @JSONField(name = "data") val data: String
    )

    companion object {

        const val CUSTOM_EVENT = "custom_event"
        const val CLIENT_OPEN = "client_open"
    }
}
