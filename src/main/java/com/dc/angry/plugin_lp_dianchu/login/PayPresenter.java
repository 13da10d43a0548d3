/*
 * Starts a payment through the given ISocialPayService using the SDK's current activity, then
 * passes the resulting order to two listeners. On success, the pay manager's pending callback, if
 * one is set, receives the full PayOrderInfo and is then cleared. This presenter's callback
 * receives just the order id. On failure only this presenter's callback hears of it.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

import java.util.Map;

/**
 * 支付下单
 *
 */
public class PayPresenter extends BaseModel<String> {
    public PayPresenter(ApiCallbacks.ResultListener<String> callback) {
        super(callback);
    }

    public void pay(ISocialPayService payService, IPayService.ClientProduct clientProduct, IPayService.Role currentRole, String bucketData, Map<String, Object> customExtension) {
        payService.pay(DianchuSdk.getInstance().getCurrentActivity(), clientProduct, currentRole, bucketData, customExtension).await(new IAwait<PayOrderInfo>() {
            @Override
            public void onSubscribe(IDisposable disposable) {
            }

            @Override
            public void onSuccess(PayOrderInfo camp) {
                handlePayResult(camp);
            }

            private void handlePayResult(PayOrderInfo camp) {
                IAwait<PayOrderInfo> await = DianchuSdk.getInstance().getPayManager().getPayCallback();
                if (await != null){
                    await.onSuccess(camp);
                    // Clearing after delivery means the pending callback fires at most once; a
                    // later payment needs a new one set.
                    DianchuSdk.getInstance().getPayManager().setPayCallback(null);
                }
                callback.onSuccess(new ResponseBean(camp.getOrderId()));
            }

            @Override
            public void onError(Throwable error) {
                // Errors here carry only the Throwable, with no code, info or request path.
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.throwable = error;
                callback.onError(errorResponse);
            }
        });
    }
}
