/*
 * Records leveled system messages. Each log call stamps the time, turns the level into a lowercase
 * name and stores the bean in a repository that onStart builds from repositoryFunc. Unlike event
 * logging, a successful store triggers no send(). Success is ignored and failures are printed.
 */
package com.dc.angry.plugin_log.log.logger

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.api.logger.ISystemLogger
import com.dc.angry.plugin_log.util.TimeUtil
import java.util.Date

class SystemLogger : BaseLogUploader<SystemLogger.SystemLogBean>(), ISystemLogger {
    init {
        messageTag = "angry_log"
    }

    override fun log(logLevel: ISystemLogger.LogLevel, logInfo: String, logCaller: String?) {
        val log = SystemLogBean(
            TimeUtil.getISO8601Timestamp(Date()),
            logLevel.toLevelName(),
            logInfo,
            logCaller
        )
        // SystemSuccessIgnorer discards the Void result, so only failures show, as a stack trace
        // from SystemErrorPrinter.
        Tasker.from(repository.put(log)).await(SystemSuccessIgnorer, SystemErrorPrinter)
    }

    /**
     * Produces the string stored in log_level, so WARN becomes "warn". The when has no else, so
     * each new LogLevel constant needs its own branch here.
     */
    private fun ISystemLogger.LogLevel.toLevelName(): String = when (this) {
        ISystemLogger.LogLevel.TRACE -> "trace"
        ISystemLogger.LogLevel.DEBUG -> "debug"
        ISystemLogger.LogLevel.INFO -> "info"
        ISystemLogger.LogLevel.WARN -> "warn"
        ISystemLogger.LogLevel.ERROR -> "error"
        ISystemLogger.LogLevel.FATAL -> "fatal"
    }

    fun onStart() {
        // Must run after repositoryFunc is assigned and before any log call, because log reads the
        // lateinit repository.
        repository = repositoryFunc(messageTag)
    }

    // Builds the repository for the given message tag
    lateinit var repositoryFunc: (String) -> IRepository<SystemLogBean>

    /**
     * Serialized form of one system message. log_caller may be null.
     */
    data class SystemLogBean @JSONCreator constructor(
        @JSONField(name = "log_time") val log_time: String,
        @JSONField(name = "log_level") val log_level: String,
        @JSONField(name = "log_info") val log_info: String,
        @JSONField(name = "log_caller") val log_caller: String?
    )

}
