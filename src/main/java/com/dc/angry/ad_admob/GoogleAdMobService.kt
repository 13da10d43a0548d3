/*
 * Exposes the AdMob manager as the ad service registered under the "google" key, turning its
 * callbacks into tasks. onServiceLoad must run before onServiceStart, because the onCreate
 * subscription reads subPlugins, which stays uninitialized until the config is loaded. load and
 * show reject empty refs, then run AdLoadAction or ShowAction inside a task chain. getStatus,
 * create and destroy forward straight to the manager singleton.
 */
package com.dc.angry.ad_admob

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.libs_ad_admob.AdMobManager
import com.dc.libs_ad_admob.AdStatus

@ServiceProvider(extra = "google", value = IAdManagerService::class)
class GoogleAdMobService : IServiceLifecycle<GoogleAdMobService.AdMobConfig>, IAdManagerService {

    lateinit var androidService: IAndroidService
    /**
     * Names of the sub-plugins enabled in the config, passed to AdMobManager.init when the
     * activity is created.
     */
    private lateinit var subPlugins: Set<String>
    private var adMobConfig: AdMobConfig? = null


    data class AdMobConfig @JSONCreator constructor(@JSONField(name = "admob_ads") val admob_ads: Map<String, Boolean>)

    override fun setRegulationsStatus(statusCOPPA: Boolean, statusCCPA: Boolean, statusGDPR: Boolean) {
        kotlin.run {
            AdMobManager.instance.setIsAgeRestrictedUser(statusCOPPA)
            AdMobManager.instance.setCCPAStatus(statusCCPA)
            AdMobManager.instance.setGDPRStatus(statusGDPR)
        }
    }

    override fun onServiceLoad(config: AdMobConfig) {
        kotlin.run {
            // Keeps only the keys mapped to true, e.g. {"a": true, "b": false} gives {"a"}.
            subPlugins = config.admob_ads.filterValues { it }.keys
            adMobConfig = config
        }
    }

    override fun onServiceUnload() {

    }

    override fun onServiceStart() {
        // AdMobManager.init waits for the activity's onCreate, since it is given
        // androidService.activity.
        androidService.lifeCycle.onCreate.subscribe(Action1<Bundle?> { AdMobManager.init(androidService.activity, subPlugins) })
        androidService.lifeCycle.onPause.subscribe(PauseAction)
        androidService.lifeCycle.onResume.subscribe(ResumeAction)
    }

    override fun create(placementId: String): String? {
        return AdMobManager.instance.create(placementId)
    }

    override fun load(ref: String?, timeout: Int): ITask<IAdManagerService.AdLoadResult> {
        if (TextUtils.isEmpty(ref)) {
            return Tasker.error(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create())
        }
        // An empty task feeds null into AdLoadAction, and the result its await receives becomes
        // this task's value.
        return Tasker.empty<Any?>().hookMap(AdLoadAction(ref, timeout)).toTask()
    }

    override fun show(ref: String): ITask<AngryVoid?> {
        return if (TextUtils.isEmpty(ref)) {
            Tasker.error(IAdManagerService.AdExFactory.AD_PARAM_ERROR.create())
        } else Tasker.empty<Any?>().hookMap(ShowAction(ref)).toTask()
    }

    override fun getStatus(ref: String): Boolean {
        // An empty ref returns false without querying the manager; otherwise only the READY status
        // counts as available.
        return !TextUtils.isEmpty(ref) && AdMobManager.instance.getStatus(ref) === AdStatus.READY
    }

    override fun destroy(ref: String) {
        // An empty ref returns without reaching the manager.
        if (TextUtils.isEmpty(ref)) {
            return
        }
        AdMobManager.instance.destroy(ref)
    }

}
