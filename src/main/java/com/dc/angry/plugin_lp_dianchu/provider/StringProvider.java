/*
 * Connects a TextRequest model to a NoPayOrderFragment view. createModel returns a new TextRequest
 * carrying a listener from getCallback, and that listener relays String results and errors to the
 * fragment's callback whenever a view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.login.TextRequest;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.dialog.NoPayOrderFragment;

public class StringProvider extends BasePresenter {
    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<String> getCallback() {
        return new ApiCallbacks.ResultListener<String>() {
            @Override
            public void onSuccess(ResponseBean<String> body) {
                // Results are discarded with no view; an attached view must be a
                // NoPayOrderFragment or the cast throws at delivery.
                if (getView() != null) {
                    ((NoPayOrderFragment) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // Errors are relayed under the same rules.
                if (getView() != null) {
                    ((NoPayOrderFragment) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * Every call yields a new listener and model.
     */
    public TextRequest buildRequest() {
        return new TextRequest(getCallback());
    }
}
