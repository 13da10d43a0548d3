/*
 * Logs in with an account name and password plus device details, and on success stores the
 * returned session for that account. loginWithDeviceInfo fills the inherited params map and sends
 * it to the "usercenter/dcsdk/CancelCancellationByAccount" path. The anonymous CallbackAwait then
 * turns the ResultBean into either a ResponseBean carrying the parsed PhoneRegisterBean or an
 * ErrorResponse. Every outcome goes to the callback given to the constructor.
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
import com.blankj.utilcode.util.EncryptUtils;

/**
 * 通过账号，登录后保存账号
 *
 */
public class AccountLoginPresenter extends BaseModel<PhoneRegisterBean> {
    public AccountLoginPresenter(ApiCallbacks.ResultListener<PhoneRegisterBean> callback) {
        super(callback);
    }

    public void loginWithDeviceInfo(String account,String password) {

        // params is shared by all calls on this instance, so clearing it first keeps keys left by
        // an earlier call out of this request.
        params.clear();
        params.put("account", account);
        // The password is sent as its MD5 hex string.
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());

        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");

        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/CancelCancellationByAccount").await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object resultObj) {
                ResultBean result = (ResultBean) resultObj;
                handleLoginResult(result);
            }

            private void handleLoginResult(ResultBean result) {
                // Code 0 is the only success case; any other code is passed on with the server's
                // info and resource id.
                if (result.getCode() == 0) {
                    ResponseBean<PhoneRegisterBean> responseBean = new ResponseBean<>();

                    PhoneRegisterBean data = fromJson(result.getBody(), PhoneRegisterBean.class);
                    responseBean.body = data;
                    responseBean.flag = 2;
                    PhoneRegisterBean.DataEntity dataEntity = data.getData();
                    // A zero code with no data entry is still reported as error 889 with the
                    // empty-data string, and nothing is saved.
                    if (dataEntity == null) {
                        ErrorResponse response = new ErrorResponse(889,
                                result.getInfo(),R.string.sdk_getdata_empty);
                        response.requestPath = result.httpPath;
                        callback.onError(response);
                        return;
                    }

                    // The session is saved before the callback fires, so the listener can rely on
                    // the stored account; the account name fills both account slots.
                    DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), account, "1002", account, "");

                    responseBean.requestPath = result.httpPath;
                    callback.onSuccess(responseBean);
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(result.getCode(), result.getInfo(),result.getResId());
                    errorResponse.requestPath = result.httpPath;
                    callback.onError(errorResponse);
                }
            }
        });
    }

}
