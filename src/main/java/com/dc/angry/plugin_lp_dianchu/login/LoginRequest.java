/*
 * Drives guest (device) login, social login and phone-token registration, and reports each outcome
 * to the listener from the constructor as a ResponseBean or an ErrorResponse. loginByCache picks a
 * device identifier by falling through a chain: the cached login id, then an OAID, then a Google
 * advertising id, then stored device ids, and finally a freshly generated id. Every candidate
 * after the first is checked with CheckDeviceRegistered, and the first registered one is persisted
 * and used by loginDevice. Every request reuses the shared params map, clearing it first, and any
 * non-zero result code ends the chain with onError.
 */
package com.dc.angry.plugin_lp_dianchu.login;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.ApiCallbacks;
import com.dc.angry.plugin_lp_dianchu.base.BaseModel;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.comm.CallbackAwait;
import com.dc.angry.plugin_lp_dianchu.util.ActivityUtils;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 登录请求，游客登录 <br>
 * <br>
 */
public class LoginRequest extends BaseModel<QuickGameBean> {

    /**
     * Page tag passed to every BehaviorTools call made by this instance.
     */
    private final String behaviorPage;

    public LoginRequest(ApiCallbacks.ResultListener<QuickGameBean> callback, String behaviorPage) {
        super(callback);
        this.behaviorPage = behaviorPage;
    }

    /**
     * 登录
     */
    public void loginByCache() {
        // Any non-empty cached login id skips all registration checks and logs in directly.
        String deviceId = DianchuSdk.getInstance().getDeviceLoginId();
        if (!TextUtils.isEmpty(deviceId)) {
            loginDevice(deviceId);
            return;
        }
        // Otherwise identifier resolution runs on a sub thread. The mapped function's return value
        // is discarded; results travel through the request callbacks instead.
        Tasker.empty()
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .map(v -> resolveOaid(v))
                .await();
    }

    /**
     * Tries the OAID route first. A stored OAID is checked at once; otherwise the MSA service,
     * when present, is asked for one asynchronously. An empty OAID, a service error or a missing
     * service each fall through to the Google advertising id route.
     */
    private Object resolveOaid(Object v) {
        String oaidOnCached = ActivityUtils.getStoredOaid();
        if (!TextUtils.isEmpty(oaidOnCached)) {
            checkOaidRegistered(oaidOnCached);
            return new Object();
        }

        IMsaMdidService service = DianchuSdk.getInstance().getMsaMdidService();
        if (service != null) {
            service.getMdidOaid()
                    .await(new IAwait() {
                        @Override
                        public void onSuccess(Object result) {
                            handleOaid((String) result);
                        }

                        private void handleOaid(String s) {
                            if (TextUtils.isEmpty(s)) {
                                resolveGoogleIdAsync();
                            } else {
                                // The OAID is normalized by removing dashes and lowercasing, e.g.
                                // "AB-12-CD" becomes "ab12cd", and is stored under dc_oaid_type
                                // before the registration check.
                                ActivityUtils.oaid = s.replace("-", "").toLowerCase();
                                PreferManager.useDevice().set("dc_oaid_type", ActivityUtils.oaid);
                                checkOaidRegistered(ActivityUtils.oaid);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            resolveGoogleIdAsync();
                        }

                        @Override
                        public void onSubscribe(IDisposable d) {
                        }
                    });
        } else {
            resolveGoogleIdAsync();
        }
        return new Object();
    }

    /**
     * 检查当前deviceId是否被注册
     */
    private void checkDeviceIdRegistered(final String deviceId) {
        params.clear();
        params.put("device_id", deviceId);
        // behavior_0100 is logged before the request, and behavior_0200 only after a zero result
        // code, so a failed check leaves only the first entry.
        BehaviorTools.logRequest(behaviorPage, "usercenter/dcsdk/CheckDeviceRegistered", "behavior_0100");
        DianchuSdk.getInstance()
                .request(params, "usercenter/dcsdk/CheckDeviceRegistered")
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    private void handleResult(ResultBean result) {
                        if (result.getCode() == 0) {
                            BehaviorTools.processingCurrent(new BehaviorBean(
                                    behaviorPage, "usercenter/dcsdk/CheckDeviceRegistered",
                                    "request", "behavior_0200"
                            ));
                            // The registration flag is read from data.registered in the JSON body.
                            boolean isRegistered = JSON.parseObject(result.getBody()).getJSONObject("data").getBoolean("registered");
                            if (isRegistered) {
                                Agl.d("exampleSDK>>>: device_id 已被注册， deviceId: %s ", deviceId);
                                // The id is persisted under dianchu_device_login_id before logging
                                // in; every branch that ends in loginDevice writes the same key.
                                PreferManager.useDevice().set("dianchu_device_login_id", deviceId);
                                loginDevice(deviceId);
                            } else {
                                Agl.d("exampleSDK>>>: device_id 没有被注册，获取新的设备号 --旧的deviceId: %s ", deviceId);
                                generateDeviceId();
                            }
                        } else {
                            // A non-zero code stops the whole resolution chain. The listener
                            // receives the server's code, info and resource id, tagged with this
                            // request path.
                            ErrorResponse errorData = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorData.requestPath = "usercenter/dcsdk/CheckDeviceRegistered";
                            callback.onError(errorData);
                        }
                    }
                });
    }

    /**
     * 检查当前deviceId是否被注册
     */
    private void checkOaidRegistered(final String oaid) {
        params.clear();
        params.put("device_id", oaid);
        BehaviorTools.logRequest(behaviorPage, "usercenter/dcsdk/CheckDeviceRegistered", "behavior_0100");
        DianchuSdk.getInstance()
                .request(params, "usercenter/dcsdk/CheckDeviceRegistered")
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    private void handleResult(ResultBean result) {
                        if (result.getCode() == 0) {
                            BehaviorTools.processingCurrent(new BehaviorBean(
                                    behaviorPage, "usercenter/dcsdk/CheckDeviceRegistered",
                                    "request", "behavior_0200"
                            ));
                            boolean isRegistered = JSON.parseObject(result.getBody()).getJSONObject("data").getBoolean("registered");
                            if (isRegistered) {
                                Agl.d("exampleSDK>>>: OAID Id已被注册 oaid:  %s", oaid);
                                PreferManager.useDevice().set("dianchu_device_login_id", oaid);
                                loginDevice(oaid);
                            } else {
                                Agl.d("exampleSDK>>>: OAID Id没有被注册，取Google广告ID-- oaid: %s: ", oaid);
                                resolveGoogleIdAsync();
                            }
                        } else {
                            ErrorResponse errorData = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorData.requestPath = "usercenter/dcsdk/CheckDeviceRegistered";
                            callback.onError(errorData);
                        }
                    }
                });
    }

    /**
     * 检查当前deviceId是否被注册
     */
    private void checkGoogleIdRegistered(final String googleId) {
        params.clear();
        params.put("device_id", googleId);
        BehaviorTools.logRequest(behaviorPage, "usercenter/dcsdk/CheckDeviceRegistered", "behavior_0100");
        DianchuSdk.getInstance()
                .request(params, "usercenter/dcsdk/CheckDeviceRegistered")
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    private void handleResult(ResultBean result) {
                        if (result.getCode() == 0) {
                            BehaviorTools.processingCurrent(new BehaviorBean(
                                    behaviorPage, "usercenter/dcsdk/CheckDeviceRegistered",
                                    "request", "behavior_0200"
                            ));
                            boolean isRegistered = JSON.parseObject(result.getBody()).getJSONObject("data").getBoolean("registered");
                            if (isRegistered) {
                                Agl.d("exampleSDK>>>: google 广告Id已被注册 googleId: %s ", googleId);
                                PreferManager.useDevice().set("dianchu_device_login_id", googleId);
                                loginDevice(googleId);
                            } else {
                                Agl.d("exampleSDK>>>: google 广告Id没有被注册，取缓存或者老设备号 googleId: %s ", googleId);
                                tryCachedDeviceIds();
                            }
                        } else {
                            ErrorResponse errorData = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorData.requestPath = "usercenter/dcsdk/CheckDeviceRegistered";
                            callback.onError(errorData);
                        }
                    }
                });
    }

    /**
     * Tries the stored ids in a fixed order: soft device id, then legacy device id, then cached
     * system device id. Only the first non-empty one is checked, and its result decides the
     * outcome, so later ids are never tried even if that one is unregistered. With none stored, a
     * new id is generated.
     */
    private void tryCachedDeviceIds() {
        String cachedApplicationDeviceId = DianchuSdk.getInstance().getSoftDeviceId();
        if (!TextUtils.isEmpty(cachedApplicationDeviceId)) {
            checkDeviceIdRegistered(cachedApplicationDeviceId);
            return;
        }

        String appIdOrUuidCompat = ActivityUtils.getStoredLegacyDeviceId();
        if (!TextUtils.isEmpty(appIdOrUuidCompat)) {
            checkDeviceIdRegistered(appIdOrUuidCompat);
            return;
        }

        String cachedSysDeviceId = ActivityUtils.getStoredCachedDeviceId();
        if (!TextUtils.isEmpty(cachedSysDeviceId)) {
            checkDeviceIdRegistered(cachedSysDeviceId);
            return;
        }

        generateDeviceId();
    }

    /**
     * Runs resolveGoogleId on a sub thread, whichever thread the caller is on.
     */
    private void resolveGoogleIdAsync() {
        Tasker.empty()
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .map(v -> resolveGoogleId(v))
                .await();
    }

    private Object resolveGoogleId(Object v) {
        // Google ids are only tried when isChineseMainland is false; otherwise the chain goes
        // straight to the stored device ids.
        if (!DianchuSdk.getInstance().isChineseMainland()) {
            String cacheGoogleId = ActivityUtils.getStoredGoogleId();
            if (!TextUtils.isEmpty(cacheGoogleId)) {
                checkGoogleIdRegistered(cacheGoogleId);
                return new Object();
            }

            String googleAdId = "";
            // The ad id is only fetched when Google Play services report 0,
            // ConnectionResult.SUCCESS. A thrown exception is logged and leaves the id empty,
            // which falls through to tryCachedDeviceIds.
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(DianchuSdk.getInstance().getApplication()) == 0) {
                try {
                    googleAdId = ActivityUtils.fetchGoogleAdId(DianchuSdk.getInstance().getApplication());
                } catch (Exception e) {
                    Agl.e(e.getMessage());
                }
            }
            if (!TextUtils.isEmpty(googleAdId)) {
                // Normalized like the OAID, with dashes removed and letters lowercased, and stored
                // under dc_google_id_type before the check.
                ActivityUtils.googleId = googleAdId.replace("-", "").toLowerCase();
                PreferManager.useDevice().set("dc_google_id_type", ActivityUtils.googleId);
                checkGoogleIdRegistered(ActivityUtils.googleId);
            } else {
                tryCachedDeviceIds();
            }
        } else {
            tryCachedDeviceIds();
        }
        return new Object();
    }

    /**
     * Races an asynchronous advertising id request against a 3000 ms timer posted on the main
     * handler. The called flag lets only the first of the two log in; the other returns at once.
     */
    private void generateDeviceId() {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {

            private final AtomicBoolean called = new AtomicBoolean(false);

            @Override
            public void exec() {
                ActivityUtils.requestAdvertisingId(id -> onIdReceived(id));
                DianchuSdk.getInstance().getMainHandler().postDelayed(() -> onDelayedTimeout(), 3000);
            }

            private void onIdReceived(String id) {
                if (called.get()) {
                    return;
                }
                called.set(true);

                // Fallback order is the advertising id, then the Android ID, then a random UUID.
                // Whichever is chosen is stripped of dashes and lowercased, e.g. "1A2B-3C" becomes
                // "1a2b3c".
                if (TextUtils.isEmpty(id)) {
                    id = DeviceUtil.getAndroidID();
                    if (TextUtils.isEmpty(id)) {
                        id = UUID.randomUUID().toString();
                    }
                }
                id = id.replace("-", "").toLowerCase();
                PreferManager.useDevice().set("dianchu_device_login_id", id);
                loginDevice(id);
            }

            private void onDelayedTimeout() {
                if (called.get()) {
                    return;
                }
                called.set(true);

                // On timeout the advertising id is skipped entirely. Here only the UUID fallback
                // is normalized; the Android ID is stored as returned.
                String id = DeviceUtil.getAndroidID();
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                }
                PreferManager.useDevice().set("dianchu_device_login_id", id);
                Agl.i("exampleSDK>>>: get deviceid for delayed get :" + id);
                loginDevice(id);
            }
        });
    }

    /**
     * 设备登陆
     */
    private void loginDevice(String deviceId) {
        params.clear();
        params.put("device_id", deviceId);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        DianchuSdk.getInstance().setAccount(deviceId, "-2");
        final String requestUrl;
        if (DianchuSdk.getInstance().isChineseMainland()) {
            requestUrl = "usercenter/client/RegisterTourist";
        } else {
            requestUrl = "usercenter/client/LoginDevice";
        }
        BehaviorTools.logRequestType(behaviorPage, requestUrl, "behavior_0100", "-2");
        DianchuSdk.getInstance()
                .request(params, requestUrl)
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    private void handleResult(ResultBean result) {
                        if (result.getCode() == 0) {
                            ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                            QuickGameBean quickGameBean = fromJson(result.getBody(), QuickGameBean.class);
                            // The body is tagged with login type "-2" and flag 1, whereas
                            // registerAliPhone uses flag 3 and sets no login type.
                            quickGameBean.loginType = "-2";
                            responseBean.body = quickGameBean;
                            responseBean.flag = 1;
                            QuickGameBean.DataEntity dataBean = responseBean.body.getData();
                            // A zero code with no data object is still turned into error 889,
                            // carrying the sdk_getdata_empty string.
                            if (dataBean == null) {
                                ErrorResponse errorData = new ErrorResponse(889, result.getInfo(), R.string.sdk_getdata_empty);
                                callback.onError(errorData);
                                errorData.requestPath = requestUrl;
                                return;
                            }
                            responseBean.requestPath = requestUrl;
                            callback.onSuccess(responseBean);
                        } else {
                            ErrorResponse errorData = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorData.requestPath = requestUrl;
                            callback.onError(errorData);
                        }
                    }
                });
    }

    /**
     * 社交登录
     *
     * @param social       参数
     * @param loginService 社交登陆工具
     */
    public void socialLogin(SocialLoginBean social, ISocialLoginService loginService) {
        if (loginService == null) {
            return;
        }
        DianchuSdk.getInstance().setAccount("", social.loginType);
        BehaviorBean behaviorBean = new BehaviorBean(behaviorPage,
                "", "business_jump", "behavior_1012");
        behaviorBean.loginAndPayType = social.loginType;
        BehaviorTools.processingCurrent(behaviorBean);

        // The social login task's UidAndToken result is mapped into the SocialLogin request task,
        // so a failure in either step reaches onError below.
        Tasker.from(loginService.login(DianchuSdk.getInstance().getCurrentActivity()))
                .taskMap(token -> buildSocialLoginTask(behaviorBean, social, token))
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    void handleResult(ResultBean result) {
                        // The social session is logged out as soon as the server answers, whatever
                        // the code. onError does the same, so every finished attempt ends logged
                        // out of the social service.
                        loginService.logout(DianchuSdk.getInstance().getCurrentActivity());
                        if (result.getCode() == 0) {
                            ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                            QuickGameBean quickGameBean = fromJson(result.getBody(), QuickGameBean.class);
                            quickGameBean.loginType = social.loginType;
                            responseBean.body = quickGameBean;
                            QuickGameBean.DataEntity dataBean = responseBean.body.getData();
                            if (dataBean == null) {
                                ErrorResponse errorData = new ErrorResponse(889, result.getInfo(), R.string.sdk_getdata_empty);
                                errorData.requestPath = "usercenter/client/SocialLogin";
                                callback.onError(errorData);
                                return;
                            }
                            // The user name is replaced with the email taken from the social user
                            // info, or with an empty string when there is none.
                            dataBean.setUserName(TextUtils.isEmpty(social.email) ? "" : social.email);
                            responseBean.requestPath = "usercenter/client/SocialLogin";
                            callback.onSuccess(responseBean);
                        } else {
                            ErrorResponse errorData = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorData.requestPath = "usercenter/client/SocialLogin";
                            callback.onError(errorData);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError forwards the failure to the listener first; the social
                        // logout follows.
                        super.onError(t);
                        loginService.logout(DianchuSdk.getInstance().getCurrentActivity());
                    }
                });
    }

    /**
     * Copies the token and uid into the SocialLoginBean and keeps its existing attach unless the
     * token carries one. It then records the email and returns the SocialLogin request task built
     * from these values. This runs inside taskMap, so params is filled only after the social login
     * succeeds.
     */
    private ITask buildSocialLoginTask(BehaviorBean behaviorBean,
                                       SocialLoginBean social,
                                       ISocialLoginService.UidAndToken token) {
        behaviorBean.loginAndPayType = social.loginType;
        social.socialToken = token.token;
        social.socialUid = token.uid;
        ISocialLoginService.UserInfo userInfo = token.getUserInfo();
        if (token.attach != null) {
            social.attach = token.attach;
        }
        social.email = userInfo.getUserEmail();
        params.clear();
        params.put("social_token", social.socialToken);
        params.put("social_uid", social.socialUid);
        params.put("attach", social.attach);
        params.put("login_type_id", String.valueOf(social.loginType));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        BehaviorTools.logRequestType(behaviorPage, "usercenter/client/SocialLogin", "behavior_0100", social.loginType);
        return DianchuSdk.getInstance().request(params, "usercenter/client/SocialLogin");
    }

    /**
     * 注册一个阿里云用户
     *
     * @param token 阿里云token
     */
    public void registerAliPhone(String token) {
        params.clear();
        params.put("phone_token", token);
        params.put("attach", "");
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        BehaviorTools.logRequestType(behaviorPage, "usercenter/dcsdk/RegisterAliPhone", "behavior_0100", "1004");
        DianchuSdk.getInstance()
                .request(params, "usercenter/dcsdk/RegisterAliPhone")
                .await(new CallbackAwait(callback) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((ResultBean) result);
                    }

                    private void handleResult(ResultBean result) {
                        if (result.getCode() == 0) {
                            ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                            QuickGameBean quickGameBean = fromJson(result.getBody(), QuickGameBean.class);
                            responseBean.body = quickGameBean;
                            responseBean.flag = 3;
                            QuickGameBean.DataEntity dataBean = responseBean.body.getData();
                            if (dataBean == null) {
                                ErrorResponse errorData = new ErrorResponse(889, result.getInfo(), R.string.sdk_getdata_empty);
                                errorData.requestPath = "usercenter/dcsdk/RegisterAliPhone";
                                callback.onError(errorData);
                                return;
                            }
                            responseBean.requestPath = "usercenter/dcsdk/RegisterAliPhone";
                            callback.onSuccess(responseBean);
                        } else {
                            ErrorResponse errorData = new ErrorResponse(result.getCode(), result.getInfo(), result.getResId());
                            errorData.requestPath = "usercenter/dcsdk/RegisterAliPhone";
                            callback.onError(errorData);
                        }
                    }
                });
    }
}
