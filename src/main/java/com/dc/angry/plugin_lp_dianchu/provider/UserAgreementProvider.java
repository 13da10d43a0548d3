/*
 * Wires an AgreementRequest model to an AgreementDialog view. createModel builds the request with
 * a listener from getCallback, which passes each UserAgreementBean success or error on to the
 * dialog's callback, checking first that a view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.AgreementRequest;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserAgreementBean;
import com.dc.angry.plugin_lp_dianchu.dialog.AgreementDialog;

public class UserAgreementProvider extends BasePresenter {
    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<UserAgreementBean> getCallback() {
        return new ApiCallbacks.ResultListener<UserAgreementBean>() {
            @Override
            public void onSuccess(ResponseBean<UserAgreementBean> body) {
                // Without a view the response is dropped; with one, the view must be an
                // AgreementDialog, or the cast fails when the response is delivered.
                if (getView() != null) {
                    ((AgreementDialog) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // Errors follow the same check and the same AgreementDialog cast.
                if (getView() != null) {
                    ((AgreementDialog) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * A new listener and request are created on each call.
     */
    public AgreementRequest buildRequest() {
        return new AgreementRequest(getCallback());
    }
}
