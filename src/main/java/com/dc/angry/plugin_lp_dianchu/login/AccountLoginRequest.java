/*
 * Runs two login flows through the SDK and reports each outcome to the listener held by BaseModel,
 * either as a ResponseBean of GameAccountBean or as an ErrorResponse, each tagged with its request
 * path. fastLogin sends a stored account and writes the returned token into that same bean.
 * socialLogin first gets social credentials through the given ISocialLoginService, then chains a
 * server request built from them, saves the returned account and deletes the one named in the
 * request. Both flows log a behavior event before the network call.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class AccountLoginRequest extends BaseModel<GameAccountBean> {
    public AccountLoginRequest(ApiCallbacks.ResultListener<GameAccountBean> callback) {
        super(callback);
    }

    public void fastLogin(final GameAccountBean accountBean, String moduleId) {
        /**快速登录埋点*/
        BehaviorTools.logRequestType(moduleId, "usercenter/client/FastLogin", "behavior_0100", "-3");

        // Success means a ResultBean with code 0. The token is read from data.longe_token in the
        // JSON body, and the passed bean is changed in place; nothing here writes it to the
        // database.
        DianchuSdk.getInstance().fastLogin(accountBean).await(new CallbackAwait(callback) {
            @Override
            public void onSuccess(Object source) {
                handleResult((ResultBean) source);
            }

            public void handleResult(ResultBean source) {
                if (source.getCode() == 0) {
                    JSONObject jsonObject = JSON.parseObject(source.getBody()).getJSONObject("data");
                    String token = jsonObject.getString("longe_token");
                    accountBean.setLonge_token(token);
                    accountBean.setCurrentLoginAccount(true);
                    accountBean.setLast_login_time(System.currentTimeMillis());
                    accountBean.setDelete(false);
                    ResponseBean<GameAccountBean> response = new ResponseBean(accountBean, 1);
                    response.requestPath = "usercenter/client/FastLogin";
                    callback.onSuccess(response);
                } else {
                    ErrorResponse responses = new ErrorResponse(source.getCode(), source.getInfo(), source.getResId());
                    responses.requestPath = "usercenter/client/FastLogin";
                    callback.onError(responses);
                }
            }
        });
    }

    public void socialLogin(SocialLoginBean request, ISocialLoginService service, Activity activity, String moduleId) {
        DianchuSdk.getInstance().setAccount("",request.loginType);

        /**社交登录埋点*/
        BehaviorBean bean = new BehaviorBean(moduleId, "", "business_jump", "behavior_1012");
        bean.loginAndPayType = request.loginType;
        BehaviorTools.processingCurrent(bean);

        // taskMap runs buildSocialLoginTask only after the social login task yields its
        // SocialLoginBean, so the server request carries that result's token and uid. The await
        // callback then receives the server's ResultBean.
        DianchuSdk.getInstance().socialLogin(request, service, activity)
                .taskMap(resultBean -> buildSocialLoginTask(moduleId, request, resultBean))
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object source) {
                        handleResult((ResultBean) source);
                    }

                    public void handleResult(ResultBean source) {
                        // The social service is logged out on every server result, success or
                        // failure, and again in onError, so every ending through these callbacks
                        // closes the social session.
                        service.logout(activity);
                        if (source.getCode() == 0) {
                            ResponseBean<GameAccountBean> resultBean = new ResponseBean<>();
                            resultBean.flag = 2;

                            //解析登录数据
                            QuickGameBean quickGameBean = fromJson(source.getBody(), QuickGameBean.class);
                            QuickGameBean.DataEntity dataEntity = quickGameBean.getData();
                            // A code of 0 with no data object still fails, reported with code 889
                            // and the sdk_getdata_empty string.
                            if (dataEntity == null) {
                                ErrorResponse responses = new ErrorResponse(889, source.getInfo(), R.string.sdk_getdata_empty);
                                responses.requestPath = "usercenter/client/SocialLogin";
                                callback.onError(responses);
                                return;
                            }
                            //设置登录类型
                            quickGameBean.loginType = request.loginType;

                            // A null or empty email is saved as "" rather than null.
                            final String account = TextUtils.isEmpty(request.email) ? "" : request.email;
                            DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), account, quickGameBean.loginType);

                            //返回登录结果
                            resultBean.body = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
                            resultBean.requestPath = "usercenter/client/SocialLogin";

                            //删除请求中原账号的数据
                            AppDatabase.getInstance().getAccountDao().deleteAccountByUid(request.accountUid);
                            callback.onSuccess(resultBean);
                        } else {
                            ErrorResponse responses = new ErrorResponse(source.getCode(), source.getInfo(), source.getResId());;
                            responses.requestPath = "usercenter/client/SocialLogin";
                            callback.onError(responses);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first; then the social session is logged
                        // out, as on the success path.
                        super.onError(e);
                        service.logout(activity);
                    }
                });
    }

    /**
     * Builds the SocialLogin request from the social result: its token, uid and attach, the login
     * type id as a string, the device id, Build.MODEL and a fixed "android" os. The inherited
     * params map is reused by every call on this object, so it is cleared first. The behavior
     * event takes the login type from the original request, not from the result.
     */
    private ITask buildSocialLoginTask(String moduleId, SocialLoginBean request, SocialLoginBean resultBean) {
        params.clear();
        params.put("social_token", resultBean.socialToken);
        params.put("social_uid", resultBean.socialUid);
        params.put("attach", resultBean.attach);
        params.put("login_type_id", String.valueOf(resultBean.loginType));

        /***
         * 添加 设备id 设备型号 设备操作系统
         */
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        /**社交登录调用登录接口埋点*/
        BehaviorTools.logRequestType(moduleId, "usercenter/client/SocialLogin", "behavior_0100", request.loginType);

        return DianchuSdk.getInstance().request(params, "usercenter/client/SocialLogin");
    }
}
