/*
 * Keeps event JSON strings in a Room table used as a first-in, first-out queue. add appends a row
 * with a timestamp, loadEvents reads the rows oldest first, and removeFirst drops the oldest.
 */
package com.dc.angry.plugin_m_dc_refactor.utils

import android.content.Context

internal class EventStore(context: Context) {

    private val dao = LogDatabase.create(context, "bigdata_event").dao()

    fun loadEvents(): List<String> {
        return dao.loadAll().map { it.data }
    }

    fun add(json: String) {
        dao.insert(LogDao.LogEntry(json, System.currentTimeMillis()))
    }

    fun removeFirst() {
        dao.deleteFirst()
    }
}
