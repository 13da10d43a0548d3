/*
 * Presenter whose model is a CancelCancellationRequest; the request reports a WithdrawlCancelBean
 * result through the listener from getCallback. That listener hands success or error on to the
 * attached WithdrawCancelFragment's own callback.
 */
package com.dc.angry.plugin_lp_dianchu.provider;

import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.login.CancelCancellationRequest;
import com.dc.angry.plugin_lp_dianchu.response.WithdrawlCancelBean;
import com.dc.angry.plugin_lp_dianchu.dialog.WithdrawCancelFragment;

public class WithdrawCancelPresenter extends BasePresenter {

    @Override
    public BaseModel createModel() {
        return createCancelRequest();
    }

    @Override
    public ApiCallbacks.ResultListener<WithdrawlCancelBean> getCallback() {
        return new ApiCallbacks.ResultListener<WithdrawlCancelBean>() {
            @Override
            public void onSuccess(ResponseBean<WithdrawlCancelBean> bean) {
                // Results that arrive with no view attached are discarded; the cast requires the
                // view to be a WithdrawCancelFragment.
                if (getView() != null) {
                    ((WithdrawCancelFragment)getView()).createCallback().onSuccess(bean);
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                if (getView() != null) {
                    ((WithdrawCancelFragment)getView()).createCallback().onError(error);
                }
            }
        };
    }

    public CancelCancellationRequest createCancelRequest() {
        // A new listener is created per request, so each CancelCancellationRequest reports through
        // its own callback instance.
        return new CancelCancellationRequest(getCallback());
    }
}
