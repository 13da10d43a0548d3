/*
 * Creates a CustomInfo event stamped with the current time, the fixed appKey and the device id
 * from deviceService, carrying the caller's tag and extra map unchanged.
 */
package com.dc.angry.plugin_m_dc_refactor.utils

import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor

internal class CustomInfoBuilder(
    private val appKey: String,
    private val deviceService: IDeviceService
) {

    fun buildCustomInfo(msgTag: String, extra: Map<String, Any?>): IBigDataMonitor.CustomInfo {
        return IBigDataMonitor.CustomInfo(
            System.currentTimeMillis(),
            appKey,
            deviceService.dcDeviceId,
            msgTag,
            extra
        )
    }
}
