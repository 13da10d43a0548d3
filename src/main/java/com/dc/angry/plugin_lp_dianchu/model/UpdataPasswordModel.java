/*
 * Changes the account password in two steps. getCaptcha asks the server for a captcha tied to the
 * session token, and updataPassword sends that captcha with the new password hashed to an MD5
 * string. Both clear the shared params map first and post to UpdataPasswordViewModel live data. A
 * successful change is reported only when the body parses into UpdataPasswordBean with non-null
 * data; otherwise a local error 889 is posted.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ModelAwait;
import com.dc.angry.plugin_lp_dianchu.viewmodel.UpdataPasswordViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UpdataPasswordBean;
import com.blankj.utilcode.util.EncryptUtils;

public class UpdataPasswordModel extends Model<UpdataPasswordBean> {
    public UpdataPasswordModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Class<UpdataPasswordViewModel> getVMClass() {
        return UpdataPasswordViewModel.class;
    }

    public void updataPassword(String longeToken,String smsCode,String password) {
        params.clear();
        params.put("longe_token",longeToken);
        params.put("captcha",smsCode);
        // Only the MD5 hex string from EncryptUtils goes into params, not the plain password.
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/ChangePassword").await(new ModelAwait(this){
            @Override
            public void onSuccess(Object obj) {
                handleResult((ResultBean) obj);
            }

            public void handleResult(ResultBean bean) {
                if(bean.getCode() == 0){
                    ResponseBean responseBean = new ResponseBean();
                    responseBean.body = fromJson(bean.getBody(),UpdataPasswordBean.class);
                    // A null parse result or missing data is treated as an error even though the
                    // server returned code 0.
                    if(responseBean.body == null || ((UpdataPasswordBean)responseBean.body).getData() == null){
                        // Code 889 with R.string.sdk_getdata_empty marks the empty-data case and
                        // keeps the server's info text.
                        ErrorResponse errorResponse = new ErrorResponse(889,bean.getInfo(), R.string.sdk_getdata_empty);
                        errorResponse.requestPath = bean.httpPath;
                        getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                        return;
                    }
                    responseBean.requestPath = bean.httpPath;
                    getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                }else{
                    ErrorResponse errorResponse = new ErrorResponse(bean.getCode(), bean.getInfo(),bean.getResId());
                    errorResponse.requestPath = bean.httpPath;
                    getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                }
            }
        });
    }

    public void getCaptcha(String longeToken) {
        params.clear();
        params.put("longe_token",longeToken);
        // captcha_type 5 matches the email captcha request, but this call identifies the user by
        // token and sends no locale.
        params.put("captcha_type",5);
        DianchuSdk.getInstance().request(params, "usercenter/client/GenerateTokenCaptcha").await(new ModelAwait(this){
            @Override
            public void onSuccess(Object obj) {
                handleResult((ResultBean) obj);
            }

            public void handleResult(ResultBean bean) {
                // Neither branch sets requestPath, unlike updataPassword.
                if(bean.getCode() != 0){
                    ErrorResponse errorResponse = new ErrorResponse(bean.getCode(), bean.getInfo(),bean.getResId());
                    getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                }else{
                    ResponseBean responseBean = new ResponseBean();
                    // Flag 101 lets the shared observer tell "captcha sent" apart from a
                    // password-change success, which leaves flag unset.
                    responseBean.flag = 101;
                    getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                }
            }
        });
    }
}
