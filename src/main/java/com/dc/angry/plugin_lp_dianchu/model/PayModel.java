/*
 * Drives a purchase, and the consumption of an order already paid for, through an
 * ISocialPayService. pay awaits the payment, hands the resulting order to any pay callback parked
 * on the SDK's pay manager, then reports the order id as success. consumptionOrder consumes the
 * order for a product and removes it from the SDK's pending order list. It then asks the service
 * whether an unconsumed order for that product still remains, and posts either an error with code
 * -3 or the consume result to the consume live data. Errors from either chain go through
 * accessError.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

import java.util.List;
import java.util.Map;

public class PayModel extends Model<String> {

    public PayModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }

    public void pay(ISocialPayService payService, Activity activity, IPayService.ClientProduct client_product, IPayService.Role role, String zchargeCode, Map<String, Object> payInfoExtends) {
        // This awaits with a raw IAwait rather than ModelAwait, so each outcome is routed here by
        // hand to accessSucceed or accessError, and the disposable is ignored.
        payService.pay(activity, client_product, role, zchargeCode, payInfoExtends).await(new IAwait() {
            @Override
            public void onSuccess(Object result) {
                handlePaySuccess((PayOrderInfo) result);
            }

            @Override
            public void onError(Throwable e) {
                // The error carries only the throwable; code and message stay at whatever the
                // no-argument constructor sets.
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.throwable = e;
                accessError(errorResponse);
            }

            public void handlePaySuccess(PayOrderInfo result) {
                // Notify a pending pay callback once, then clear it
                IAwait<PayOrderInfo> payAwait = DianchuSdk.getInstance().getPayManager().getPayCallback();
                if (!(payAwait == null)) {
                    payAwait.onSuccess(result);
                    DianchuSdk.getInstance().getPayManager().setPayCallback(null);
                }
                // The success bean carries only the order id, and it is posted whether or not a
                // pay callback was waiting.
                accessSucceed(new ResponseBean<>(result.getOrderId()));

            }

            @Override
            public void onSubscribe(IDisposable disposable) {}
        });
    }

    /** Error code posted when an order is still unconsumed after consumption. */
    public static final int CONSUMPTION_ORDER_CODE = -3;

    /**
     * vs_gameBean and gotoChargePosition are final because the nested callbacks use them after the
     * consume completes. gotoChargePosition travels back inside the consume ResponseBean.
     */
    public void consumptionOrder(ISocialPayService payService, final OrderInfo vs_gameBean, final int gotoChargePosition) {
        payService.consumeOrder(vs_gameBean.getProduct_id()).await(new IAwait() {
            @Override
            public void onSuccess(Object obj) {
                handleConsumeResult((PayOrderInfo) obj);
            }

            public void handleConsumeResult(PayOrderInfo result) {
                List<OrderInfo> list = DianchuSdk.getInstance().getOrders();
                // The size check only skips an empty list. List.remove finds the entry by
                // OrderInfo equality and leaves the list unchanged if it is absent.
                if (list != null && list.size() > 0) {
                    list.remove(vs_gameBean);
                }
                ResponseBean responseBean = new ResponseBean<>(result.getOrderId(), gotoChargePosition);
                // The consume result is kept in responseBean but posted only after this second
                // check shows that no unconsumed order remains for the same product.
                payService.checkUnconsumedOrder(vs_gameBean.getProduct_id()).await(new IAwait() {
                    @Override
                    public void onSuccess(Object result) {
                        handleUnconsumedCheck((Boolean) result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check becomes code -1 with the exception message and resource
                        // id -2.
                        accessError(new ErrorResponse(-1, e.getMessage(),-2));
                    }
                    
                    public void handleUnconsumedCheck(Boolean result) {
                        if (result) {
                            ErrorResponse errorResponse = new ErrorResponse();
                            // -3 equals CONSUMPTION_ORDER_CODE, so observers can compare the code
                            // against that constant.
                            errorResponse.code = -3;
                            accessError(errorResponse);
                        } else {
                            // Success goes to the consume live data, not the general success live
                            // data, so only consume observers react.
                            getBaseViewModel().getConsumeLiveData().postValue(responseBean);
                        }
                    }

                    @Override
                    public void onSubscribe(IDisposable disposable) {}
                });
            }
            @Override
            public void onError(Throwable e) {
                // A failed consume posts an empty ErrorResponse without the exception and leaves
                // the order list untouched.
                accessError(new ErrorResponse());
            }

            @Override
            public void onSubscribe(IDisposable disposable) {}
        });
    }
}
