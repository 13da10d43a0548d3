package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action1;

/**
 * GDPR consent for ads.
 */
public interface IAdGDPRService {
    /**
     * Shows the consent form.
     *
     * @param listener receives the consent status after the form is closed
     */
    void showUserInterface(Action1<Integer> listener);

    /**
     * @return the current consent status
     */
    int getGDPRStatus();
}
