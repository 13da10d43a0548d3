/*
 * STAND-IN for the mediation networks behind AdMob (AppLovin, Facebook, IronSource, Unity, Vungle):
 * ad services, which are not rebuilt. Each network here serves nothing.
 */
package com.dc.libs_ad_admob.Ads

import android.app.Activity
import com.dc.libs_ad_admob.IAd

/** A network that serves nothing: consent flags and the host's pause and resume change nothing. */
open class StandInNetworkAd : IAd {
    override fun onResume() {}

    override fun onPause() {}

    override fun setHasUserConsent(hasUserConsent: Boolean) {}

    override fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean) {}
}

class AppLovinAd(activity: Activity) : StandInNetworkAd()

class FacebookAd : StandInNetworkAd()

class IronSourceAd(activity: Activity) : StandInNetworkAd()

class UnityAd(activity: Activity) : StandInNetworkAd()

class VungleAd : StandInNetworkAd()
