/*
 * Wires a FastLoginPresenter model to a PrivacyFragment view. createModel returns a new
 * FastLoginPresenter holding a listener from getCallback, and that listener passes each
 * GameAccountBean success or error on to the fragment's own callback.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.login.FastLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.dialog.PrivacyFragment;

public class GameAccountListProvider extends BasePresenter {

    @Override
    public BaseModel createModel() {
        return buildRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<GameAccountBean> getCallback() {
        return new ApiCallbacks.ResultListener<GameAccountBean>() {
            @Override
            public void onSuccess(ResponseBean<GameAccountBean> body) {
                // Results that arrive while no view is attached are dropped; an attached view must
                // be a PrivacyFragment, or the cast fails at delivery time.
                if (getView() != null) {
                    ((PrivacyFragment) getView()).createCallback().onSuccess(body);
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                if (getView() != null) {
                    ((PrivacyFragment) getView()).createCallback().onError(response);
                }
            }
        };
    }

    /**
     * Each call builds a fresh listener and model.
     */
    public FastLoginPresenter buildRequest() {
        return new FastLoginPresenter(getCallback());
    }
}
