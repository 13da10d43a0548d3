/*
 * Connects a PayPresenter model to a PayFragment view. createModel builds the PayPresenter with a
 * listener from getCallback, which relays String responses and errors to the fragment's callback
 * whenever a view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.PayPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.dialog.PayFragment;

public class PasswordResetProvider extends BasePresenter {

    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<String> getCallback() {
        return new ApiCallbacks.ResultListener<String>() {
            @Override
            public void onSuccess(ResponseBean<String> body) {
                // Without a view the response is dropped; with one, the view must be a PayFragment
                // or the cast throws at delivery.
                if (getView() != null) {
                    ((PayFragment) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // Errors take the same route and obey the same PayFragment requirement.
                if (getView() != null) {
                    ((PayFragment) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * Each call yields a new model and listener.
     */
    public PayPresenter buildRequest() {
        return new PayPresenter(getCallback());
    }
}
