/*
 * Binds a real name and ID card number to the user identified by longe_token. The name and card
 * number go through the SDK's encrypt before sending, and the device id is added. On code 0 the
 * raw response body string goes to the callback; any other code becomes an ErrorResponse. Both
 * outcomes are tagged with the "usercenter/client/IdentityBing" path.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

/**
 * 身份证绑定
 *
 */
public class IdentityBindPresenter extends BaseModel<String> {
    public IdentityBindPresenter(ApiCallbacks.ResultListener<String> callback) {
        super(callback);
    }

    public void bindIdentity(String withdrawName,String withdrawIdCard,String longe_token) {

        // Clearing the shared params map keeps keys left by an earlier call on this instance out
        // of this request.
        params.clear();
        params.put("longe_token", longe_token);
        params.put("name", DianchuSdk.getInstance().encrypt(withdrawName));
        params.put("id_card", DianchuSdk.getInstance().encrypt(withdrawIdCard));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());

        DianchuSdk.getInstance().request(params, "usercenter/client/IdentityBing").await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object resultObj) {
                ResultBean result = (ResultBean) resultObj;
                if (result.getCode() == 0) {
                    ResponseBean<String> responseBean = new ResponseBean<>();
                    // The body is passed through unparsed, so the listener must read its JSON
                    // itself.
                    responseBean.body = result.getBody();
                    responseBean.requestPath = "usercenter/client/IdentityBing";
                    callback.onSuccess(responseBean);
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                    errorResponse.requestPath = "usercenter/client/IdentityBing";
                    callback.onError(errorResponse);
                }
            }
        });

    }
}
