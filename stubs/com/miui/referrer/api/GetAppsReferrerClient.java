// Stand-in (stubs/, not the SDK) for the Xiaomi app store's install referrer client, which the
// AppsFlyer SDK links against and which no registry here serves (a JVM, unlike a device, needs
// the classes to load the SDK). The store is an app that this machine does not have, so the
// client never connects: it tells its listener that the service is unavailable.
package com.miui.referrer.api;

import android.content.Context;

public class GetAppsReferrerClient {
    /** The listener's code for "the store's service is not there" (the SDK reads 0 as connected). */
    static final int SERVICE_UNAVAILABLE = 1;

    public static final Companion Companion = new Companion();

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return false;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("not connected to the app store");
    }

    public void endConnection() {
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {
        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
