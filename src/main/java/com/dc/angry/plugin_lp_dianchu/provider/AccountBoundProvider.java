/*
 * Builds a LoginRequest for one fixed account name and relays its QuickGameBean results to the
 * attached view. createModel delegates to buildRequest, which passes the LoginRequest a listener
 * from getCallback. That listener checks getView each time a result arrives, so results that come
 * while no view is attached are dropped.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.LoginRequest;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class AccountBoundProvider extends BasePresenter {
    /**
     * Set once at construction and passed into every LoginRequest this presenter builds.
     */
    private final String accountName;

    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<QuickGameBean> getCallback() {
        return new ApiCallbacks.ResultListener<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> body) {
                if (getView() != null) {
                    // The view's listener is fetched through createCallback on each delivery
                    // rather than stored. No cast is applied, so any view type is accepted.
                    getView().createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                if (getView() != null) {
                    getView().createCallback().onError(response);
                }
            }
        };
    }

    /**
     * Each call creates a new listener and a new request.
     */
    public LoginRequest buildRequest() {
        return new LoginRequest(getCallback(), accountName);
    }

    public AccountBoundProvider(String accountName) {
        this.accountName = accountName;
    }
}
