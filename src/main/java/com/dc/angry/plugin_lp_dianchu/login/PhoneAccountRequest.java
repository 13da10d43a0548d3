/*
 * Handles phone-number and password account operations against the user center, each reporting to
 * the BaseModel listener with a ResponseBean of PhoneRegisterBean or an ErrorResponse carrying the
 * request path. Every call refills the one inherited params map, encrypts the phone with
 * DianchuSdk.encrypt and sends passwords only as MD5 hex strings from EncryptUtils. Successful
 * logins, restores and account resets store the returned uid and tokens through saveAccount. The
 * token-based reset instead rewrites the tokens on the current database account.
 * resetPasswordByPhone chains into loginByPhonePassword, so one call can end with a login result.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import android.os.Build;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;
import com.blankj.utilcode.util.EncryptUtils;

public class PhoneAccountRequest  extends BaseModel<PhoneRegisterBean> {
    public PhoneAccountRequest(ApiCallbacks.ResultListener<PhoneRegisterBean> callback) {
        super(callback);
    }

    /**
     * 修改登录密码(更改本地注册信息)
     *
     * @param longeToken
     * @param newPassword
     */
    public void resetPasswordByToken(final String longeToken, final String newPassword) {
        // The map is shared by every method on this object, so it is emptied first. Otherwise keys
        // such as captcha from an earlier call would be passed to this request too.
        params.clear();
        params.put("longe_token", longeToken);
        // Only the MD5 hex digest is sent; the plain password goes nowhere else in this method.
        params.put("password", EncryptUtils.encryptMD5ToString(newPassword));
        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/ResetPasswordByToken").await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object source) {
                handleResult((ResultBean) source);
            }

            public void handleResult(ResultBean source) {
                if (source.getCode() != 0) {
                    ErrorResponse responses = new ErrorResponse(source.getCode(), source.getInfo(), source.getResId());
                    responses.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                    callback.onError(responses);
                    return;
                }
                //获取当前本地数据
                GameAccountBean accountBean = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
                ResponseBean<PhoneRegisterBean> resultBean = new ResponseBean<>();

                //解析密码返回信息
                PhoneRegisterBean registerBean = fromJson(source.getBody(), PhoneRegisterBean.class);
                resultBean.body = registerBean;

                resultBean.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                PhoneRegisterBean.DataEntity dataEntity = registerBean.getData();
                if (dataEntity == null) {
                    ErrorResponse responses = new ErrorResponse(889, source.getInfo(), R.string.sdk_getdata_empty);
                    responses.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                    callback.onError(responses);
                    return;
                }

                //更新本地token信息
                accountBean.setRefresh_token(dataEntity.getRefresh_token());
                accountBean.setLonge_token(dataEntity.getLonge_token());
                AppDatabase.getInstance().getAccountDao().updateAccount(accountBean);
                resultBean.requestPath = "usercenter/dcsdk/ResetPasswordByToken";
                callback.onSuccess(resultBean);
            }
        });
    }


    /**
     * 获取手机验证码
     *
     * @param phone
     */
    public void getCaptcha(String phone) {
        // The phone goes under the key source rather than phone. Success carries no body, only
        // flag 101 and the path.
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
                    responses.requestPath = "usercenter/client/GeneratePhoneCaptcha";
                    callback.onError(responses);
                } else {
                    ResponseBean result = new ResponseBean<>();
                    result.requestPath = "usercenter/client/GeneratePhoneCaptcha";
                    result.flag = 101;
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 通过手机验证码重置密码，成功后直接调用登录接口
     */
    public void resetPasswordByPhone(String phone, String password, String captcha) {
        // A successful reset does not report to the listener itself. It starts a login with the
        // same phone and password, and only that login's result reaches the listener.
        params.clear();
        params.put("phone", DianchuSdk.getInstance().encrypt(phone));
        params.put("captcha", captcha);
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/ResetPassword").await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object source) {
                handleResult((ResultBean) source);
            }

            public void handleResult(ResultBean source) {
                if (source.getCode() == 0) {
                    // These are the raw arguments. loginByPhonePassword encrypts the phone and
                    // hashes the password itself, so passing already-hashed values here would hash
                    // them twice.
                    loginByPhonePassword(phone, password);
                } else {
                    ErrorResponse responses = new ErrorResponse(source.getCode(), source.getInfo(), source.getResId());
                    responses.requestPath = "usercenter/dcsdk/ResetPassword";
                    callback.onError(responses);
                }
            }
        });
    }

    /**
     * 使用手机号密码登录
     *
     * @param phone    手机号
     * @param password 登录密码
     */
    private void loginByPhonePassword(String phone, String password) {
        // Clearing drops the captcha left from the reset request, since this login sends phone,
        // password and device id only.
        params.clear();
        params.put("phone", DianchuSdk.getInstance().encrypt(phone));
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/LoginKowloonPavilion").await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object source) {
                handleResult((ResultBean) source);
            }

            public void handleResult(ResultBean source) {
                if (source.getCode() == 0) {
                    ResponseBean<PhoneRegisterBean> resultBean = new ResponseBean<>();
                    PhoneRegisterBean registerBean = fromJson(source.getBody(), PhoneRegisterBean.class);
                    PhoneRegisterBean.DataEntity dataEntity = registerBean.getData();
                    if (dataEntity == null) {
                        ErrorResponse responses = new ErrorResponse(889, source.getInfo(), R.string.sdk_getdata_empty);
                        responses.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                        callback.onError(responses);
                        return;
                    }
                    // The plain, unencrypted phone is put into the returned bean and passed to
                    // saveAccount with login type "100".
                    registerBean.setPhone(phone);
                    resultBean.body = registerBean;
                    DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), phone, "100");

                    resultBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                    callback.onSuccess(resultBean);
                } else {
                    ErrorResponse responses = new ErrorResponse(source.getCode(), source.getInfo(), source.getResId());
                    responses.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                    callback.onError(responses);
                }
            }
        });
    }

    /**
     * 手机号取消账号注销数据恢复
     *
     * @param phone
     * @param captcha
     */
    public void cancelCancellationByPhone(String phone, String captcha) {
        params.clear();
        params.put("phone", DianchuSdk.getInstance().encrypt(phone));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("captcha", captcha);
        params.put("device_type", Build.MODEL);//设备型号
        params.put("device_os", "android");
        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/CancelCancellationByPhone").await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object source) {
                handleResult((ResultBean) source);
            }

            public void handleResult(ResultBean source) {
                if (source.getCode() == 0) {
                    // The body and flag 2 are filled in before the data check, but a reply without
                    // data still ends in an error with code 889.
                    ResponseBean<PhoneRegisterBean> resultBean = new ResponseBean<>();
                    PhoneRegisterBean registerBean = fromJson(source.getBody(), PhoneRegisterBean.class);
                    registerBean.setPhone(phone);
                    resultBean.body = registerBean;
                    resultBean.flag = 2;

                    PhoneRegisterBean.DataEntity dataEntity = registerBean.getData();
                    if (dataEntity == null) {
                        ErrorResponse responses = new ErrorResponse(889, source.getInfo(), R.string.sdk_getdata_empty);
                        responses.requestPath = "usercenter/dcsdk/CancelCancellationByPhone";
                        callback.onError(responses);
                        return;
                    }

                    // Once data is present, the restored account is saved the same way as a phone
                    // login: plain phone and type "100".
                    DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), phone, "100");
                    resultBean.requestPath = "usercenter/dcsdk/CancelCancellationByPhone";
                    callback.onSuccess(resultBean);
                } else {
                    ErrorResponse responses = new ErrorResponse(source.getCode(), source.getInfo(), source.getResId());
                    responses.requestPath = "usercenter/dcsdk/CancelCancellationByPhone";
                    callback.onError(responses);
                }
            }
        });
    }

    /**
     * 使用老账号重制账号密码
     *
     * @param phone       手机号码
     * @param newPassword 新密码
     */
    public void resetPasswordByAccount(String phone, String newPassword, String captcha) {
        // The phone argument is encrypted and sent as phone, while account is the SDK's stored
        // phone from getPhone, so the two values can differ. The hashed password goes under
        // new_password, not password.
        params.clear();
        params.put("phone", DianchuSdk.getInstance().encrypt(phone));
        params.put("captcha", captcha);
        params.put("new_password", EncryptUtils.encryptMD5ToString(newPassword));
        params.put("account", DianchuSdk.getInstance().getPhone());
        DianchuSdk.getInstance().request(params, "usercenter/client/ResetPassword").await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object source) {
                handleResult((ResultBean) source);
            }

            public void handleResult(ResultBean source) {
                if (source.getCode() == 0) {
                    ResponseBean<PhoneRegisterBean> resultBean = new ResponseBean<>();
                    final PhoneRegisterBean registerBean = fromJson(source.getBody(), PhoneRegisterBean.class);
                    resultBean.body = registerBean;
                    PhoneRegisterBean.DataEntity dataEntity = registerBean.getData();
                    if (dataEntity == null) {
                        ErrorResponse responses = new ErrorResponse(889, source.getInfo(), R.string.sdk_getdata_empty);
                        responses.requestPath = "usercenter/client/ResetPassword";
                        callback.onError(responses);
                        return;
                    }
                    //保存登录信息
                    DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), DianchuSdk.getInstance().getPhone(), "1002");

                    resultBean.requestPath = "usercenter/client/ResetPassword";
                    callback.onSuccess(resultBean);
                } else {
                    ErrorResponse responses = new ErrorResponse(source.getCode(), source.getInfo(), source.getResId());
                    responses.requestPath = "usercenter/client/ResetPassword";
                    callback.onError(responses);
                }
            }
        });
    }
}
