/*
 * Loads the signed-in user's profile and stores it on the SDK. getUserInfo picks the endpoint by
 * app type and logs a behavior event for the request. It then parses the body into
 * UserNriclinfoBean. Valid data is saved through setNriclInfo before success is posted, so
 * observers that read the SDK afterwards see the new values. Results go to UserNriclinfoViewModel
 * live data.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ModelAwait;
import com.dc.angry.plugin_lp_dianchu.viewmodel.UserNriclinfoViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNriclinfoBean;
import com.dc.angry.utils.log.Agl;

public class UserCenterModel extends Model<UserNriclinfoBean> {
    public UserCenterModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Class<UserNriclinfoViewModel> getVMClass() {
        return UserNriclinfoViewModel.class;
    }

    public void getUserInfo(String longeToken,String pageName) {
        // An empty or null token only logs and returns; no error is posted, so the page gets no
        // callback.
        if(TextUtils.isEmpty(longeToken)){
            Agl.i("UserCenterModel","longe_token is  null ...");
            return;
        }
        params.put("longe_token",longeToken);
        String path = "usercenter/dcsdk/GetUserInfo";
        // WSY builds use their own user-info endpoint. The same chosen path is both logged and
        // requested.
        if (DianchuSdk.getInstance().isWsyApp()) {
            path = "usercenter/dcsdk/GetWSYUserInfo";
        }
        BehaviorTools.logRequest(pageName,path,"behavior_0100");
        DianchuSdk.getInstance().request(params, path).await(new ModelAwait(this){
            @Override
            public void onSuccess(Object obj) {
                handleResult((ResultBean) obj);
            }

            public void handleResult(ResultBean bean) {
                if (bean.getCode() == 0) {
                    ResponseBean responseBean = new ResponseBean();
                    responseBean.body = fromJson(bean.getBody(),UserNriclinfoBean.class);
                    // A code of 0 with an unparsable body or null data is turned into error 889
                    // with sdk_getdata_empty, and nothing is stored on the SDK.
                    if (responseBean.body == null || ((UserNriclinfoBean) responseBean.body).getData() == null) {
                        ErrorResponse errorResponse = new ErrorResponse(889, bean.getInfo(), R.string.sdk_getdata_empty);
                        errorResponse.requestPath = bean.httpPath;
                        getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                        return;
                    }
                    UserNriclinfoBean.DataEntity data = ((UserNriclinfoBean) responseBean.body).getData();
                    // The data is stored before success is posted, so an observer reacting to the
                    // success already finds it on DianchuSdk.
                    DianchuSdk.getInstance().setNriclInfo(data);
                    responseBean.requestPath = bean.httpPath;
                    getBaseViewModel().getSuccessLiveData().postValue(responseBean);
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(bean.getCode(), bean.getInfo(), bean.getResId());
                    errorResponse.requestPath = bean.httpPath;
                    getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                }
            }
        });
    }
}
