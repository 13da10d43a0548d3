/*
 * Shows an ad through the AdMob manager and settles the await once the manager reports whether the
 * ad was shown.
 */
package com.dc.angry.ad_admob

import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.task.IAwait
import com.dc.libs_ad_admob.AdMobManager

internal class ShowAction(private val ref: String) : Action2<Any?, IAwait<AngryVoid?>> {

    override fun call(input: Any?, await: IAwait<AngryVoid?>) {
        showAd(input, await)
    }

    private fun showAd(input: Any?, await: IAwait<AngryVoid?>) {
        AdMobManager.instance.show(ref) { isShow ->
            if (isShow!!) {
                // Success carries null, because the result type is AngryVoid?.
                await.onSuccess(null)
            } else {
                // When the ad was not shown, the task fails with AD_NOT_PERMIT_REWARD, and its
                // message names ref so the failing ad can be identified.
                await.onError(
                    IAdManagerService.AdExFactory.AD_NOT_PERMIT_REWARD.create(
                        null, null, "广告名称：$ref"
                    )
                )
            }
        }
    }
}
