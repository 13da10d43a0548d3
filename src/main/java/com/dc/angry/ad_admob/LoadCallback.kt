/*
 * Adapts the manager's three-argument load callback to an await, always completing it successfully
 * with an AdLoadResult that carries the status, code and error message.
 */
package com.dc.angry.ad_admob

import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.base.task.IAwait
import com.dc.libs_ad_admob.utils.Action3

internal class LoadCallback(private val await: IAwait<IAdManagerService.AdLoadResult>) : Action3<Boolean, Int, String> {

    override fun call(status: Boolean, code: Int, error: String?) {
        deliverResult(
            status,
            code,
            error
        )
    }

    private fun deliverResult(status: Boolean, code: Int, error: String?) {
        // A failed load is reported as status false rather than through onError.
        await.onSuccess(IAdManagerService.AdLoadResult(status, code, error))
    }
}
