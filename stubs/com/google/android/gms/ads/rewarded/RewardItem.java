/* STAND-IN for AdMob's reward (an ad service, not rebuilt): the stand-in grants none. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
