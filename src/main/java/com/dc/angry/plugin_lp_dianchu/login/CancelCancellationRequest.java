/*
 * Asks the server to cancel a pending account cancellation and, on success, stores the returned
 * uid and tokens as the current account. requestCancelByDevice fills params with device fields and
 * sends them directly. requestCancelBySocial first runs the social service's login, then
 * buildSocialCancelTask turns that login's uid and token into the request. Both paths refill the
 * same params map, so two calls on one instance must not overlap. In each path handleResult calls
 * saveAccount and onSuccess for a zero code with data; anything else becomes an ErrorResponse
 * carrying result.httpPath.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import android.os.Build;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.WithdrawlCancelBean;

public class CancelCancellationRequest extends BaseModel<WithdrawlCancelBean> {

    public CancelCancellationRequest(ApiCallbacks.ResultListener<WithdrawlCancelBean> callback) {
        super(callback);
    }

    /**
     * LoginType is not sent to the server; it is echoed back to the listener both in the parsed
     * bean and as the response flag, so the caller can tell which flow started the request.
     */
    public void requestCancelByDevice(final int LoginType) {
        params.clear();
        // The cached uid is read before setAccount below, so the existing id is kept while the
        // type is switched to "-2".
        String currentUid = DianchuSdk.getInstance().getCachedId();
        // The device the guest logged in with (LoginRequest), which names the guest account.
        params.put("device_id", DianchuSdk.getInstance().getDeviceLoginId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        // This runs before the request is sent and is not undone on failure; on success
        // saveAccount writes the same "-2" type together with the new tokens.
        DianchuSdk.getInstance().setAccount(currentUid, "-2");
        DianchuSdk.getInstance().request(params, "usercenter/dcsdk/CancelCancellationByDevice")
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    public void handleResult(ResultBean result) {
                        if (result.getCode() == 0) {
                            ResponseBean<WithdrawlCancelBean> body = new ResponseBean<>();
                            // The bean is parsed and stamped with LoginType before the data check;
                            // if data turns out to be null, the bean is discarded and only the
                            // error is reported.
                            WithdrawlCancelBean regLoginBean = CancelCancellationRequest.this.fromJson(result.getBody(), WithdrawlCancelBean.class);
                            regLoginBean.loginType = LoginType;
                            body.body = regLoginBean;
                            body.flag = LoginType;
                            WithdrawlCancelBean.DataEntity data = regLoginBean.getData();
                            if (data == null) {
                                // Same rule as the social path: a zero code without data is
                                // reported as local error 889 with the "data empty" resource.
                                ErrorResponse errorResponse = new ErrorResponse(889, result.getInfo(), R.string.sdk_getdata_empty);
                                errorResponse.requestPath = result.httpPath;
                                CancelCancellationRequest.this.callback.onError(errorResponse);
                                return;
                            }
                            // The returned uid fills both the first and the fourth argument. The
                            // type is fixed at "-2" here, whereas the social path reads
                            // getAccountType.
                            DianchuSdk.getInstance().saveAccount(data.getUid(), data.getLonge_token(),
                                    data.getRefresh_token(), data.getUid(), "-2");

                            // requestPath comes from the ResultBean's httpPath rather than a
                            // hard-coded path, so it reflects the path actually requested.
                            body.requestPath = result.httpPath;
                            CancelCancellationRequest.this.callback.onSuccess(body);
                        } else {
                            ErrorResponse errorResponse = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorResponse.requestPath = result.httpPath;
                            CancelCancellationRequest.this.callback.onError(errorResponse);
                        }
                    }
                });
    }

    /**
     * A null service returns without calling the listener, so the caller receives neither success
     * nor error in that case.
     */
    public void requestCancelBySocial(ISocialLoginService socialLoginService, String pageId) {
        if (socialLoginService == null) {
            return;
        }
        // A behavior event for the page is recorded before the social login starts.
        // loginAndPayType is the current account type, and buildSocialCancelTask reuses it when it
        // logs the request.
        BehaviorBean behaviorBean = new BehaviorBean(pageId, "","business_jump", "behavior_1012");
        behaviorBean.loginAndPayType = DianchuSdk.getInstance().getAccountType();
        BehaviorTools.processingCurrent(behaviorBean);
        // The social login runs on the current activity and yields a UidAndToken; taskMap replaces
        // that with the cancellation request's task, so await receives the server's ResultBean,
        // not the login result.
        Tasker.from(socialLoginService.login(DianchuSdk.getInstance().getCurrentActivity()))
                .taskMap(uidAndToken -> buildSocialCancelTask(pageId, behaviorBean, uidAndToken))
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    public void handleResult(ResultBean result) {
                        if (result.getCode() == 0) {
                            ResponseBean<WithdrawlCancelBean> body = new ResponseBean<>();
                            // Unlike the device path, neither loginType nor flag is set, so the
                            // listener gets the bean as parsed.
                            WithdrawlCancelBean dataBean = CancelCancellationRequest.this.fromJson(result.getBody(), WithdrawlCancelBean.class);
                            body.body = dataBean;
                            body.requestPath = result.httpPath;
                            WithdrawlCancelBean.DataEntity data = dataBean.getData();
                            if (data == null) {
                                ErrorResponse errorResponse = new ErrorResponse(889, result.getInfo(), R.string.sdk_getdata_empty);
                                errorResponse.requestPath = result.httpPath;
                                CancelCancellationRequest.this.callback.onError(errorResponse);
                                return;
                            }
                            // The saved type is whatever getAccountType returns when the response
                            // arrives, matching the login_type_id that was sent.
                            DianchuSdk.getInstance().saveAccount(data.getUid(), data.getLonge_token(),
                                    data.getRefresh_token(), data.getUid(), DianchuSdk.getInstance().getAccountType());

                            CancelCancellationRequest.this.callback.onSuccess(body);
                        } else {
                            ErrorResponse errorResponse = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorResponse.requestPath = result.httpPath;
                            CancelCancellationRequest.this.callback.onError(errorResponse);
                        }
                    }
                });
    }

    /**
     * Called with the social login's result. It clears and refills the shared params, then returns
     * the request task for the chain in requestCancelBySocial to await.
     */
    private ITask buildSocialCancelTask(String pageId, BehaviorBean behaviorBean, ISocialLoginService.UidAndToken uidAndToken) {
        params.clear();
        params.put("social_token", uidAndToken.token);
        params.put("social_uid", uidAndToken.uid);
        params.put("attach", uidAndToken.attach);
        params.put("login_type_id", DianchuSdk.getInstance().getAccountType());
        // The device id here is getDcDeviceId, while the device path sends getDeviceLoginId.
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        // Logs the request under the same loginAndPayType that the behavior event recorded.
        BehaviorTools.logRequestType(
                pageId, "usercenter/dcsdk/CancelCancellationBySocial",
                "behavior_0100", behaviorBean.loginAndPayType
        );
        return DianchuSdk.getInstance().request(params, "usercenter/dcsdk/CancelCancellationBySocial");
    }
}
