/*
 * Forwards each call to the AppsFlyerLib singleton, passing the injected context every time, and
 * holds no state beyond the injected IAndroidService.
 */
package com.dc.angry.plugin_m_appsflyer.monitor

import com.appsflyer.AppsFlyerLib
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider

/**
 * The IAppsFlyer the game and the big data monitor use: events and the AppsFlyer id go to the
 * AppsFlyer SDK that AppsFlyerThirdSdkService starts.
 */
@ServiceProvider(value = IAppsFlyer::class)
class AppsFlyerMonitorService : IAppsFlyer {

    /**
     * lateinit, so calling track or getAfId before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAndroidService: IAndroidService

    override fun track(eventName: String, eventValues: Map<String, Any>?) {
        AppsFlyerLib.getInstance().logEvent(mAndroidService.context, eventName, eventValues)
    }

    /**
     * Passes on whatever AppsFlyerLib returns, null included.
     */
    override fun getAfId(): String? = AppsFlyerLib.getInstance().getAppsFlyerUID(mAndroidService.context)
}
