/*
 * Holds one shared instance. init stores the host activity, and showUserInterface passes it, with
 * the publisher id and privacy URL, to the consent request. The answer updates the kept status and
 * also reaches the caller's listener.
 */
package com.dc.libs_ad_gdpr;

import android.app.Activity;

/**
 * GDPR consent for ads: asks the consent service, on the host's activity, for the user's choice
 * under the publisher id and privacy policy, and keeps the last status it answered.
 */
public class GDPRManager {
    /** The consent statuses; their order is what the SDK reports. */
    public enum Status {
        UNKNOWN, NON_PERSONALIZED, PERSONALIZED
    }

    public interface StatusListener {
        void onStatus(Status status);
    }

    private static final GDPRManager INSTANCE = new GDPRManager();

    private volatile Activity activity;
    private volatile Status status = Status.UNKNOWN;

    public static GDPRManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void showUserInterface(String privacyUrl, String publisherId, StatusListener listener) {
        ConsentService.request(activity, publisherId, privacyUrl, answered -> {
            // Stored before the listener runs, so getGDPRStatus called from inside the listener
            // already returns the new answer.
            status = answered;
            listener.onStatus(answered);
        });
    }

    public Status getGDPRStatus() {
        return status;
    }
}
