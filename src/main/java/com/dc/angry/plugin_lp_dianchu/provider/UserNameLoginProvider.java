/*
 * Pairs a PlainStringRequest model with an AddictionTipsFragment view. createModel returns a new
 * PlainStringRequest holding a listener from getCallback, and that listener forwards String
 * responses and errors to the fragment's callback only while a view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.PlainStringRequest;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.dialog.AddictionTipsFragment;

public class UserNameLoginProvider extends BasePresenter {
    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<String> getCallback() {
        return new ApiCallbacks.ResultListener<String>() {
            @Override
            public void onSuccess(ResponseBean<String> body) {
                // An attached view must be an AddictionTipsFragment, or the cast throws at
                // delivery; with no view the response is dropped.
                if (getView() != null) {
                    ((AddictionTipsFragment) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // Errors are handled the same way, with the same cast.
                if (getView() != null) {
                    ((AddictionTipsFragment) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * Each call creates a fresh model and listener.
     */
    public PlainStringRequest buildRequest() {
        return new PlainStringRequest(getCallback());
    }
}
