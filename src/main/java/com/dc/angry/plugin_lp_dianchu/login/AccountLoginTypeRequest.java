/*
 * Sends an encrypted account name to the GetAccountLoginType endpoint and reports the outcome to
 * the listener given to the constructor. The shared params map is cleared and refilled, the
 * request is awaited through a CallbackAwait built on the same listener, and handleResult sorts
 * the returned ResultBean into success or error. A zero code whose body carries a data entry
 * passes the raw body string on. A zero code without data, and any non-zero code, becomes an
 * ErrorResponse tagged with the request path.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNameCheckBean;

public class AccountLoginTypeRequest extends BaseModel<String> {

    public AccountLoginTypeRequest(ApiCallbacks.ResultListener<String> callback) {
        super(callback);
    }

    /**
     * 查询账号的登录类型
     */
    public void requestAccountLoginType(String account) {
        // params belongs to this object and is reused across calls, so clearing it drops keys left
        // by an earlier request and only "account" is sent.
        params.clear();
        params.put("account", DianchuSdk.getInstance().encrypt(account));
        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/GetAccountLoginType")
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    public void handleResult(ResultBean result) {
                        if (result.getCode() == 0) {
                            // The body is parsed here only to check that data is present; the
                            // success path still hands on the unparsed body string, so the
                            // listener has to parse it itself.
                            UserNameCheckBean userNameCheckBean = AccountLoginTypeRequest.this.fromJson(result.getBody(), UserNameCheckBean.class);
                            UserNameCheckBean.DataEntity data = userNameCheckBean.getData();
                            if (data == null) {
                                // A zero code with no data still counts as failure: the local code
                                // 889 is paired with the "data empty" string resource, and the
                                // server's info text is kept.
                                ErrorResponse errorResponse = new ErrorResponse(889, result.getInfo(), R.string.sdk_getdata_empty);
                                errorResponse.requestPath = "usercenter/dcsdk/GetAccountLoginType";
                                AccountLoginTypeRequest.this.callback.onError(errorResponse);
                                return;
                            }
                            AccountLoginTypeRequest.this.callback.onSuccess(new ResponseBean<String>(result.getBody(), "usercenter/dcsdk/GetAccountLoginType"));
                        } else {
                            // Non-zero codes forward the server's own code, message and resource
                            // id unchanged.
                            ErrorResponse errorResponse = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorResponse.requestPath = "usercenter/dcsdk/GetAccountLoginType";
                            AccountLoginTypeRequest.this.callback.onError(errorResponse);
                        }
                    }
                });
    }
}
