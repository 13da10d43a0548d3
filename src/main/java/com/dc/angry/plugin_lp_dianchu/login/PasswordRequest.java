/*
 * Sends the email-based forgot-password requests: one asks the server to email a captcha, and the
 * other resets the password using that captcha. Both clear and fill the shared params map and send
 * it with the SDK request. A zero result code becomes a ResponseBean for the listener, and any
 * other code becomes an ErrorResponse tagged with the request path.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;
import com.blankj.utilcode.util.EncryptUtils;

/**
 * 忘记密码的网络请求处理<br>
 * <br>
 */
public class PasswordRequest extends BaseModel<PhoneRegisterBean> {

    public PasswordRequest(ApiCallbacks.ResultListener<PhoneRegisterBean> callback) {
        super(callback);
    }

    /**
     * 重置密码
     *
     * @param account    账号
     * @param captcha    验证码
     * @param password   密码
     * @param emailValue 邮箱地址
     */
    public void resetPasswordByEmail(String account, String captcha, String password, String emailValue) {
        // The email goes through the SDK's encrypt, and the new password is sent only as its MD5
        // hex digest from EncryptUtils; account and captcha are sent as given.
        params.clear();
        params.put("account", account);
        params.put("email", DianchuSdk.getInstance().encrypt(emailValue));
        params.put("captcha", captcha);
        params.put("new_password", EncryptUtils.encryptMD5ToString(password));
        DianchuSdk.getInstance()
                .request(params, "usercenter/client/ResetPasswordByEmail")
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    private void handleResult(ResultBean result) {
                        // A zero code only counts as success if the body also has a data object;
                        // otherwise error 889 with sdk_getdata_empty is reported.
                        if (result.getCode() == 0) {
                            ResponseBean<PhoneRegisterBean> responseBean = new ResponseBean<>();
                            responseBean.body = fromJson(result.getBody(), PhoneRegisterBean.class);
                            PhoneRegisterBean.DataEntity dataBean = responseBean.body.getData();
                            if (dataBean == null) {
                                ErrorResponse errorData = new ErrorResponse(889, result.getInfo(), R.string.sdk_getdata_empty);
                                errorData.requestPath = "usercenter/client/ResetPasswordByEmail";
                                callback.onError(errorData);
                                return;
                            }
                            responseBean.requestPath = "usercenter/client/ResetPasswordByEmail";
                            callback.onSuccess(responseBean);
                        } else {
                            ErrorResponse errorData = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorData.requestPath = "usercenter/client/ResetPasswordByEmail";
                            callback.onError(errorData);
                        }
                    }
                });
    }

    /**
     * 获取邮箱验证码
     *
     */
    public void getCaptchaForEmail(String emailValue) {
        params.clear();
        // The email is encrypted and sent as source with captcha_type 5. The account comes from
        // the SDK's stored phone rather than from a parameter, and the email language follows the
        // current locale tag.
        params.put("source", DianchuSdk.getInstance().encrypt(emailValue));
        params.put("captcha_type", 5);
        params.put("account", DianchuSdk.getInstance().getPhone());
        params.put("captcha_email_lang", LocaleUtils.getLocaleTag());
        DianchuSdk.getInstance()
                .request(params, "usercenter/client/GenerateWSYEmailCaptcha")
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    private void handleResult(ResultBean result) {
                        // This response carries no body. Flag 101 is what separates it from the
                        // reset result, which leaves flag untouched.
                        if (result.getCode() == 0) {
                            ResponseBean<PhoneRegisterBean> responseBean = new ResponseBean<>();
                            responseBean.requestPath = "usercenter/client/GenerateWSYEmailCaptcha";
                            responseBean.flag = 101;
                            callback.onSuccess(responseBean);
                        } else {
                            ErrorResponse errorData = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorData.requestPath = "usercenter/client/GenerateWSYEmailCaptcha";
                            callback.onError(errorData);
                        }
                    }
                });
    }
}
