/*
 * Fetches a user agreement document from the server and hands the outcome to the listener given at
 * construction. getAgreement fills the shared parameter map and sends it through the SDK's service
 * request to "sdk/GetDocument". A CallbackAwait then turns the ResultBean into either a success
 * ResponseBean or an ErrorResponse.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserAgreementBean;

/**
 * 用户使用协议 <br>
 * <br>
 */
public class AgreementRequest extends BaseModel<UserAgreementBean> {

    public AgreementRequest(ApiCallbacks.ResultListener<UserAgreementBean> callback) {
        super(callback);
    }

    /**
     * 请求协议
     *
     * @param lang     当前语言
     * @param version  版本
     * @param typeName 协议类型
     */
    public void getAgreement(String lang, String typeName, String version) {
        // The parameter map comes from BaseModel and is reused by every call, so it is cleared
        // first; otherwise keys left by an earlier request on this instance would be sent again.
        params.clear();
        params.put("language_code", lang);
        params.put("version", version);
        params.put("doc_type", typeName);
        // publisher and game are only sent when the SDK holds a non-empty value; a null or empty
        // value leaves the key out rather than sending a blank one.
        if(!TextUtils.isEmpty(DianchuSdk.getInstance().getPublisher())){
            params.put("publisher", DianchuSdk.getInstance().getPublisher());
        }
        if(!TextUtils.isEmpty(DianchuSdk.getInstance().getGameId())){
            params.put("game", DianchuSdk.getInstance().getGameId());
        }
        // This goes through requestByService with the service name "dc-update", unlike the login
        // requests, which use plain request.
        DianchuSdk.getInstance()
                .requestByService(params, "sdk/GetDocument", "dc-update")
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    private void handleResult(ResultBean result) {
                        if (result.getCode() == 0) {
                            ResponseBean<UserAgreementBean> responseBean = new ResponseBean<>();
                            responseBean.body = fromJson(result.getBody(), UserAgreementBean.class);
                            callback.onSuccess(responseBean);
                        } else if (result.getCode() == 207) {
                            ResponseBean<UserAgreementBean> responseBean = new ResponseBean<>();
                            responseBean.flag = 3;
                            callback.onSuccess(responseBean);
                        } else {
                            ErrorResponse errorData = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            callback.onError(errorData);
                        }
                    }
                });
    }
}
