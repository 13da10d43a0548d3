/*
 * STAND-IN for AdMob's entry point (an ad service, not rebuilt): it starts nothing and keeps the
 * request configuration it is given. Only the members the SDK calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static volatile RequestConfiguration configuration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
