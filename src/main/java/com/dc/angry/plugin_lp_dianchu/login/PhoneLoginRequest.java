/*
 * Runs the captcha-based phone login. loginByPhoneCaptcha fills the inherited params map, then
 * requestPhoneLogin sends it and turns the reply into a PhoneRegisterBean result or an
 * ErrorResponse for the BaseModel listener. getCaptcha requests the code this login needs. A
 * successful login stores the uid and tokens through saveAccount under the plain phone and type
 * "100".
 */
package com.dc.angry.plugin_lp_dianchu.login;

import android.os.Build;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;

public class PhoneLoginRequest extends BaseModel<PhoneRegisterBean> {
    public PhoneLoginRequest(ApiCallbacks.ResultListener<PhoneRegisterBean> callback) {
        super(callback);
    }

    public void loginByPhoneCaptcha(String phone, String captcha) {
        params.clear();
        params.put("phone", DianchuSdk.getInstance().encrypt(phone));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("captcha", captcha);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        // requestPhoneLogin neither clears nor fills params, so it must run right after these
        // puts; otherwise it would send whatever the map held.
        requestPhoneLogin(phone, captcha);
    }


    private void requestPhoneLogin(final String phone, final String captcha) {
        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/LoginPhone").await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object source) {
                handleResult((ResultBean) source);
            }

            public void handleResult(ResultBean source) {
                if (source.getCode() == 0) {
                    ResponseBean<PhoneRegisterBean> result = new ResponseBean<>();
                    PhoneRegisterBean registerBean = fromJson(source.getBody(), PhoneRegisterBean.class);
                    // The captcha and plain phone are copied into the bean, so the listener gets
                    // them back together with the server data.
                    registerBean.setCaptcha(captcha);
                    registerBean.setPhone(phone);
                    // Flag 1 when data exists and is_first is true, otherwise 2; data with
                    // is_first false gives 2. The flag is set before the null check, but null data
                    // ends in an error anyway.
                    if (registerBean.getData() != null && registerBean.getData().isIs_first()) {
                        result.flag = 1;
                    } else {
                        result.flag = 2;
                    }
                    result.body = registerBean;
                    PhoneRegisterBean.DataEntity dataEntity = registerBean.getData();
                    if (dataEntity == null) {
                        ErrorResponse responses = new ErrorResponse(889, source.getInfo(), R.string.sdk_getdata_empty);
                        responses.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                        callback.onError(responses);
                        return;
                    }
                    DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), phone, "100");
                    result.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                    callback.onSuccess(result);
                } else {
                    ErrorResponse responses = new ErrorResponse(source.getCode(), source.getInfo(), source.getResId());
                    responses.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                    // Failures here carry flag 1 on the ErrorResponse.
                    responses.flag = 1;
                    callback.onError(responses);
                }
            }
        });
    }

    /**
     * 获取手机验证码
     *
     * @param phone
     */
    public void getCaptcha(String phone) {
        params.clear();
        params.put("source", DianchuSdk.getInstance().encrypt(phone));
        params.put("captcha_type", 5);
        DianchuSdk.getInstance().request(params, "usercenter/client/GeneratePhoneCaptcha").await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object source) {
                handleResult((ResultBean) source);
            }

            public void handleResult(ResultBean source) {
                if (source.getCode() != 0) {
                    ErrorResponse responses = new ErrorResponse(source.getCode(), source.getInfo(), source.getResId());
                    // The path comes from the ResultBean's httpPath rather than a fixed string, as
                    // it does elsewhere in this class.
                    responses.requestPath = source.httpPath;
                    callback.onError(responses);
                } else {
                    ResponseBean result = new ResponseBean<>();
                    result.requestPath = source.httpPath;
                    result.flag = 101;
                    callback.onSuccess(result);
                }
            }
        });
    }
}
