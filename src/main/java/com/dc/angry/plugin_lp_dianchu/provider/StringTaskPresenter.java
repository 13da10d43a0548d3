/*
 * Presenter that builds an AccountLoginTypeRequest as its model and relays that request's string
 * result to the attached AccountCheckFragment. createModel creates the request with a fresh
 * listener from getCallback, which forwards success and error to the fragment's own callback.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.login.AccountLoginTypeRequest;
import com.dc.angry.plugin_lp_dianchu.dialog.AccountCheckFragment;

public class StringTaskPresenter extends BasePresenter {

    @Override
    public BaseModel createModel() {
        return createRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<String> getCallback() {
        return new ApiCallbacks.ResultListener<String>() {
            @Override
            public void onSuccess(ResponseBean<String> bean) {
                // Results that arrive with no view attached are dropped; the cast requires the
                // view to be an AccountCheckFragment.
                if (getView() != null) {
                    ((AccountCheckFragment)getView()).createCallback().onSuccess(bean);
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                if (getView() != null) {
                    ((AccountCheckFragment)getView()).createCallback().onError(error);
                }
            }
        };
    }

    public AccountLoginTypeRequest createRequest() {
        // Each call makes a new listener, so each request holds its own callback instance.
        return new AccountLoginTypeRequest(getCallback());
    }
}
