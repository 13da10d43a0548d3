/*
 * Queues upload jobs for client-open and custom events and sends them one at a time, only while
 * the gateway is connected. Each event is first recorded through RepositoryHelper, then added to
 * pendingTasks as a lambda that builds the network request. runNextTask walks the queue in order.
 * On each success it drops the head of the queue and the first stored record together. A failure
 * or error stops the chain and leaves the head in place; a later setConnected or new event
 * restarts it. At construction, stored records are parsed back into the queue, so unsent events
 * survive a restart.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import android.util.Log
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.gateway.DynamicBackend
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.plugin_m_dc_refactor.utils.ClientOpenInfoBuilder
import com.dc.angry.plugin_m_dc_refactor.utils.CustomInfoBuilder
import com.dc.angry.plugin_m_dc_refactor.utils.RepositoryHelper
import com.dc.angry.utils.log.Agl
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction2

internal class BigDataMonitorHelper(
        deviceService: IDeviceService,
        deviceInnerService: IDeviceInnerService,
        androidService: IAndroidService,
        appsFlyer: IAppsFlyer?,
        packageService: IPackageService,
        gatewayService: IGatewayService,
        repositoryHelper: RepositoryHelper) {
    
    /**
     * Remote proxy resolved through the gateway service; its monitorOf* calls return tasks with
     * the server's BigDataResponse.
     */
    private val bigDataMonitor: IBigDataMonitor = DynamicBackend.getRemoteService(gatewayService)
            .getService(IBigDataMonitor::class.java) as IBigDataMonitor
    
    /* ### some builder ### */
    private val customInfoBuilder: KFunction2<String, Map<String, Any?>, IBigDataMonitor.CustomInfo>
    /**
     * Both builders are bound method references, assigned in init before any event can be built.
     */
    private val clientOpenBuilder: KFunction0<ITask<IBigDataMonitor.ClientOpenInfo>>

    /**
     * 持久化 helper
     */
    private val repositoryHelper: RepositoryHelper


    /**
     * 等待中的任务列表
     */
    private val pendingTasks: java.util.ArrayList<() -> ITask<Boolean>> = ArrayList()

    /**
     * 当前网络是否联通
     */
    private var isConnected: Boolean = false

    /**
     * 任务是否正在执行
     */
    private var executing: Boolean = false

    /**
     * Field assignment and builder setup must come before init(), because init() reads
     * repositoryHelper.monitors and enqueues through the builders' result types.
     */
    init {
        this.repositoryHelper = repositoryHelper

        val appKey = packageService.appKey
        val bi = CustomInfoBuilder(appKey, deviceService)
        customInfoBuilder = bi::buildCustomInfo

        val bo = ClientOpenInfoBuilder(
                androidService,
                deviceInnerService,
                deviceService,
                packageService,
                appsFlyer,
                repositoryHelper
        )
        clientOpenBuilder = bo::buildClientOpenTask

        init()
    }

    /**
     * Builds the client-open info asynchronously and passes it through recordClientOpen, whose
     * result is what gets queued. If building fails, MonitorErrorLogger logs it and nothing is
     * queued or sent.
     */
    fun reportClientOpen() {
        Tasker.from(clientOpenBuilder())
                .map { v -> repositoryHelper.recordClientOpen(v) }
                .await(Action1 { task -> enqueueClientOpen(task); execute() }, MonitorErrorLogger.instance)
    }

    /**
     * The custom event is recorded synchronously, then queued, then the chain is started if it is
     * idle.
     */
    fun monitorCustom(msgTag: String, data: Map<String, Any?>) {
        enqueueCustom(repositoryHelper.recordCustomEvent(customInfoBuilder(msgTag, data)))
        execute()
    }
    
    private fun enqueueClientOpen(h: IBigDataMonitor.ClientOpenInfo) {
        // The lambda delays the request until runNextTask reaches this entry, and calling it again
        // after a failure sends a new request.
        pendingTasks.add {
            Tasker.from(bigDataMonitor.monitorOfAppOpen(h))
                    .map(ClientOpenSuccessFilter.instance)
                    .toTask()
        }
    }

    private fun enqueueCustom(j: IBigDataMonitor.CustomInfo) {
        pendingTasks.add {
            Tasker.from(bigDataMonitor.monitorOfCustom(j))
                    .map(CustomSuccessFilter.instance)
                    .toTask()
        }
    }

    /**
     * 通知网络连接状态
     *
     * @param connected 是否已连接
     */
    fun setConnected(connected: Boolean) {
        // The flag is set before execute(), so a connect starts draining the queue at once, while
        // a disconnect only stops the next step.
        this.isConnected = connected
        execute()
    }

    /**
     * 执行任务链
     */
    private fun execute() {
        // Prevents a second chain from starting while one is waiting on a response.
        if (executing) return
        executing = true
        runNextTask()
    }

    private fun runNextTask() {
        // With an empty queue or no connection, nothing is sent and executing is cleared, so the
        // next trigger can start again.
        if (pendingTasks.isNotEmpty() && isConnected) {
            val task = pendingTasks[0]()
            Tasker.from(task).await(Action1 { r ->
                if (r as Boolean) {

                    // Example: with queue [A, B], A returns status 1, so A and the first stored
                    // record are removed and B runs. If B then returns status 0, the chain stops
                    // and B stays queued.
                    pendingTasks.removeAt(0)
                    repositoryHelper.removeFirst()

                    runNextTask()
                } else {
                    executing = false
                }
            }, Action1 { e ->
                executing = false
                // On an error the head is kept and the chain stops until the next trigger.
                AKLogger.info("BigDataMonitorHelper innerExecute: ${Log.getStackTraceString(e as Throwable)}",
                        "com.dc.angry.plugin_m_dc_refactor.core.BigDataMonitorHelper\$innerExecute\$2",
                        "BigDataMonitorHelper.kt", 121)
            })
        } else {
            executing = false
        }
    }

    /**
     * A stored tag of "client_open" is parsed as ClientOpenInfo and any other tag as CustomInfo. A
     * record that fails to parse is logged and not queued.
     */
    private fun init() {
        // 初始化记录信息
        for ((tag, body) in repositoryHelper.monitors) {
            try {
                if (tag == "client_open") {
                    val h = JSON.parseObject(body, IBigDataMonitor.ClientOpenInfo::class.java)
                    enqueueClientOpen(h)
                } else {
                    val j = JSON.parseObject(body, IBigDataMonitor.CustomInfo::class.java)
                    enqueueCustom(j)
                }
            } catch (e: Exception) {
                Agl.e(e.message)
            }
        }
        // 开启任务链
        execute()
    }
}
