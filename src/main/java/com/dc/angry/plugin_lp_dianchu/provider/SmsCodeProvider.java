/*
 * Pairs an IdentityBindPresenter model with an IdVerificationFragment view. createModel builds the
 * presenter with a listener from getCallback, which forwards String responses and errors to the
 * fragment's callback only while a view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.IdentityBindPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.dialog.IdVerificationFragment;

public class SmsCodeProvider extends BasePresenter {
    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<String> getCallback() {
        return new ApiCallbacks.ResultListener<String>() {
            @Override
            public void onSuccess(ResponseBean<String> body) {
                // The attached view must be an IdVerificationFragment; any other type fails the
                // cast at delivery, and with no view the result is dropped.
                if (getView() != null) {
                    ((IdVerificationFragment) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // Errors take the same route with the same cast.
                if (getView() != null) {
                    ((IdVerificationFragment) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * Each call builds a new model and listener.
     */
    public IdentityBindPresenter buildRequest() {
        return new IdentityBindPresenter(getCallback());
    }
}
