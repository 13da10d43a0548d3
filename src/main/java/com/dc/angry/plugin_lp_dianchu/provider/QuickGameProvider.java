/*
 * Connects a QuickLoginPresenter model to a LongerLoginFragment view. createModel builds the
 * presenter with a listener from getCallback, which relays QuickGameBean responses and errors to
 * the fragment's callback whenever a view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.QuickLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.plugin_lp_dianchu.dialog.LongerLoginFragment;

public class QuickGameProvider extends BasePresenter {
    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<QuickGameBean> getCallback() {
        return new ApiCallbacks.ResultListener<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> body) {
                // Results are dropped while no view is attached; when one is, it must be a
                // LongerLoginFragment or the cast fails at delivery.
                if (getView() != null) {
                    ((LongerLoginFragment) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // Errors follow the same path and the same LongerLoginFragment requirement.
                if (getView() != null) {
                    ((LongerLoginFragment) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * Each call yields a new listener and model.
     */
    public QuickLoginPresenter buildRequest() {
        return new QuickLoginPresenter(getCallback());
    }
}
