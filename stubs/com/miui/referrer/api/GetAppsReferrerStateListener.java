// Stand-in (stubs/, not the SDK) for the Xiaomi app store's install referrer API, which the AppsFlyer
// SDK links against and which no registry here serves: what the SDK's listener is told.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
