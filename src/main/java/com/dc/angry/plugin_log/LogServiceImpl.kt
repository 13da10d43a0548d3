/*
 * Routes the SDK's log, event and vital calls to three loggers and echoes each one to the console
 * through Agl. The loggers are built only when the application-create callback runs after
 * onServiceStart, so calls made before then reach uninitialised lateinit properties and throw. The
 * event and system loggers each get their own LogUploader and a factory that makes a repository
 * per message tag; the event repository is given the Android context, the system one is not. Ten
 * seconds after creation, one delayed send flushes all three loggers.
 */
package com.dc.angry.plugin_log

import com.dc.angry.api.interfaces.ICompressHandler
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.api.service.internal.ILogService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.plugin_log.api.ISendListener
import com.dc.angry.plugin_log.api.logger.IEventLogger
import com.dc.angry.plugin_log.api.logger.ISystemLogger
import com.dc.angry.plugin_log.api.logger.IVitalLogger
import com.dc.angry.plugin_log.log.cache.LogRepository as ContextLogRepository
import com.dc.angry.plugin_log.log.cache.FileLogRepository as SimpleLogRepository
import com.dc.angry.plugin_log.log.LogUploader
import com.dc.angry.plugin_log.log.logger.EventLogger
import com.dc.angry.plugin_log.log.logger.SystemLogger
import com.dc.angry.plugin_log.log.logger.VitalLogger
import com.blankj.utilcode.util.AppUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl

@ServiceProvider(ILogService::class)
class LogServiceImpl : IServiceLifecycle<Void>, ILogService {

    /**
     * androidService must be set before onServiceStart, because it supplies both the lifecycle
     * event subscribed to there and the context used in initContext.
     */
    lateinit var androidService: IAndroidService
    lateinit var packageService: IPackageService
    lateinit var deviceService: IDeviceService
    lateinit var compressHandler: ICompressHandler
    lateinit var dataProcessorService: IDataProcessorService

    /**
     * Assigned only in initContext; any logging call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventLogger: IEventLogger
    private lateinit var systemLogger: ISystemLogger
    private lateinit var vitalLogger: IVitalLogger
    private lateinit var sendListener: ISendListener


    override fun onServiceLoad(t: Void?) {

    }

    override fun onServiceUnload() {
    }

    override fun trace(info: String, callerCls: String?, callerFile: String?, callerLine: Int) {
        // In a non-debug build, trace calls are dropped entirely rather than only hidden from the
        // console.
        if (AppUtils.isAppDebug()) {
            val callerInfo = getCallerInfo(callerCls, callerFile, callerLine)

            Agl.d("angry_log_trace: info = $info, callerInfo = $callerInfo")

            systemLogger.log(ISystemLogger.LogLevel.TRACE, info, callerInfo)
        }
    }

    override fun debug(info: String, callerCls: String?, callerFile: String?, callerLine: Int) {
        if (AppUtils.isAppDebug()) {
            Agl.d("angry_log_debug: info = $info, callerInfo = ${getCallerInfo(callerCls, callerFile, callerLine)}")
            // Like trace, debug is skipped in non-debug builds; the caller string is built twice,
            // once for the console and once for the logger.
            systemLogger.log(ISystemLogger.LogLevel.DEBUG, info, getCallerInfo(callerCls, callerFile, callerLine))
        }
    }

    /**
     * Info and the levels above it are recorded whatever the build type.
     */
    override fun info(info: String, callerCls: String?, callerFile: String?, callerLine: Int) {
        Agl.i("angry_log_info: info = $info, callerInfo = ${getCallerInfo(callerCls, callerFile, callerLine)}")
        systemLogger.log(ISystemLogger.LogLevel.INFO, info, getCallerInfo(callerCls, callerFile, callerLine))
    }

    override fun warn(info: String, callerCls: String?, callerFile: String?, callerLine: Int) {
        Agl.w("angry_log_warn: info = $info, callerInfo = ${getCallerInfo(callerCls, callerFile, callerLine)}")
        systemLogger.log(ISystemLogger.LogLevel.WARN, info, getCallerInfo(callerCls, callerFile, callerLine))
    }

    override fun error(info: String, callerCls: String?, callerFile: String?, callerLine: Int) {
        Agl.e("angry_log_error: info = $info, callerInfo = ${getCallerInfo(callerCls, callerFile, callerLine)}")
        systemLogger.log(ISystemLogger.LogLevel.ERROR, info, getCallerInfo(callerCls, callerFile, callerLine))
    }

    override fun fatal(info: String, callerCls: String?, callerFile: String?, callerLine: Int) {
        // Fatal uses the error console level but is stored as FATAL.
        Agl.e("angry_log_fatal: info = $info, callerInfo = ${getCallerInfo(callerCls, callerFile, callerLine)}")
        systemLogger.log(ISystemLogger.LogLevel.FATAL, info, getCallerInfo(callerCls, callerFile, callerLine))
    }

    /**
     * Both event overloads format the caller the same way and differ only in the type of extra
     * payload handed to eventLogger.
     */
    override fun event(eventType: String, eventId: String, extra: Map<String, Any>?, callerCls: String?, callerFile: String?, callerLine: Int) {
        val eventCaller = getCallerInfo(callerCls, callerFile, callerLine)
        Agl.d("angry_event: eventType = $eventType , eventId = $eventId , extra = $extra, eventCaller = $eventCaller")
        eventLogger.log(eventType, eventId, eventCaller, extra)
    }

    override fun event(eventType: String, eventId: String, extra: ILogService.EventBean?, callerCls: String?, callerFile: String?, callerLine: Int) {
        val eventCaller = getCallerInfo(callerCls, callerFile, callerLine)

        Agl.d("angry_event: eventType = $eventType , eventId = $eventId , extra = $extra, eventCaller = $eventCaller")

        eventLogger.log(eventType, eventId, eventCaller, extra)
    }

    /**
     * Unlike the event overloads, vital extras are non-null and the caller string is passed last.
     */
    override fun vital(vitalType: String, vitalId: String, extra: Map<String, Any>, callerCls: String?, callerFile: String?, callerLine: Int) {
        val eventCaller = getCallerInfo(callerCls, callerFile, callerLine)

        Agl.d("angry_vital: vitalType = $vitalType , vitalId = $vitalId , extra = $extra, eventCaller = $eventCaller")

        vitalLogger.logVital(vitalType, vitalId, extra, eventCaller)
    }

    /**
     * For example, callerCls "Foo", callerFile "Foo.kt" and callerLine 12 give "Foo(Foo.kt:12)"; a
     * null or empty class or file gives null, and the line is never used on its own.
     */
    private fun getCallerInfo(callerCls: String?, callerFile: String?, callerLine: Int): String? =
            if (callerCls.isNullOrEmpty() || callerFile.isNullOrEmpty()) null
            else "$callerCls($callerFile:$callerLine)"

    private fun initContext() {
        val eventLogger = EventLogger()
        eventLogger.uploader = LogUploader()
        // The repository is made per message tag when the logger calls this factory; each event
        // repository gets the Android context and the EventLogBean type.
        eventLogger.repositoryFunc = { msgTag ->
            ContextLogRepository(msgTag, androidService.context, EventLogger.EventLogBean::class.java)
        }
        // onStart is called only after uploader and repositoryFunc are assigned.
        eventLogger.onStart()
        // The property is assigned after onStart, so other methods only ever see a started logger.
        this.eventLogger = eventLogger

        val systemLogger = SystemLogger()
        systemLogger.uploader = LogUploader()
        systemLogger.repositoryFunc = { msgTag ->
            SimpleLogRepository(msgTag, SystemLogger.SystemLogBean::class.java)
        }
        systemLogger.onStart()
        this.systemLogger = systemLogger

        // VitalLogger takes the context directly and gets no uploader, repository factory or
        // onStart call here.
        vitalLogger = VitalLogger(androidService.context)

        // Captures the local loggers, which are the same objects as the properties just assigned.
        sendListener = object : ISendListener {

            override fun send() {
                // Flushes system, event, then vital logs; an exception in one skips the ones after
                // it and is caught by the delayed task.
                systemLogger.send()
                eventLogger.send()
                (vitalLogger as VitalLogger).send()
            }
        }
    }

    override fun onServiceStart() {
        // The loggers are built each time this callback runs, and each run schedules its own
        // flush.
        androidService.lifeCycle.onApplicationCreate.subscribe(object : Action0 {

            override fun call() {
                initContext()

                // flush the collected logs 10 s after the application is created
                UIHandler.postDelay(object : Runnable {
                    override fun run() {
                        try {
                            // Any Throwable from the flush is printed and swallowed so it does not
                            // escape from the delayed task.
                            sendListener.send()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }, 10 * 1000L)
            }
        })
    }

}
