/*
 * Logs in again with a stored GameAccountBean through the SDK's fast login and, on success,
 * updates that same bean in place before handing it to the callback. The caller's object is
 * changed, so the token, current-login flag, last login time and delete flag it holds afterwards
 * come from this call.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

/**
 * 使用已保存的账号快速登录
 *
 */
public class FastLoginPresenter extends BaseModel<GameAccountBean> {
    public FastLoginPresenter(ApiCallbacks.ResultListener<GameAccountBean> callback) {
        super(callback);
    }

    public void fastLogin(GameAccountBean gameAccount) {
        DianchuSdk.getInstance().fastLogin(gameAccount).await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object resultObj) {
                ResultBean resultBean = (ResultBean) resultObj;
                handleFastLoginResult(resultBean);
            }
            private void handleFastLoginResult(ResultBean result) {

                if (result.getCode() == 0) {
                    // Only the "data" object of the body is read; when it is absent the old
                    // longe_token is kept rather than cleared.
                    JSONObject data = JSON.parseObject(result.getBody()).getJSONObject("data");
                    if (data != null) {
                        gameAccount.setLonge_token(data.getString("longe_token"));
                    }

                    gameAccount.setCurrentLoginAccount(true);
                    // Last login time is stored in epoch milliseconds.
                    gameAccount.setLast_login_time(System.currentTimeMillis());
                    gameAccount.setDelete(false);
                    // Both success and error report the fixed FastLogin path, unlike the other
                    // presenters, which copy result.httpPath.
                    callback.onSuccess(new ResponseBean(gameAccount, "usercenter/client/FastLogin"));
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(result.getCode(), result.getInfo(),result.getResId());
                    errorResponse.requestPath = "usercenter/client/FastLogin";
                    callback.onError(errorResponse);
                }
            }
        });
    }
}
