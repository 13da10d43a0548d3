/*
 * Logs one vital record by type and id; extra must not be null, the caller may be.
 */
package com.dc.angry.plugin_log.api.logger

interface IVitalLogger {
    fun logVital(type: String, vitalId: String, extra: Any, eventCaller: String?)
}
