/*
 * Logs one event by type and id; caller and extra may be null.
 */
package com.dc.angry.plugin_log.api.logger

interface IEventLogger {
    fun log(eventType: String, eventId: String, eventCaller: String?, extra: Any?)
}
