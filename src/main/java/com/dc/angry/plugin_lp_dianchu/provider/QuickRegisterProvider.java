/*
 * Wires a PasswordRequest model to a ForgetPasswordFragment view. createModel returns a new
 * PasswordRequest holding a listener from getCallback, and that listener passes each
 * PhoneRegisterBean success or error on to the fragment's callback when a view is present.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.PasswordRequest;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_dianchu.dialog.ForgetPasswordFragment;

public class QuickRegisterProvider extends BasePresenter {

    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<PhoneRegisterBean> getCallback() {
        return new ApiCallbacks.ResultListener<PhoneRegisterBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneRegisterBean> body) {
                // Without a view the result is dropped; with one, the view must be a
                // ForgetPasswordFragment or the cast throws when the result is delivered.
                if (getView() != null) {
                    ((ForgetPasswordFragment) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // Errors obey the same view check and the same cast.
                if (getView() != null) {
                    ((ForgetPasswordFragment) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * A fresh listener and model are made per call.
     */
    public PasswordRequest buildRequest() {
        return new PasswordRequest(getCallback());
    }
}
