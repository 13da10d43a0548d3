/*
 * Publishes the monitor as a service and builds the working helper only once the
 * application-create event fires, because RepositoryHelper needs the Android context. At that
 * point it registers a network listener and a protocol-agreement listener on the same helper. If
 * no device id exists yet, it reports a custom event with a generated UUID. doMonitor forwards
 * custom events to that helper.
 */
package com.dc.angry.plugin_m_dc_refactor.core

import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONCreator
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.plugin_m_dc_refactor.utils.RepositoryHelper
import com.dc.angry.utils.common.DeviceUtil

@ServiceProvider(value = IBigDataMonitorService::class)
class BigDataMonitorService : IServiceLifecycle<BigDataMonitorService.Config>, IBigDataMonitorService {

    /* monitor helper */
    private lateinit var monitorHelper: BigDataMonitorHelper
    /* #### service #### */
    lateinit var deviceService: IDeviceService
    lateinit var deviceInnerService: IDeviceInnerService
    lateinit var packageService: IPackageService
    lateinit var gatewayService: IGatewayService
    lateinit var gatewayInnerService: IGatewayInnerService
    lateinit var androidService: IAndroidService
    /**
     * Optional; a null value is passed on to the client-open builder as is.
     */
    var appsFlyer: IAppsFlyer? = null

    override fun onServiceLoad(config: Config) {
    }

    override fun onServiceStart() {
        // All setup is deferred to this callback, so nothing is built if the application-create
        // event never fires.
        androidService.lifeCycle.onApplicationCreate.subscribe(object : Action0 {
            override fun call() {
                val context = androidService.context
                val helper = RepositoryHelper(context)
                val monitorHelper = BigDataMonitorHelper(
                    deviceService,
                    deviceInnerService,
                    androidService,
                    appsFlyer,
                    packageService,
                    gatewayService,
                    helper
                )
                gatewayInnerService.registerGatewayMonitor(GatewayMonitorListener(monitorHelper))
                androidService.lifeCycle.onAgreeProtocol.subscribe(AgreeProtocolListener(monitorHelper))

                // With an empty dcDeviceId, a "before_protocol" event carrying a fresh UUID is
                // queued. It is sent once the gateway reports a connection.
                if (TextUtils.isEmpty(deviceService.dcDeviceId)) {
                    val values = HashMap<String, Any?>()
                    val deviceId = DeviceUtil.getUUID()
                    values["uuid"] = deviceId
                    monitorHelper.monitorCustom("before_protocol", values)
                }
                // monitorHelper is assigned only here. Calling doMonitor earlier throws
                // UninitializedPropertyAccessException, because the property is lateinit.
                this@BigDataMonitorService.monitorHelper = monitorHelper
            }
        })
    }

    override fun onServiceUnload() {
    }

    override fun doMonitor(msgTag: String, extra: Map<String, Any?>) {
        monitorHelper.monitorCustom(msgTag, extra)
    }

    /**
     * Holds no settings; the annotated no-arg constructor lets fastjson create it.
     */
    class Config @JSONCreator constructor()
}
