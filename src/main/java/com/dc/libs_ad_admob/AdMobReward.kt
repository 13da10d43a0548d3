/*
 * Wraps one AdMob RewardedAd so a caller can load and show a rewarded ad, with results reported
 * through caller-supplied callbacks and each step logged. loadAd races the SDK load callback
 * against a timer task: whichever finishes first reports the result, and the other is cancelled or
 * ignored. A successful load sets loaded, which isLoaded reports and a closed ad clears, so each
 * show needs a fresh load first. Once destroy has set isDestroyed, later loads, shows and late
 * load callbacks report failure.
 */
package com.dc.libs_ad_admob

import android.app.Activity
import com.dc.libs_ad_admob.utils.Action0
import com.dc.libs_ad_admob.utils.Action1
import com.dc.libs_ad_admob.utils.ITimer
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class AdMobReward(
    private val activity: Activity,
    placeId: String,
    private val timer: ITimer,
    private val logAction: Action1<String>
) {
    // 激励广告对象
    private val rewardedAd = RewardedAd(activity, placeId)
    /**
     * True only between a successful load and either the ad closing or a later failed load.
     */
    private var loaded = false
    private var isDestroyed = false
    private var cancelAction: Action0? = null
    private var isFirstLoop = true
    /**
     * The log prints the raw flag, but the return value is false after destroy even while loaded
     * is still true.
     */
    fun isLoaded(): Boolean {
        logAction.call("isLoaded: 获取激励广告对象是否已加载 isLoaded = $loaded")
        return !isDestroyed && loaded
    }

    /**
     * timeout is in seconds, so a value of 10 schedules the timeout task 10000 ms later.
     */
    fun loadAd(adRequest: AdRequest, timeout: Int, callback: Action1<AdError>) {
        logAction.call("loadAd: 开始加载激励广告对象")
        if (isDestroyed) {
            callback.call(AdError.PLUGIN_ERROR)
            return
        }
        // Lets the SDK callbacks drop a result that arrives after the timer has already reported
        // TIMEOUT.
        var isTimeOut = false
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                isTimeOut = true
                callback.call(AdError.TIMEOUT)
                logAction.call("loadAd: 激励广告加载超时")
            }
        }
        // The timer starts before the load is posted to the UI thread, so any UI-thread delay
        // counts against the timeout.
        timer.schedule(task, timeout * 1000L)
        val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                logAction.call("onRewardedAdLoaded: 成功加载激励广告")
                // This check runs before the timeout check, so a destroyed wrapper reports
                // PLUGIN_ERROR even if TIMEOUT was already delivered.
                if (isDestroyed) {
                    callback.call(AdError.PLUGIN_ERROR)
                    return
                }
                if (isTimeOut) {
                    return
                }
                // Cancelling the task stops a TIMEOUT from following this SUCCESS.
                task.cancel()
                loaded = true
                callback.call(AdError.SUCCESS)
            }

            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                logAction.call("onRewardedAdFailedToLoad: 激励广告加载失败 errorCode = $errorCode")
                if (isDestroyed) {
                    callback.call(AdError.PLUGIN_ERROR)
                    return
                }
                if (isTimeOut) {
                    return
                }
                task.cancel()
                loaded = false
                // Each branch only logs; the error passed to the callback is chosen separately
                // below.
                when (errorCode) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                        // 发生内部错误。
                        logAction.call("onRewardedAdFailedToLoad: 发生内部错误")
                    }
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                        // 请求无效。
                        logAction.call("onRewardedAdFailedToLoad: 请求无效")
                    }
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                        // 由于网络连接而导致发生错误。
                        logAction.call("onRewardedAdFailedToLoad: 由于网络连接而导致发生错误")
                    }
                    AdRequest.ERROR_CODE_NO_FILL -> {
                        // 广告请求成功，但不包含任何广告。
                        logAction.call("onRewardedAdFailedToLoad: 广告请求成功，但不包含任何广告")
                    }
                    AdRequest.ERROR_CODE_APP_ID_MISSING -> {
                        // 没有将有效的 AdMob 应用 ID 添加到您的项目。
                        logAction.call("onRewardedAdFailedToLoad: 没有将有效的 AdMob 应用 ID 添加到您的项目")
                    }
                    else -> {
                        logAction.call("onRewardedAdFailedToLoad: 未知错误")
                    }
                }
                // ERROR_CODE_NO_FILL maps to LOAD_FAILED_NO_FILL, and every other code, including
                // unknown ones, maps to LOAD_FAILED.
                callback.call(if (errorCode == AdRequest.ERROR_CODE_NO_FILL) AdError.LOAD_FAILED_NO_FILL else AdError.LOAD_FAILED)
            }
        }
        // The SDK load call is made on the UI thread, while the timeout task runs on whatever
        // thread the ITimer uses.
        activity.runOnUiThread { rewardedAd.loadAd(adRequest, adLoadCallback) }
    }

    /**
     * This activity parameter shadows the constructor's, so the ad is posted to and shown on the
     * caller's activity. The callback gets true only if a reward was earned before the ad closed.
     */
    fun show(activity: Activity, onOpenAction: Action0, callback: Action1<Boolean>) {
        logAction.call("show: 开始展示激励广告对象")
        if (isDestroyed) {
            callback.call(false)
            return
        }
        // 用户获得了激励广告的激励吗？
        val hasUserEarnedReward = AtomicBoolean()
        val rewardedAdCallback: RewardedAdCallback = object : RewardedAdCallback() {
            override fun onRewardedAdOpened() {
                // 激励广告已打开。
                logAction.call("onRewardedAdOpened: 打开激励广告")
                onOpenAction.call()
            }

            override fun onRewardedAdClosed() {
                // 激励广告已关闭。
                logAction.call("onRewardedAdClosed: 关闭激励广告")
                // After this, isLoaded returns false, so another loadAd must succeed before the
                // next show.
                loaded = false
                // For example, closing the ad before the reward is granted reports false.
                callback.call(hasUserEarnedReward.get())
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                // 用户已获得激励的激励。
                logAction.call("onUserEarnedReward: 用户获得激励广告的激励")
                hasUserEarnedReward.set(true)
            }

            override fun onRewardedAdFailedToShow(errorCode: Int) {
                // 激励广告展示失败。
                logAction.call("onRewardedAdFailedToShow: 激励广告播放失败 errorCode = $errorCode")
                // These unqualified codes are the constants inherited from RewardedAdCallback, not
                // the AdRequest codes used in loadAd.
                when (errorCode) {
                    ERROR_CODE_INTERNAL_ERROR -> {
                        // 发生内部错误。
                        logAction.call("onRewardedAdFailedToShow: 内部出现问题")
                    }
                    ERROR_CODE_NOT_READY -> {
                        // 广告尚未成功加载。
                        logAction.call("onRewardedAdFailedToShow: 广告尚未成功加载")
                    }
                    ERROR_CODE_AD_REUSED -> {
                        // 激励广告已展示。RewardedAd 对象是一次性对象，且仅可展示一次。将新的 RewardedAd 实例化并进行加载，即可展示新的广告
                        logAction.call("onRewardedAdFailedToShow: 激励广告已展示。RewardedAd 对象是一次性对象，且仅可展示一次。将新的 RewardedAd 实例化并进行加载，即可展示新的广告")
                    }
                    ERROR_CODE_APP_NOT_FOREGROUND -> {
                        // 应用未在前台运行时，广告无法展示。
                        logAction.call("onRewardedAdFailedToShow: 应用未在前台运行时，广告无法展示")
                    }
                    else -> {
                        logAction.call("onRewardedAdFailedToShow: 未知错误")
                    }
                }
                // A failed show reports false but leaves loaded unchanged.
                callback.call(false)
            }
        }
        activity.runOnUiThread { rewardedAd.show(activity, rewardedAdCallback) }
    }

    fun destroy() {
        logAction.call("destroy: 销毁激励广告对象")
        // Repeated calls only log. cancelAction, when set, runs at most once, before the destroyed
        // flag is set.
        if (!isDestroyed) {
            if (cancelAction != null) {
                cancelAction!!.call()
            }
            isDestroyed = true
        }
    }

}
