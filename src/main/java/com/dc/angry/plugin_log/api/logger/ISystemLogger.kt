/*
 * Logs a text message at one of six levels, declared from TRACE to FATAL; the caller may be null.
 */
package com.dc.angry.plugin_log.api.logger

interface ISystemLogger {

    enum class LogLevel {
        TRACE, DEBUG, INFO, WARN, ERROR, FATAL
    }

    fun log(logLevel: LogLevel, logInfo: String, logCaller: String?)
}
