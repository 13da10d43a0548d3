/*
 * Wraps AdMob rewarded ads behind string handles and passes consent and age flags to the optional
 * mediation networks picked at construction. A caller creates a handle, loads it, checks its
 * status, then shows it, and the handle is destroyed once playback ends. The handle map sits in
 * the companion object, so all instances share it, while showRef marks the one ad now playing and
 * blocks showing or reporting any other. The GDPR, CCPA and age flags are saved through SPUtils
 * and read back at construction, and GDPR and CCPA shape both plugin consent and the extras on
 * every AdMob request.
 */
package com.dc.libs_ad_admob

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.dc.libs_ad_admob.Ads.AppLovinAd
import com.dc.libs_ad_admob.Ads.FacebookAd
import com.dc.libs_ad_admob.Ads.IronSourceAd
import com.dc.libs_ad_admob.Ads.UnityAd
import com.dc.libs_ad_admob.Ads.VungleAd
import com.dc.libs_ad_admob.utils.Action0
import com.dc.libs_ad_admob.utils.Action1
import com.dc.libs_ad_admob.utils.Action3
import com.dc.libs_ad_admob.utils.Func0
import com.dc.libs_ad_admob.utils.SPUtils
import com.dc.libs_ad_admob.utils.Singleton2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

/**
 * The constructor is private; instances come only through the companion, which receives the
 * constructor reference.
 */
class AdMobManager private constructor(private val activity: Activity, subPlugins: Set<String>) {

    private val GDPR_STATUS_KEY = "GDPR_STATUS_KEY"
    private val CCPA_STATUS_KEY = "CCPA_STATUS_KEY"
    private val IS_AGE_RESTRICTED_USER_KEY = "IS_AGE_RESTRICTED_USER_KEY"

    /**
     * Both flags default to true when nothing is stored, and consent is granted only when both are
     * false, so GDPR true with CCPA false gives hasUserConsent false.
     */
    private var GDPRStatus = SPUtils.getInstance().getBoolean(GDPR_STATUS_KEY, true)
    private var CCPAStatus = SPUtils.getInstance().getBoolean(CCPA_STATUS_KEY, true)

    private val adTimer = AdTimer()
    private val plugins: List<IAd>
    /**
     * Counter that keeps refs from create distinct within one instance.
     */
    private var currentId = 0
    private var logEnable = false
    /**
     * Non-null only between the start and the end of a show, and any ref in it makes getStatus and
     * show refuse.
     */
    private var showRef: String? = null

    companion object : Singleton2<AdMobManager, Activity, Set<String>>(::AdMobManager) {
        private const val TAG = "AdMobManagerTAG"
        /**
         * Shared by every instance; refs embed the instance hashCode to keep their keys apart.
         */
        private val rewardedAds = HashMap<String, AdMobReward>()
    }

    init {
        val subPluginFuncMap = mapOf(
            Pair("applovin", Func0<IAd> { AppLovinAd(this.activity) }),
            Pair("facebook", Func0<IAd> { FacebookAd() }),
            Pair("ironsource", Func0<IAd> { IronSourceAd(this.activity) }),
            Pair("unity", Func0<IAd> { UnityAd(this.activity) }),
            Pair("vungle", Func0<IAd> { VungleAd() })
        )
        // Only names both in subPlugins and in the map yield a plugin, so unknown names are
        // ignored, and plugins follow the map's order, not the set's.
        plugins = subPluginFuncMap.filterKeys { key -> subPlugins.contains(key) }.map { (_, value) -> value.call() }.toList()
        MobileAds.initialize(activity)
        // Must run after plugins is built, because setHasUserConsent iterates it.
        setHasUserConsent(!GDPRStatus && !CCPAStatus)
        // With nothing stored this marks the user as age-restricted and also writes that value
        // back to storage.
        setIsAgeRestrictedUser(SPUtils.getInstance().getBoolean(IS_AGE_RESTRICTED_USER_KEY, true))
    }

    fun onResume() {
        plugins.forEach { it.onResume() }
    }

    fun onPause() {
        plugins.forEach { it.onPause() }
    }

    private fun setHasUserConsent(hasUserConsent: Boolean) {
        if (logEnable) Log.i(TAG, "setHasUserConsent: 设置用户是否同意启用个性化广告 hasUserConsent = $hasUserConsent")
        plugins.forEach { it.setHasUserConsent(hasUserConsent) }
    }

    fun setGDPRStatus(status: Boolean) {
        if (logEnable) Log.i(TAG, "setGDPRStatus: 设置是否遵循GDPR法案 status = $status")
        GDPRStatus = status
        // Consent is recomputed from both flags before the new flag is saved.
        setHasUserConsent(!GDPRStatus && !CCPAStatus)
        SPUtils.getInstance().put(GDPR_STATUS_KEY, GDPRStatus)
    }

    fun setCCPAStatus(status: Boolean) {
        if (logEnable) Log.i(TAG, "setCCPAStatus: 设置是否遵循CCPA法案 status = $status")
        CCPAStatus = status
        setHasUserConsent(!GDPRStatus && !CCPAStatus)
        SPUtils.getInstance().put(CCPA_STATUS_KEY, CCPAStatus)
    }

    fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean) {
        if (logEnable) Log.i(TAG, "setIsAgeRestrictedUser: 设置用户是否属于年龄限制类别 isAgeRestrictedUser = $isAgeRestrictedUser")
        // Copies the current global configuration and changes only the child-directed tag, so
        // other settings stay.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
            .setTagForChildDirectedTreatment(if (isAgeRestrictedUser) RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE else RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
            .build())
        SPUtils.getInstance().put(IS_AGE_RESTRICTED_USER_KEY, isAgeRestrictedUser)
        plugins.forEach{it.setIsAgeRestrictedUser(isAgeRestrictedUser)}
    }

    fun create(placeId: String): String? {
        if (TextUtils.isEmpty(placeId)) {
            if (logEnable) Log.i(TAG, "create: 创建一个广告对象，placeId = $placeId，创建失败")
            return null
        }

        // With currentId 3 the ref is "3-" then this instance's hashCode, then the current millis.
        val ref = "$currentId-${this.hashCode()}-${System.currentTimeMillis()}"
        currentId++
        val reward = AdMobReward(activity, placeId, adTimer) {
            if (logEnable) Log.i(TAG, "ref = $ref: $it")
        }
        rewardedAds[ref] = reward
        if (logEnable) Log.i(TAG, "ref = $ref: 创建一个广告对象，placeId = $placeId")

        return ref
    }

    /**
     * Bad arguments or an unknown ref are reported synchronously through callback with an AdError
     * code and reason, and a started load reports later through loadAd's listener.
     */
    fun load(ref: String, timeout: Int, callback: Action3<Boolean, Int, String>) {
        if (TextUtils.isEmpty(ref)) {
            if (logEnable) Log.i(
                TAG,
                "ref = $ref: 加载一个广告对象，加载失败，错误码: ${AdError.REF_PARAM_ERROR.code()}，原因: ${AdError.REF_PARAM_ERROR.reason()}"
            )
            callback.call(false, AdError.REF_PARAM_ERROR.code(), AdError.REF_PARAM_ERROR.reason())
            return
        }

        if (timeout <= 0) {
            if (logEnable) Log.i(
                TAG,
                "ref = $ref: 加载一个广告对象，timeout = $timeout，加载失败，错误码: ${AdError.TIMEOUT_PARAM_ERROR.code()}，原因: ${AdError.TIMEOUT_PARAM_ERROR.reason()}"
            )
            callback.call(false, AdError.TIMEOUT_PARAM_ERROR.code(), AdError.TIMEOUT_PARAM_ERROR.reason())
            return
        }

        if (logEnable) Log.i(TAG, "ref = $ref: 加载一个广告对象，timeout = $timeout")
        // Makes sure the caller hears at most one result, even if the listener fires more than
        // once.
        val onceCallback = OnceCallback3<Boolean, Int, String>(callback)
        val adMobReward = rewardedAds[ref]

        if (adMobReward == null) {
            if (logEnable) Log.i(
                TAG,
                "ref = $ref: 加载一个广告对象，加载失败，错误码: ${AdError.PLUGIN_ERROR.code()}，原因: ${AdError.PLUGIN_ERROR.reason()}"
            )
            callback.call(false, AdError.PLUGIN_ERROR.code(), AdError.PLUGIN_ERROR.reason())
            return
        }

        val adRequest = AdRequest.Builder()
        val extras = Bundle()
        // "npa" asks AdMob for non-personalized ads and "rdp" for restricted data processing, each
        // set only while its flag is true.
        if (GDPRStatus) extras.putString("npa", "1")
        if (CCPAStatus) extras.putString("rdp", "1")
        val request = adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()

        adMobReward.loadAd(request, timeout) {
            if (it == AdError.SUCCESS) {
                if (logEnable) Log.i(TAG, "ref = $ref: 激励广告加载成功, onceCallback.call(true)，错误码: ${it.code()}，原因: ${it.reason()}")
                rewardedAds[ref] = adMobReward
                onceCallback.call(true, it.code(), it.reason())
            } else {
                if (logEnable) Log.i(TAG, "ref = $ref: 激励广告加载失败, onceCallback.call(false)，错误码: ${it.code()}，原因: ${it.reason()}")
                onceCallback.call(false, it.code(), it.reason())
            }
        }
    }

    fun getStatus(ref: String): AdStatus {
        if (logEnable) Log.i(TAG, "ref = $ref: getStatus: 获取广告对象状态")

        // While any ad plays, every ref reports INVALID, even one that is loaded.
        if (!TextUtils.isEmpty(showRef)) {
            if (logEnable) Log.i(TAG, "ref = $ref: getStatus: 当前还有正在播放的激励广告 showRef = ${showRef}")
            return AdStatus.INVALID
        }

        // A ref that was never created or was destroyed also reports INVALID.
        val status = if (rewardedAds[ref]?.isLoaded() == true) {
            if (logEnable) Log.i(TAG, "ref = $ref: getStatus: AdStatus.READY")
            AdStatus.READY
        } else {
            if (logEnable) Log.i(TAG, "ref = $ref: getStatus: AdStatus.INVALID")
            AdStatus.INVALID
        }
        return status
    }

    fun show(ref: String, callback: Action1<Boolean>) {
        if (TextUtils.isEmpty(ref)) {
            callback.call(false)
            return
        }

        if (!TextUtils.isEmpty(showRef)) {
            if (logEnable) Log.i(TAG, "ref = $ref: 激励广告展示失败，如果当前正在播放其他激励广告, showRef = ${showRef}")
            callback.call(false)
            return
        }

        // Guards against the completion action firing more than once.
        val onceCallback = OnceCallback1<Boolean>(callback)
        val rewardAd = rewardedAds[ref]

        if (rewardAd == null || !rewardAd.isLoaded()) {
            if (logEnable) Log.i(TAG, "ref = $ref: 激励广告展示失败，激励广告对象为空，或者未准备完成")
            onceCallback.call(false)
            return
        }

        // The first action marks ref as playing, and the second clears that mark, then destroys
        // the handle and reports whether the reward was earned.
        rewardAd.show(
            activity,
            Action0 {
                showRef = ref
            },
            Action1<Boolean> { hasUserEarnedReward ->
                if (logEnable) Log.i(TAG, "ref = $ref: 激励广告播放结束, hasUserEarnedReward = $hasUserEarnedReward")
                // showRef must be cleared before destroy, because destroy skips a ref equal to
                // showRef.
                showRef = null
                destroy(ref)
                onceCallback.call(hasUserEarnedReward)
            }
        )
    }

    fun destroy(ref: String) {
        if (logEnable) Log.i(TAG, "ref = $ref: destroy: 销毁广告对象 ref = $ref")
        if (TextUtils.isEmpty(ref)) return
        // A playing ad is never destroyed here, and show's completion destroys it after clearing
        // showRef.
        if (ref == showRef) return

        rewardedAds[ref]?.destroy()
        rewardedAds.remove(ref)
        if (logEnable) Log.i(TAG, "ref = $ref: destroy: 成功销毁广告对象 ref = $ref")
    }

    fun setLogEnable(logEnable: Boolean) {
        this.logEnable = logEnable
        // The message logs only when logging is being switched on.
        if (logEnable) Log.i(TAG, "setLogEnable: 设置打印AdMob调试日志")
    }

    /**
     * Passes only the first call through to realAction and ignores every later call.
     */
    class OnceCallback1<T>(private val realAction: Action1<T>) : Action1<T> {
        private var isFirst = true

        override fun call(t: T) {
            if (isFirst) {
                isFirst = false
                realAction.call(t)
            }
        }
    }

    /**
     * Three-argument twin of OnceCallback1, used for load results.
     */
    class OnceCallback3<T0, T1, T2>(private val realAction: Action3<T0, T1, T2>) : Action3<T0, T1, T2> {
        private var isFirst = true

        override fun call(t0: T0, t1: T1, t2: T2) {
            if (isFirst) {
                isFirst = false
                realAction.call(t0, t1, t2)
            }
        }
    }
}
