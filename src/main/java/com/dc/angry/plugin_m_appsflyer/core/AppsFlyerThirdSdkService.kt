/*
 * Registers AppsFlyer as the third-party SDK service keyed "appsflyer", configured from JSON whose
 * "dev_key" field becomes afDevKey. onServiceStart subscribes to two lifecycle events. On
 * application create it initializes the SDK with the dev key, a listener and the application, then
 * starts it. Once the user agrees to the protocol, it logs one event that carries the device id.
 * onServiceLoad must set config before the application-create callback runs, or the lateinit
 * access throws.
 */
package com.dc.angry.plugin_m_appsflyer.core

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IThirdSdkService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.utils.log.Agl

@ServiceProvider(
    value = IThirdSdkService::class,
    extra = "appsflyer"
)
class AppsFlyerThirdSdkService : IServiceLifecycle<AppsFlyerThirdSdkService.Config>,
    IThirdSdkService {

    private lateinit var config: Config

    /**
     * Must be assigned before onServiceStart, which reads both this and mDeviceService.
     */
    lateinit var mAndroidService: IAndroidService

    lateinit var mDeviceService: IDeviceService

    class Config @JSONCreator constructor(
        @JSONField(name = "dev_key")
        val afDevKey: String
    )

    override fun onServiceLoad(config: Config) {
        this.config = config
    }

    override fun onServiceStart() {
        mAndroidService.lifeCycle.onApplicationCreate.subscribe {
            // Every callback is empty, so conversion and attribution results are dropped; the
            // object only fills init's listener argument.
            val conversionDataListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                }

                override fun onConversionDataFail(errorMessage: String?) {
                }

                override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                }

                override fun onAttributionFailure(errorMessage: String?) {
                }
            }
            AppsFlyerLib.getInstance().init(
                config.afDevKey,
                conversionDataListener,
                mAndroidService.application
            )
            AppsFlyerLib.getInstance().start(mAndroidService.application)
        }
        mAndroidService.lifeCycle.onAgreeProtocol.subscribe { _ ->
            Agl.i("Sensitive information AppsFlyerThirdSdkService onServiceStart onAgreeProtocol()")
            // The event name and its single map key are the same string, and the value is the
            // current device id.
            AppsFlyerLib.getInstance().logEvent(
                mAndroidService.context,
                "angry/device_id",
                mapOf("angry/device_id" to mDeviceService.dcDeviceId)
            )
        }
    }

    override fun onServiceUnload() = Unit
}
