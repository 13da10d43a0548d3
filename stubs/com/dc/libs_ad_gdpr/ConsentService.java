/*
 * STAND-IN for the ad consent service (its consent form and the server that knows where the user
 * is), which is not rebuilt: it shows no form and answers that the status is unknown.
 */
package com.dc.libs_ad_gdpr;

import android.app.Activity;

final class ConsentService {
    private ConsentService() {
    }

    static void request(Activity activity, String publisherId, String privacyUrl, GDPRManager.StatusListener answer) {
        answer.onStatus(GDPRManager.Status.UNKNOWN);
    }
}
