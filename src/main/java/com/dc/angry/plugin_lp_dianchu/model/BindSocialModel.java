/*
 * Links a third-party social account to the signed-in account. bindSocial first records a behavior
 * event, then runs the social service's own login. It maps the returned token into a bind request
 * on the shared params map and awaits the server answer. The social session is logged out again
 * afterwards, and the result is posted to StringViewModel live data; a success carries the clicked
 * login type.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ModelAwait;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class BindSocialModel extends Model<String> {

    public BindSocialModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }

    public void bindSocial(UsercenterRvBean usercenterBean, String longeToken, ISocialLoginService socialService, Activity activity,String pageName,String loginAndPayType) {
        // With no social service the call returns at once and posts neither success nor error, so
        // the UI gets no response.
        if(socialService == null)
        {
            return;
        }
        BehaviorBean bindBehavior = new BehaviorBean(pageName, "", "business_jump", "behavior_1012");
        bindBehavior.loginAndPayType = loginAndPayType;
        BehaviorTools.processingCurrent(bindBehavior);
        // taskMap chains the bind request onto the social login, so params are filled only once
        // the login token has arrived.
        Tasker.from(socialService.login(activity)).taskMap(socialToken -> {
            params.clear();
            params.put("social_token", socialToken.token);
            params.put("social_uid", socialToken.uid);
            // attach is optional and is sent only when the provider returned one.
            if (socialToken.attach != null) {
                params.put("attach", socialToken.attach);
            }
            params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
            params.put("login_type_id", String.valueOf(usercenterBean.clickType));
            params.put("longe_token",longeToken);
            BehaviorTools.logRequestType(pageName, "usercenter/client/WSYSocialBind","behavior_0100",loginAndPayType);
            // The endpoint depends on isWsyApp(): WSYSocialBind in that app, SocialBind otherwise.
            return DianchuSdk.getInstance().request(params, (!DianchuSdk.getInstance().isWsyApp() ? "usercenter/client/SocialBind" : "usercenter/client/WSYSocialBind"));
        }).await(new ModelAwait(this) {
            @Override
            public void onSuccess(Object obj) {
                handleResult((ResultBean) obj);
            }

            public void handleResult(ResultBean bean) {
                // Logout runs here before the result is posted, and onError also logs out after
                // the base handling, so the provider session is ended on both paths.
                socialService.logout(activity);
                if (bean.getCode() == 0) {
                    // The success bean carries clickType, so the observer knows which social entry
                    // was bound.
                    getBaseViewModel().getSuccessLiveData().postValue(new ResponseBean(usercenterBean.clickType, bean.httpPath));
                } else {
                    ErrorResponse errorResponse = new ErrorResponse(bean.getCode(), bean.getInfo(),bean.getResId());
                    errorResponse.requestPath = bean.httpPath;
                    getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                socialService.logout(activity);
            }
        });
    }
}
