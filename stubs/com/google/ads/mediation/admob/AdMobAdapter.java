/*
 * STAND-IN for AdMob's own network adapter (an ad service, not rebuilt): the SDK names its class
 * only, to key the extras of a request.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
