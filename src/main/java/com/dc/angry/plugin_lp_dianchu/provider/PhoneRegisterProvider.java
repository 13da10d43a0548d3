/*
 * Wires a PhoneLoginRequest model to a CaptchaLoginFragment view. createModel builds the request
 * with a listener from getCallback, and that listener forwards each PhoneRegisterBean success or
 * error to the fragment's callback, checking for an attached view first.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.PhoneLoginRequest;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_dianchu.dialog.CaptchaLoginFragment;

public class PhoneRegisterProvider extends BasePresenter {

    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<PhoneRegisterBean> getCallback() {
        return new ApiCallbacks.ResultListener<PhoneRegisterBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneRegisterBean> body) {
                // The attached view must be a CaptchaLoginFragment; any other type fails the cast
                // when the result is delivered.
                if (getView() != null) {
                    ((CaptchaLoginFragment) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // Errors are dropped without a view and need the same CaptchaLoginFragment view
                // otherwise.
                if (getView() != null) {
                    ((CaptchaLoginFragment) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * Every call builds a fresh listener and model.
     */
    public PhoneLoginRequest buildRequest() {
        return new PhoneLoginRequest(getCallback());
    }
}
