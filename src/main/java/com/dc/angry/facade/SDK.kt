/*
 * Acts as the per-process entry point that the host Application and Activity call into. init
 * installs a service dispatcher, loads and then starts every service, fetches the Android service
 * and injects crash logging, timing each step. After that, each lifecycle method forwards its
 * arguments to the matching channel of the Android service's lifeCycleDispatcher. Until init has
 * assigned androidService, those methods do nothing, so events that arrive earlier are dropped
 * rather than queued. The notify and device services are looked up lazily on first use.
 */
package com.dc.angry.facade

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.exception.CrashLogAdditive
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.abstraction.impl.log.operator.InitEventDelegate
import com.dc.angry.abstraction.impl.log.operator.LaunchEventDelegate
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.dispatcher.DispatcherServiceImpl
import com.blankj.utilcode.util.BarUtils
import com.dc.angry.utils.common.ProcessUtils
import com.blankj.utilcode.util.Utils
import java.util.concurrent.atomic.AtomicBoolean

class SDK {

    companion object {

        /**
         * Keyed by Process.myPid(), so each process of the app gets its own SDK object.
         */
        private val sdkInstanceMap: SparseArray<SDK> = SparseArray()

        fun getInstance(): SDK {
            val targetInstance: SDK? = sdkInstanceMap.get(Process.myPid())
            // The fast path reads without the lock. Inside the lock the map is read again, so two
            // threads racing on the first call both get the same instance.
            return targetInstance ?: synchronized(SDK::class.java) {
                val sdkInstance = sdkInstanceMap.get(Process.myPid()) ?: SDK()
                sdkInstanceMap.put(Process.myPid(), sdkInstance)
                sdkInstance
            }
        }

    }

    private var _deviceInnerService: IDeviceInnerService? = null
    /**
     * Caches the first lookup. If the lookup yields null, nothing is cached and the !! throws on
     * this and every later call.
     */
    private fun getDeviceInnerService(): IDeviceInnerService {
        if (_deviceInnerService == null) {
            _deviceInnerService = ServiceFinderProxy.findService(IDeviceInnerService::class.java)
        }
        return _deviceInnerService!!
    }
    private var _notifyService: INotifyService? = null
    private fun getNotifyService(): INotifyService {
        if (_notifyService == null) {
            _notifyService = ServiceFinderProxy.findService(INotifyService::class.java)
        }
        return _notifyService!!
    }

    /**
     * Assigned only in init. Every lifecycle method checks its isInitialized before forwarding.
     */
    private lateinit var androidService: IAndroidService

    /**
     * Set true only as the last step of init, so an exception partway through leaves it false and
     * a later call runs every step again.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * 以下均为展示SDK整体初始化耗时
     */
    private var init_timestamp_record: Long = 0
    private var last_step_timestamp_record: Long = 0
    private var last_step_tag: String = ""

    /**
     * The first call fixes the start time, and later calls log the time elapsed since then. For
     * example, a start at 1000 and a call at 1350 logs "total: 350ms".
     */
    private fun logInit(tag: String) {
        if (init_timestamp_record == 0L) {
            init_timestamp_record = System.currentTimeMillis()
            last_step_timestamp_record = System.currentTimeMillis()
            last_step_tag = tag
            AKLogger.info("SDK INIT >> $tag ... timestamp: ${init_timestamp_record} ... ")
        } else {
            val totalSpend = System.currentTimeMillis() - init_timestamp_record
            AKLogger.info("SDK INIT >> $tag ... timestamp: ${System.currentTimeMillis()} ... total: ${totalSpend}ms ... ")
        }
        last_step_timestamp_record = System.currentTimeMillis()
        last_step_tag = tag
    }

    /**
     * Same body as logInit; it is used to mark the START and END edges of the whole init span.
     */
    private fun logInitEdge(tag: String) {
        if (init_timestamp_record == 0L) {
            init_timestamp_record = System.currentTimeMillis()
            last_step_timestamp_record = System.currentTimeMillis()
            last_step_tag = tag
            AKLogger.info("SDK INIT >> $tag ... timestamp: ${init_timestamp_record} ... ")
        } else {
            val totalSpend = System.currentTimeMillis() - init_timestamp_record
            AKLogger.info("SDK INIT >> $tag ... timestamp: ${System.currentTimeMillis()} ... total: ${totalSpend}ms ... ")
        }
        last_step_timestamp_record = System.currentTimeMillis()
        last_step_tag = tag
    }

    fun init(context: Application) {
        if (isInitialized.get()) {
            return
        }
        LaunchEventDelegate.recordAppLaunch(context)
        InitEventDelegate.logInitStart(context.hashCode().toString())
        AKLogger.info("SDKInitOptimize SDK init start.")
        // Utils must be initialised before the Utils.getApp() calls in onApplicationCreate and
        // onTrimMemory.
        Utils.init(context)
        ProcessUtils.compatWebView()

        Log.d("SDK-B-Z-S: ", "CURRENT PROCESS: ${context.packageName}")

        // Timing state is kept on the per-process instance from getInstance(), not necessarily on
        // this.
        getInstance().logInitEdge("START")

        val _dispatcherServiceImpl = DispatcherServiceImpl()
        // The dispatcher is installed before any findService call, since every later lookup goes
        // through ServiceFinderProxy.
        ServiceFinderProxy.setupServiceDispatcher(_dispatcherServiceImpl)
        getInstance().logInit("ON-LOAD SERVICES START")
        _dispatcherServiceImpl.onLoad(context)
        getInstance().logInit("ON-LOAD SERVICES END")
        // Looked up only after onLoad has loaded the services. If none is registered, the !!
        // throws, init stops here and isInitialized stays false.
        androidService = ServiceFinderProxy.findService(IAndroidService::class.java)!!
        // 在加载完所有服务后才调用SERVICE START的生命周期
        getInstance().logInit("ON-START SERVICES START")
        _dispatcherServiceImpl.onServiceStart()
        getInstance().logInit("ON-START SERVICES END")
        CrashLogAdditive.getInstance().inject()
        AKLogger.info("SDKInitOptimize SDK init end.")
        InitEventDelegate.logInitBaseEnd()
        isInitialized.set(true)
    }

    /**
     * Passes the type and the extra key straight to ServiceFinderProxy; the isInitialized guard is
     * not checked here.
     */
    fun <T> getService(type: Class<T>, extra: String): T {
        return ServiceFinderProxy.findService(type, extra)
    }

    fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        if (::androidService.isInitialized) {
            androidService.initActivity(activity)
            // post defers the visible-launch record to the view's message queue, so it runs after
            // this onCreate has returned.
            activity.window.decorView.post {
                LaunchEventDelegate.recordAppVisible(androidService.getApplication())
            }
            getInstance().logInit("ON-CREATE ACTIVITY START")
            androidService.lifeCycleDispatcher.onCreate.dispatch(savedInstanceState)
            getInstance().logInit("ON-CREATE ACTIVITY END")
            //记录一个结束时间点
            getInstance().logInitEdge("END")
        }
    }

    fun onApplicationCreate() {
        if (::androidService.isInitialized) {
            AKLogger.info("SDKInitOptimize ${Utils.getApp().javaClass.name}.onApplicationCreate")
            androidService.lifeCycleDispatcher.onApplicationCreate.dispatch()
        }
    }

    fun onTrimMemory() {
        if (::androidService.isInitialized) {
            AKLogger.info("SDKInitOptimize ${Utils.getApp().javaClass.simpleName}.onTrimMemory")
            androidService.lifeCycleDispatcher.onTrimMemory.dispatch()
        }
    }

    fun onResume() {
        if (::androidService.isInitialized) {
            // Called on every resume, not only the first.
            InitEventDelegate.logInitFinish()
            /**
             * 在每次当Activity resume之后, 强制隐藏导航栏
             */
            androidService.lifeCycleDispatcher.onResume.dispatch()
            // Uses the activity held by the Android service, which initActivity set in onCreate.
            BarUtils.setNavBarVisibility(androidService.getActivity(), false)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (::androidService.isInitialized) {
            // The three arguments are packed into one Tuple3 because each dispatch call takes a
            // single value.
            androidService.lifeCycleDispatcher.onActivityResult.dispatch(Tuple3(requestCode, resultCode, data))
        }
    }

    fun onApplicationConfigurationChanged(newConfig: Configuration) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onApplicationConfigurationChanged.dispatch(newConfig)
        }
    }

    fun onDestroy() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onDestroy.dispatch()
        }
    }

    fun onPause() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onPause.dispatch()
        }
    }

    fun onStart() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onStart.dispatch()
        }
    }

    fun onStop() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onStop.dispatch()
        }
    }

    fun onNewIntent(intent: Intent?) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onNewIntent.dispatch(intent)
        }
    }

    fun onRestart() {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onRestart.dispatch()
        }
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent) {
        if (::androidService.isInitialized) {
            // The key code and event travel together as one Tuple2; onKeyUp does the same.
            androidService.lifeCycleDispatcher.onKeyDown.dispatch(Tuple2(keyCode, event))
        }
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onKeyUp.dispatch(Tuple2(keyCode, event))
        }
    }

    fun onBackPressed(): Boolean {
        if (::androidService.isInitialized) {
            // Returns true only when the device service reports careAboutExit(), after sending
            // "app_key_event" with an empty JSON object. Otherwise it returns false, including
            // before init.
            if (getDeviceInnerService().careAboutExit()) {
                getNotifyService().notify("app_key_event", "", JSONObject())
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        if (::androidService.isInitialized) {
            androidService.lifeCycleDispatcher.onConfigurationChanged.dispatch(newConfig)
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        if (::androidService.isInitialized) {
            // The same Bundle object is dispatched, so listeners write their state into the
            // caller's outState.
            androidService.lifeCycleDispatcher.onSaveInstanceState.dispatch(outState)
        }
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (::androidService.isInitialized) {
            // Forwards the raw focus flag; there is no filtering of repeated values.
            androidService.lifeCycleDispatcher.onWindowFocusChanged.dispatch(hasFocus)
        }
    }

}
