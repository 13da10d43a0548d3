/*
 * Singleton action that forwards the host activity's pause event to the AdMob manager.
 */
package com.dc.angry.ad_admob

import com.dc.angry.base.arch.action.Action0
import com.dc.libs_ad_admob.AdMobManager

internal object PauseAction : Action0 {

    override fun call() {
        AdMobManager.instance.onPause()
    }
}
