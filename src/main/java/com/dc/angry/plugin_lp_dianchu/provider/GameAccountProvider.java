/*
 * Pairs an AccountLoginRequest model with a CheckAccountFragment view. createModel returns a new
 * AccountLoginRequest carrying a listener from getCallback. That listener forwards GameAccountBean
 * results and errors to the fragment's callback only while a view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.login.AccountLoginRequest;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.dialog.CheckAccountFragment;

public class GameAccountProvider extends BasePresenter {

    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<GameAccountBean> getCallback() {
        return new ApiCallbacks.ResultListener<GameAccountBean>() {
            @Override
            public void onSuccess(ResponseBean<GameAccountBean> body) {
                // The attached view must be a CheckAccountFragment; any other view fails the cast
                // when a result arrives.
                if (getView() != null) {
                    ((CheckAccountFragment) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // Errors follow the same rule as successes: they are dropped with no view and cast
                // to CheckAccountFragment otherwise.
                if (getView() != null) {
                    ((CheckAccountFragment) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * A new listener is made for every model built.
     */
    public AccountLoginRequest buildRequest() {
        return new AccountLoginRequest(getCallback());
    }
}
