/*
 * Builds the upload as a task chain. The payload (tag, client info and logs) is built inside a
 * Func0 passed to Tasker.just. The gateway's IBigData upload is chained on, and the answer is
 * mapped to a Boolean.
 */
package com.dc.angry.plugin_log.log

import com.blankj.utilcode.util.AppUtils
import com.dc.angry.api.gateway.DynamicBackend
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IUploader

/**
 * Uploads a batch to the log collector (service adtrace.v2) through the gateway. The batch counts
 * as uploaded when the collector answers status 1; a gateway failure fails the task.
 */
class LogUploader<T> : IUploader<T> {

    override fun upload(msgTag: String, logs: List<T>): ITask<Boolean> {
        return Tasker.just(Func0 { IBigData.LogInfo(msgTag, clientInfo(), logs) })
            .taskMap(Func1<ITask<IBigData.LogRespBean>, IBigData.LogInfo<T>> { bigData<T>().upload(it) })
            .map(Func1<Boolean, IBigData.LogRespBean> { it.status == 1 })
            .toTask()
    }

    private fun clientInfo(): IBigData.LogInfo.ClientInfo {
        // Either service may be missing; each absent value becomes an empty string rather than
        // failing the upload.
        val deviceService = ServiceFinderProxy.findService(IDeviceService::class.java)
        val packageService = ServiceFinderProxy.findService(IPackageService::class.java)
        return IBigData.LogInfo.ClientInfo(
            deviceService?.dcDeviceId ?: "",
            packageService?.appKey ?: "",
            packageService?.sdkVersion ?: "",
            AppUtils.getAppVersionCode(),
            AppUtils.getAppVersionName() ?: ""
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> bigData(): IBigData<T> = DynamicBackend.getRemoteService(IBigData::class.java) as IBigData<T>
}
