/*
 * Builds a PhoneAccountRequest model whose PhoneRegisterBean results reach the attached view's
 * callback. createModel delegates to buildRequest, and the listener from getCallback looks up the
 * view when each result arrives, dropping the result if none is attached.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.PhoneAccountRequest;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;

public class PhoneBindProvider extends BasePresenter {

    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<PhoneRegisterBean> getCallback() {
        return new ApiCallbacks.ResultListener<PhoneRegisterBean>() {
            @Override
            public void onSuccess(ResponseBean<PhoneRegisterBean> body) {
                if (getView() != null) {
                    // No cast is made here, so any view type works; its listener is fetched
                    // through createCallback on every delivery.
                    getView().createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                if (getView() != null) {
                    // Errors are relayed the same way, and are likewise dropped without a view.
                    getView().createCallback().onError(response);
                }
            }
        };
    }

    /**
     * A new listener and request are created on each call.
     */
    public PhoneAccountRequest buildRequest() {
        return new PhoneAccountRequest(getCallback());
    }
}
