/*
 * Serves the account-deletion screen with two requests. cancelAccount sends the session token to
 * the cancellation endpoint. getAgreement fetches a document from a separate update service by
 * language, type and version. Both reuse the shared params map, clear it first, and report through
 * StringViewModel live data. getAgreement uses the flag on the success bean to separate a returned
 * document from the 207 case, so one success observer can handle both.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ModelAwait;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class CancelAccountModel extends Model<String> {
    public CancelAccountModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }

    /**
     * tokenMap is sent as longe_token unchanged. Unlike the bind models, neither branch here sets
     * requestPath on the posted bean.
     */
    public void cancelAccount(String tokenMap) {
        params.clear();
        params.put("longe_token", tokenMap);
        DianchuSdk.getInstance().request(params, "usercenter/client/CancellationUser").await(new ModelAwait(this) {
            @Override
            public void onSuccess(Object obj) {
                handleResult((ResultBean) obj);
            }

            public void handleResult(ResultBean bean) {
                if (bean.getCode() == 0) {
                    ResponseBean responseBean = new ResponseBean();
                    responseBean.body = bean.getBody();
                    getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(bean.getCode(), bean.getInfo(),bean.getResId());
                    getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                }
            }
        });
    }


    public void getAgreement(final String language_code,String docType,String version) {
        params.clear();
        params.put("language_code", language_code);
        params.put("version",version);
        params.put("doc_type", docType);
        // publisher and game are added only when the SDK has non-empty values, so the request can
        // go out with just the three document keys.
        if (!TextUtils.isEmpty(DianchuSdk.getInstance().getPublisher())) {
            this.params.put("publisher", DianchuSdk.getInstance().getPublisher());
        }
        if (!TextUtils.isEmpty(DianchuSdk.getInstance().getGameId())) {
            this.params.put("game", DianchuSdk.getInstance().getGameId());
        }
        // requestByService passes "dc-update" as the service name, unlike the other requests in
        // these models.
        DianchuSdk.getInstance().requestByService(params, "sdk/GetDocument","dc-update").await(new ModelAwait(this) {
            @Override
            public void onSuccess(Object obj) {
                handleResult((ResultBean) obj);
            }
            public void handleResult(ResultBean bean) {
                if(bean.getCode()==0){
                    ResponseBean responseBean = new ResponseBean();
                    // A null or empty body is normalized to "", so observers of flag 2 always get
                    // a non-null string.
                    responseBean.body=TextUtils.isEmpty(bean.getBody())?"":bean.getBody();
                    responseBean.flag=2;
                    getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                }else if(bean.getCode()==207){
                    ResponseBean responseBean = new ResponseBean();
                    responseBean.flag=3;
                    getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                }else{
                    ErrorResponse errorResponse = new ErrorResponse(bean.getCode(), bean.getInfo(),bean.getResId());
                    getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                }
            }
        });

    }
}
