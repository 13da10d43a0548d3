/*
 * Bridges a task pipeline step to the AdMob manager's asynchronous load, handing the await to a
 * LoadCallback that completes it.
 */
package com.dc.angry.ad_admob

import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.task.IAwait
import com.dc.libs_ad_admob.AdMobManager

internal class AdLoadAction(private val ref: String?, private val timeout: Int) : Action2<Any?, IAwait<IAdManagerService.AdLoadResult>> {

    override fun call(input: Any?, await: IAwait<IAdManagerService.AdLoadResult>) {
        loadAd(input, await)
    }

    private fun loadAd(input: Any?, await: IAwait<IAdManagerService.AdLoadResult>) {
        // ref is non-empty here because GoogleAdMobService.load rejects empty refs before building
        // this action.
        AdMobManager.instance.load(ref!!, timeout, LoadCallback(await))
    }
}
