/*
 * Declares the load status and the error codes given to the game, the consent and lifecycle calls
 * each network takes, and a timer that runs load timeouts on a background thread.
 */
package com.dc.libs_ad_admob

import com.dc.libs_ad_admob.utils.ITimer
import java.util.Timer
import java.util.TimerTask

/** Whether an ad can be shown now. */
enum class AdStatus {
    READY, INVALID
}

/** How a load ended: the code and reason the game gets in its load result. */
enum class AdError(private val code: Int, private val reason: String) {
    SUCCESS(0, "广告加载成功"),
    TIMEOUT(1, "广告加载超时"),
    LOAD_FAILED(2, "广告加载失败"),
    LOAD_FAILED_NO_FILL(3, "广告请求成功，但没有可展示的广告"),
    PLUGIN_ERROR(4, "广告对象不存在或已销毁"),
    REF_PARAM_ERROR(5, "广告对象标识为空"),
    TIMEOUT_PARAM_ERROR(6, "超时时间必须大于0");

    fun code(): Int = code

    fun reason(): String = reason
}

/** A mediation network: the consent flags it is given and the host's pause and resume. */
interface IAd {
    fun onResume()
    fun onPause()
    fun setHasUserConsent(hasUserConsent: Boolean)
    fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean)
}

/** One daemon timer thread for the load timeouts of a manager's ads. */
class AdTimer : ITimer {
    /**
     * A daemon timer, so it never keeps the process alive. Its single thread runs every task in
     * turn, so one slow task delays the others.
     */
    private val timer = Timer("ad-timer", true)

    override fun schedule(task: TimerTask, delay: Long) {
        timer.schedule(task, delay)
    }
}
