/*
 * Declares protocol pages: the home and bidding pages report acceptance and a versionFlag
 * asynchronously, while the agreement and privacy pages return nothing.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

public interface IProtocolService {
    ITask<ProtocolShowResult> showHomePage();

    ITask<ProtocolShowResult> showOpenBidding();

    void showUserAgreement();

    void showPrivacyPolicy();

    String getGameId();

    String getPublisher();


    class ProtocolShowResult {
        public boolean isAccept;
        public int versionFlag;
    }
}
