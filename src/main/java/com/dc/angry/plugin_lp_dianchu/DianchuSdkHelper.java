/*
 * Static helpers for the plugin's account, anti-addiction, payment and UI flows, with no state of
 * their own. Network calls build a parameter map and pass through request, then requestByService,
 * then requestByServiceFlagged, which hands everything to the addiction float manager and returns
 * an ITask<ResultBean> whose code field the callers branch on. Shared state lives in the
 * DianchuSdk singleton (main handler, addiction data, real-name info) and in AppDatabase's account
 * DAO, where saveAccount decides which row is current. Anti-addiction polling is driven by
 * main-handler messages: a check schedules message 3 or 6 one minute later, and a failure
 * schedules message 1 after fifteen seconds.
 */
package com.dc.angry.plugin_lp_dianchu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.bean.OldAccountBean;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ModelAwait;
import com.dc.angry.plugin_lp_dianchu.locale.ContextHelper;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.db.AccoutDao;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.util.ActivityUtils;
import com.dc.angry.plugin_lp_dianchu.util.JsonDecryptor;
import com.dc.angry.plugin_lp_dianchu.util.RsaUtils;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.AddicationBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNriclinfoBean;
import com.dc.angry.utils.common.Base64;
import com.dc.angry.utils.common.Base64DecoderException;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All members are static; startAddictionTimer is the only public one, and the rest are
 * package-private or private.
 */
class DianchuSdkHelper {

    /**
     * 发验证码
     */
    static <T> void sendPhoneCaptcha(final String phone, final Model<T> model) {
        // The model's shared map is cleared first, so parameters left over from an earlier request
        // on the same model are not sent along with the phone number.
        model.params.clear();
        // The phone number goes out as RSA ciphertext from encrypt; if encryption throws, whatever
        // rsaEncrypt returns on failure is sent instead.
        model.params.put("source", encrypt(phone));//rsa 获取密文
        model.params.put("captcha_type", 5);//验证码类型

        request(model.params, "usercenter/client/GeneratePhoneCaptcha").await(new IAwait<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // Any nonzero code is a server-side refusal and goes to the error LiveData with
                // its code, info and resource id; the request path is attached so observers can
                // tell which call failed.
                if (resultBean.getCode() != 0) {
                    ErrorResponse errorResponse = new ErrorResponse(resultBean.getCode(),
                            resultBean.getInfo(), resultBean.getResId());
                    errorResponse.requestPath = resultBean.httpPath;
                    model.getBaseViewModel().getErrorLiveData().postValue(errorResponse);
                } else {
                    ResponseBean<Object> responseBean = new ResponseBean<>();
                    // Flag 101 is how observers of the response LiveData recognise a successful
                    // captcha send.
                    responseBean.flag = 101;
                    responseBean.requestPath = resultBean.httpPath;
                    model.getBaseViewModel().getResponseLiveData().postValue(responseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures carry code -1 and resource id 0, and go through
                // model.accessError rather than straight to the error LiveData.
                ErrorResponse errorResponse = new ErrorResponse(-1, e.getMessage(), 0);
                errorResponse.requestPath = "usercenter/client/GeneratePhoneCaptcha";
                model.accessError(errorResponse);
            }

            @Override
            public void onSubscribe(IDisposable disposable) {
            }
        });
    }

    static String encrypt(String text) {
        return rsaEncrypt(text);
    }

    /**
     * RSA 加密
     */
    static String rsaEncrypt(String text) {
        // The public key is decoded from the embedded Base64 text on every call, and the plaintext
        // bytes use the platform default charset. Every exception is printed and swallowed, so
        // callers never see a throw from here.
        try {
            RSAPublicKey rsaPublicKey = (RSAPublicKey) RsaUtils.getPublicKey(Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGGHWinrWVp5XoVtoi0i0ZLCAU4klTwEO4uy5aUUl5Liz2xL9P3Z92r1AgE6vFwwY0AIGLXnGRUTE13EdZOzQ1FkkhWTXioWRPl7YQzurMgoiN0RXuoY+5t+bdHiG1Els+0+TzRkIpNu1UiV4hcF2KWKwVkAMNHHGIn+pkm7/kMQIDAQAB"));
            return RsaUtils.encodeToString(RsaUtils.encrypt(text.getBytes(), rsaPublicKey));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after one of the catches above; the caller gets an empty string, not an
        // exception.
        return "";
    }


    /**
     * Sends the device id and the stored refresh token. The account is recorded on the SDK before
     * the request goes out, whatever its result: accounts with a phone number are recorded under
     * type "100" (the type saveAccount masks), others under their stored user name and type.
     */
    static ITask<ResultBean> fastLogin(GameAccountBean gameAccountBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("refresh_token", gameAccountBean.getRefresh_token());
        String phoneNum = gameAccountBean.getPhoneNum();
        if (!TextUtils.isEmpty(phoneNum)) {
            DianchuSdk.getInstance().setAccount(phoneNum, "100");
        } else {
            DianchuSdk.getInstance().setAccount(gameAccountBean.getUser_name(), gameAccountBean.getType());
        }
        return request(params, "usercenter/client/FastLogin");
    }

    /**
     * 查询当前账号是否允许游戏，成功时1分钟后再次发送消息，失败时15秒后重试
     */
    public static void startAddictionTimer() {
        // Hits the same endpoint as checkAddictionStatus but only keeps the polling loop going.
        // With no current account the map stays empty and the request is still sent.
        Map<String, Object> params = new HashMap<>();
        AppDatabase db = AppDatabase.getInstance();
        GameAccountBean currentAccount = db.getAccountDao().getCurrentAccount();
        if (currentAccount != null) {
            params.put("account_id", currentAccount.getUid());
        }
        requestByService(params, "game/IsUserAllowToPlay", "anti-addiction")
                .await(new IAwait<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // Only code 0 reschedules, so any other code ends this chain of one-minute
                        // checks.
                        if (resultBean.getCode() == 0) {
                            // Pending message 3s are removed before a new one is posted, so
                            // repeated successes leave a single check queued.
                            DianchuSdk.getInstance().getMainHandler().removeMessages(3);
                            Message message = Message.obtain();
                            message.what = 3;
                            DianchuSdk.getInstance().getMainHandler().sendMessageDelayed(message, 60L * 1000);//1分钟后
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Agl.e("dianchuSDK>>>: " + e.getMessage());
                        // A failed request posts message 1 fifteen seconds later to retry.
                        Message message = Message.obtain();
                        message.what = 1;
                        DianchuSdk.getInstance().getMainHandler().sendMessageDelayed(message, 15 * 1000);
                    }

                    @Override
                    public void onSubscribe(IDisposable disposable) {
                    }
                });
    }

    /**
     * 防沉迷检测
     */
    static void checkAddictionStatus() {
        // Anti-addiction check that stores the returned data on the SDK and picks the next handler
        // message from the result code. Codes 0, 217 and 218 store data, 222 only reschedules, and
        // 225 only logs.
        Map<String, Object> params = new HashMap<>();
        AppDatabase db = AppDatabase.getInstance();
        GameAccountBean currentAccount = db.getAccountDao().getCurrentAccount();
        if (currentAccount != null) {
            params.put("account_id", currentAccount.getUid());
        }
        requestByService(params, "game/IsUserAllowToPlay", "anti-addiction")
                .await(new IAwait<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {

                        // The body is parsed before the code is looked at. The branches for 0, 217
                        // and 218 all dereference getData(), so those responses must carry a data
                        // object.
                        AddicationBean addicationBean = JSON.parseObject(resultBean.getBody(), AddicationBean.class);
                        if (resultBean.getCode() == 0) {
                            // Stamps the data with elapsedRealtime, a monotonic clock, so time
                            // elapsed since this response can be measured later without being
                            // affected by wall-clock changes.
                            addicationBean.getData().setRealtime(SystemClock.elapsedRealtime());
                            DianchuSdk.getInstance().setAddicationData(addicationBean.getData());
                            addicationBean.getData().code = resultBean.getCode();
                            // left_time is multiplied by 1000 and compared with five minutes in
                            // milliseconds (300000). For example, left_time 299 gives 299000 −
                            // 300000 = −1000 ≤ 0, so message 2 is sent at once and a recheck
                            // (message 3) is queued for one minute. left_time 600 gives 300000 >
                            // 0, so only message 6 is queued for one minute.
                            if ((addicationBean.getData().getLeft_time() * 1000 - 5 * 60 * 1000) <= 0) { //如果剩余时间少于5分钟时
                                DianchuSdk.getInstance().getMainHandler().sendEmptyMessage(2);
                                DianchuSdk.getInstance().getMainHandler().removeMessages(3);
                                Message message = Message.obtain();
                                message.what = 3;
                                DianchuSdk.getInstance().getMainHandler().sendMessageDelayed(message, 60 * 1000L);//1分钟后
                            } else {
                                DianchuSdk.getInstance().getMainHandler().removeMessages(6);
                                Message message = Message.obtain();
                                message.what = 6;
                                DianchuSdk.getInstance().getMainHandler().sendMessageDelayed(message, 60 * 1000L);//1分钟后
                            }
                        }
                        // Codes 217 and 218 store the data with its code and send message 2 at
                        // once, but schedule no follow-up check here.
                        if (resultBean.getCode() == 217) {
                            addicationBean.getData().setRealtime(SystemClock.elapsedRealtime());
                            addicationBean.getData().code = resultBean.getCode();
                            DianchuSdk.getInstance().setAddicationData(addicationBean.getData());
                            DianchuSdk.getInstance().getMainHandler().sendEmptyMessage(2);
                        }
                        if (resultBean.getCode() == 218) {
                            addicationBean.getData().setRealtime(SystemClock.elapsedRealtime());
                            addicationBean.getData().code = resultBean.getCode();
                            DianchuSdk.getInstance().setAddicationData(addicationBean.getData());
                            DianchuSdk.getInstance().getMainHandler().sendEmptyMessage(2);
                        }
                        if (resultBean.getCode() == 225) {
                            Agl.i("dianchuSDK>>>: 用户已成年");
                        }
                        // Code 222 stores no data; it only replaces any pending message 6 with one
                        // due in a minute.
                        if (resultBean.getCode() == 222) {
                            DianchuSdk.getInstance().getMainHandler().removeMessages(6);
                            Message message = Message.obtain();
                            message.what = 6;
                            DianchuSdk.getInstance().getMainHandler().sendMessageDelayed(message, 60 * 1000L);//1分钟后
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Agl.e("dianchuSDK>>>: " + e.getMessage());
                        // On a transport failure, same retry as startAddictionTimer: message 1
                        // after fifteen seconds.
                        Message message = Message.obtain();
                        message.what = 1;
                        DianchuSdk.getInstance().getMainHandler().sendMessageDelayed(message, 15 * 1000);
                    }

                    @Override
                    public void onSubscribe(IDisposable disposable) {
                    }
                });
    }




    /**
     * 登录成功后，显示进入游戏的提示，3秒后移除
     */
    static void showSuccessTips(String name, Activity activity) {
        // The float red point is refreshed even when no tip can be shown. The tip appears only if
        // the activity's content view is a FrameLayout.
        View content = activity.findViewById(android.R.id.content);
        DianchuSdk.getInstance().updateFloatRedPoint();
        if (content instanceof FrameLayout) {
            FrameLayout root = (FrameLayout) content;
            View successTips = View.inflate(activity, R.layout.tips_success_into_game, null);
            TextView tv = successTips.findViewById(R.id.tip_success_into_game_tv);
            ViewCalculateUtil.setTextSize(tv, 28);
            // The localized template comes from getString and receives the account name through
            // String.format.
            tv.setText(String.format(getString(R.string.sdk_success_info_game_tips), name));
            FrameLayout.LayoutParams successTipsLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    UIUtils.getUIUtils().getWidth(54));
            successTipsLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            successTipsLayoutParams.topMargin = UIUtils.getUIUtils().getHeight(23);

            successTips.setLayoutParams(successTipsLayoutParams);
            root.addView(successTips);

            // Sizing through ViewCalculateUtil is applied after the view has been added to the
            // root.
            ViewCalculateUtil.setViewGroupLayoutParam(successTips, 679, 84);
            // Nine alpha keyframes are spread evenly over 3000 ms, giving eight intervals of 375
            // ms each. The tip fades in during the first 375 ms, stays opaque, and fades out
            // during the last 375 ms.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(successTips, "Alpha",
                    0.0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.0f);
            alpha.setDuration(3000);
            alpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is removed only when the animation ends; onAnimationCancel leaves
                    // it in place.
                    root.removeView(successTips);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            alpha.start();
        }
    }


    /**
     * Fails at once, without a request, when no current account is cached. Otherwise it sends that
     * account's longe token to the WSY or the standard user-info path, chosen by isWsyApp, with
     * needDecrypt set to true.
     */
    static ITask<ResultBean> getUserInfo() {
        AppDatabase db = AppDatabase.getInstance();
        GameAccountBean currentAccount = db.getAccountDao().getCurrentAccount();
        if (currentAccount == null) {
            return Tasker.error(new Throwable("无缓存账号！"));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("longe_token", currentAccount.getLonge_token());
        String httpPath;
        if (DianchuSdk.getInstance().isWsyApp()) {
            httpPath = "usercenter/dcsdk/GetWSYUserInfo";
        } else {
            httpPath = "usercenter/dcsdk/GetUserInfo";
        }
        return requestByServiceFlagged(params, httpPath, "usercenter-v4", true);
    }

    /**
     * 获取当前账户信息，是否需要实名
     */
    static void fetchAndStoreUserInfo() {
        // ModelAwait is built with a null model. Only onSuccess is overridden here, and only code
        // 0 with a non-null data object updates state.
        getUserInfo().await(new ModelAwait<ResultBean>(null) {

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (resultBean.getCode() == 0) {
                    UserNriclinfoBean userNriclinfoBean = JSON.parseObject(resultBean.getBody(), UserNriclinfoBean.class);
                    if (userNriclinfoBean != null && userNriclinfoBean.getData() != null) {
                        UserNriclinfoBean.DataEntity responseBean = userNriclinfoBean.getData();
                        DianchuSdk.getInstance().setNriclInfo(responseBean);
                        // In mainland China, real-name entry is still needed unless is_extra_bonus
                        // is 1 and a phone number is present; is_extra_bonus 1 with an empty phone
                        // still yields true. Elsewhere it is needed when no social account type is
                        // bound.
                        if (DianchuSdk.getInstance().isChineseMainland()) {
                            boolean isNeedNri = responseBean.getIs_extra_bonus() != 1 || TextUtils.isEmpty(responseBean.getPhone());
                            DianchuSdk.getInstance().getAddictionFloatManager().refreshStatus(isNeedNri);
                        } else {
                            boolean isNeedNri = responseBean.getSocial_type_list() == null || responseBean.getSocial_type_list().size() <= 0;
                            DianchuSdk.getInstance().getAddictionFloatManager().refreshStatus(isNeedNri);
                        }
                    }
                }
            }
        });
    }


    /**
     * Starts from an empty task, runs the service's own login with the activity, then copies the
     * resulting uid, token, attach and email into the caller's bean, which the task then yields.
     */
    static Tasker<SocialLoginBean> socialLogin(final SocialLoginBean socialLoginBean, ISocialLoginService loginService, Activity activity) {
        return Tasker.empty()
                .taskMap(v -> loginWithService(loginService, activity, v))
                .taskMap(uidAndToken -> fillSocialLoginBean(socialLoginBean, uidAndToken));
    }

    private static ITask fillSocialLoginBean(final SocialLoginBean socialLoginBean,
                                             ISocialLoginService.UidAndToken uidAndToken) {
        socialLoginBean.socialToken = uidAndToken.token;
        socialLoginBean.socialUid = uidAndToken.uid;
        // attach is overwritten only when the login returns one, so a value already on the bean
        // survives.
        if (uidAndToken.attach != null) {
            socialLoginBean.attach = uidAndToken.attach;
        }
        // getUserInfo() is dereferenced directly, so the login service must return user info along
        // with the uid and token.
        socialLoginBean.email = uidAndToken.getUserInfo().getUserEmail();
        return Tasker.success(socialLoginBean);
    }


    private static ITask<ISocialLoginService.UidAndToken> loginWithService(ISocialLoginService loginService,
                                                                           Activity activity,
                                                                           Object v) {
        // The value from the preceding empty task is ignored; it exists only to fit the taskMap
        // signature.
        return loginService.login(activity);
    }


    /**
     * The default route: service flag "usercenter-v4" with no decryption.
     */
    static ITask<ResultBean> request(Map<String, Object> params, String httpPath) {
        return requestByService(params, httpPath, "usercenter-v4");
    }

    static ITask<ResultBean> requestByService(Map<String, Object> params, String httpPath, String serviceFlag) {
        return requestByServiceFlagged(params, httpPath, serviceFlag, false);
    }

    static ITask<ResultBean> requestByServiceFlagged(Map<String, Object> params, String httpPath, String serviceFlag, boolean needDecrypt) {
        Agl.i("dianchuSDK>>>: " + "httpPath: " + httpPath);
        // Every request in this class, whichever service flag it uses, goes out through the
        // addiction float manager.
        return DianchuSdk.getInstance().getAddictionFloatManager().request(params, httpPath, serviceFlag, needDecrypt);
    }

    static void showToast(String message, Context context) {
        // Builds a centred short toast around the plugin's own layout, with text size and padding
        // passed through ViewCalculateUtil.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toask_view = View.inflate(context,R.layout.toast_view,null);
        TextView tv = toask_view.findViewById(R.id.view_toast);
        tv.setText(message);
        ViewCalculateUtil.setTextSize(tv, 24);
        ViewCalculateUtil.setViewGroupLayoutParam(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewCalculateUtil.setViewPadding(tv, 10, 10, 20, 20);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        toast.setView(toask_view);
        toast.show();
    }


    static void saveAccount(String uid,
                            String longeToken,
                            String refresh_token, String userName, String type, String account, String password) {
        // Marks this uid as the current login and records tokens, credentials, type and login
        // statistics. Every stored account is cleared of the current flag first, so at most this
        // one ends up current.
        AppDatabase db = AppDatabase.getInstance();
        AccoutDao accountDao = db.getAccountDao();
        //更新所有账户为未登录状态
        List<GameAccountBean> allAccount = accountDao.getAccount();
        if (allAccount != null && allAccount.size() > 0) {
            for (GameAccountBean bean : allAccount) {
                bean.setCurrentLoginAccount(false);
            }
            accountDao.updateAll(allAccount);
        }
        // An existing row for the uid is reused, so its login count and cached name carry over;
        // otherwise a new bean is created.
        GameAccountBean cacheAccountBean = accountDao.getAccountToUid(uid);
        if (cacheAccountBean == null) {
            cacheAccountBean = new GameAccountBean(uid);
        }
        // Empty account or password arguments keep the values already cached for this uid.
        if (!TextUtils.isEmpty(account)) {
            cacheAccountBean.setAccount(account);
        }

        if (!TextUtils.isEmpty(password)) {
            cacheAccountBean.setPassword(password);
        }
        cacheAccountBean.setCount(cacheAccountBean.getCount() + 1);//登录次数
        cacheAccountBean.setLast_login_time(System.currentTimeMillis());//最后登录时间
        cacheAccountBean.setRefresh_token(refresh_token);
        cacheAccountBean.setLonge_token(longeToken);
        cacheAccountBean.setType(type);
        cacheAccountBean.setDelete(false);
        // Name precedence is the given userName, then the cached user name, then an empty string.
        String name = TextUtils.isEmpty(userName) ? TextUtils.isEmpty(cacheAccountBean.getUser_name()) ? "" : cacheAccountBean.getUser_name() : userName;
        // An 11-character name of phone type "100" is masked. For example, "12345678901" becomes
        // "123" + "****" + "8901" = "123****8901", and that masked form is stored as both the user
        // name and the phone number.
        if ("100".equals(type) && name.length() == 11) {
            name = name.substring(0, 3) + "****" + name.substring(7, 11);
            cacheAccountBean.setUser_name(name);
            cacheAccountBean.setPhoneNum(name);
        } else {
            cacheAccountBean.setUser_name(name);
        }
        // Type "1003" accounts, which are the ones imported from old caches, are not marked
        // current. Since every flag was cleared above, saving one leaves no account current.
        if (!"1003".equals(type))
            cacheAccountBean.setCurrentLoginAccount(true);
        accountDao.insertAccount(cacheAccountBean);
    }





    static List<OrderInfo> getUnconsumedOrders() {
        // Runs on the caller's thread and blocks it until every queried pay service has called
        // back. It then returns all the orders collected.
        Agl.i("dianchuSDK>>>: " + "getUnconsumerOrder:start");
        List<OrderInfo> unconsumerOrders = new ArrayList<>();
        List<String> u = DianchuSdk.getInstance().getSocialPayServices();
        if (u == null || u.size() == 0) return unconsumerOrders;
        // "dianchu" is removed from the list returned by getSocialPayServices before iterating,
        // and "weixin" and "alipay" are skipped inside the loop.
        u.remove("dianchu");
        if (u.size() == 0) return unconsumerOrders;
        List<ITask<List<OrderInfo>>> tasks = new ArrayList<>();
        for (String pkgName : u) {
            if ("weixin".equals(pkgName) || "alipay".equals(pkgName)) {
                continue;
            }
            ISocialPayService payService;
            try {
                // A lookup that throws or returns null just skips that provider.
                payService = ServiceFinderProxy.findService(ISocialPayService.class, pkgName);
                if (payService == null) continue;
            } catch (Exception e) {
                Agl.i("dianchuSDK>>>: " + e.getMessage());
                continue;
            }
            tasks.add(payService.getUnconsumedOrdersInfo());
        }
        if (tasks.size() == 0) return unconsumerOrders;
        // 逐个等待每个任务回调后再发起下一个
        AtomicInteger count = new AtomicInteger(0);
        AtomicInteger suCount = new AtomicInteger(0);

        int done;
        // With two tasks: count 0 and suCount 0, so task 0 starts and suCount becomes 1. The loop
        // polls until task 0's callback sets count to 1, then task 1 starts. When count reaches 2,
        // the size check fails and the loop ends. A null entry also stops it.
        while ((done = count.get()) <= tasks.size() && (tasks.size() > done && tasks.get(done) != null)) {
            if (done == suCount.get()) {
                suCount.getAndIncrement();
            } else {
                SystemClock.sleep(16);
                continue;
            }
            ITask<List<OrderInfo>> task;
            try {
                task = tasks.get(count.get());
            } catch (Exception e) {
                Agl.e("dianchuSDK>>>: " + e.getMessage());
                break;
            }
            task.await(new IAwait<List<OrderInfo>>() {
                @Override
                public void onSuccess(List<OrderInfo> orderInfos) {
                    if (orderInfos != null && orderInfos.size() > 0) {
                        unconsumerOrders.addAll(orderInfos);
                    }
                    // Success and error both advance count, which is what lets the loop start the
                    // next task; a failed provider simply adds no orders.
                    count.getAndIncrement();
                    Agl.d("dianchuSDK>>>: " + "getUnconsumerOrder.onSuccess:" + (count.get()));
                }

                @Override
                public void onError(Throwable throwable) {
                    count.getAndIncrement();
                    Agl.e("dianchuSDK>>>: " + "getUnconsumerOrder.onError:" + (count.get()) + throwable.getMessage());
                }

                @Override
                public void onSubscribe(IDisposable disposable) {
                }
            });
        }
        Agl.i("dianchuSDK>>>: " + "getUnconsumerOrder:end " + (unconsumerOrders.size()));
        return unconsumerOrders;
    }

    /**
     * Acts as a fill-once cache. A non-empty list is returned untouched; otherwise the providers
     * from IPackageService are appended to the same list, which is then returned.
     */
    static List<String> loadServiceProviders(List<String> list, String appId) {
        if (list.size() > 0) return list;
        IPackageService packageService = ServiceFinderProxy.findService(IPackageService.class);
        if (packageService == null) return list;
        List<String> uList = packageService.getServiceProviders(appId);
        if (uList == null) return list;
        // List.remove(Object) drops only the first empty string, if there is one.
        uList.remove("");
        list.addAll(uList);
        return list;
    }



    /**
     * 按当前语言获取字符串，取不到时使用应用的资源
     */
    static String getString(int stringResId) {
        // Reads through getLocalizedResources, which may re-apply the chosen language first. An
        // empty result falls back to the application's own resources.
        Resources resources = getLocalizedResources();
        String s = resources.getString(stringResId);
        if (TextUtils.isEmpty(s)) {
            return DianchuSdk.getInstance().getApplication().getResources().getString(stringResId);
        }
        Agl.i("dianchuText>>>:\u3000" + s);
        return s;
    }

    static String[] getStringArray(int stringResId) {
        String[] strings = getLocalizedResources().getStringArray(stringResId);
        // An empty localized array falls back to the application's resources. Otherwise the
        // entries are logged joined with commas, including a trailing comma.
        if (strings.length == 0) {
            return DianchuSdk.getInstance().getApplication().getResources().getStringArray(stringResId);
        }
        StringBuilder s = new StringBuilder();
        for (String ss : strings) {
            s.append(ss);
            s.append(",");
        }
        Agl.i("dianchuText>>>:\u3000" + s.toString());
        return strings;
    }

    static Resources getLocalizedResources() {
        Resources resources = DianchuSdk.getInstance().getResources();
        // Compares the SDK resources' configured language with LocaleUtils' language. If they
        // differ and an activity is showing, the language is applied to that activity's base
        // context. The same Resources object fetched at the start is returned either way.
        String language = resources.getConfiguration().locale.getLanguage();
        String locale = LocaleUtils.getLocale().getLanguage();
        if (!locale.equals(language) && DianchuSdk.getInstance().getCurrentActivity() != null) {
            Agl.i("dianchuText>>>:\u3000change:\u3000" + locale);
            ContextHelper.applyLanguage(DianchuSdk.getInstance().getCurrentActivity().getBaseContext());
        }
        Agl.i("dianchuText>>>:\u3000" + language);
        return resources;
    }

    static void migrateOldAccountCache() {
        // Imports accounts saved by an older client in app_data/longe9.json under the app's data
        // directory. A current activity is required, because its application info supplies that
        // directory.
        File file = new File(DianchuSdk.getInstance().getCurrentActivity().getApplicationInfo().dataDir + File.separator + "app_data" + File.separator + "longe9.json");
        if (file.exists()) {
            // A BehaviorTools session named "account_cache" brackets the import. The finally block
            // always ends it, even when reading or parsing fails.
            BehaviorBean start = new BehaviorBean();
            BehaviorTools.start("account_cache", start);
            FileInputStream in = null;
            ByteArrayOutputStream outS = null;
            try {
                in = new FileInputStream(file);
                int len = -1;
                byte[] b = new byte[2048];
                outS = new ByteArrayOutputStream();
                // The whole file is copied into memory in 2048-byte chunks, then turned into a
                // string with the default charset.
                while ((len = in.read(b)) != -1) {
                    outS.write(b, 0, len);
                }
                String json = outS.toString();
                OldAccountBean oldAccountBean = null;
                try {
                    oldAccountBean = JSON.parseObject(json, OldAccountBean.class);
                } catch (Exception e) {
                    Agl.e("dianchuSDK>>>: " + e.getMessage());
                }
                // Plain JSON is tried first. If that parse throws or yields null, the text is
                // passed through JsonDecryptor and parsed again, and a throw there is caught by
                // the outer catch.
                if (oldAccountBean == null) {
                    String dJson = JsonDecryptor.decryptJson(json);
                    oldAccountBean = JSON.parseObject(dJson, OldAccountBean.class);
                }
                if (oldAccountBean != null && oldAccountBean.getAccounts() != null && oldAccountBean.getAccounts().size() > 0) {
                    List<List<String>> accounts = oldAccountBean.getAccounts();
                    for (List<String> list : accounts) {
                        // Each entry must hold at least an account and a password; shorter or null
                        // entries are skipped.
                        if (list != null && list.size() >= 2) {
                            AppDatabase db = AppDatabase.getInstance();
                            AccoutDao accountDao = db.getAccountDao();
                            String account = list.get(0);
                            String password = list.get(1);
                            List<String> account1 = accountDao.getAccountByAccount(account);
                            // Accounts already in the database are skipped. New ones are saved
                            // under a synthetic uid made of the account plus the current
                            // milliseconds, as type "1003", with the password kept.
                            if (!account1.contains(account)) {
                                start.account = account;
                                start.behavior_id = "behavior_0004";
                                BehaviorTools.processing("account_cache", start);
                                DianchuSdk.getInstance().saveAccount(account + System.currentTimeMillis(), "", "", account, "1003", account, password);
                            }
                        }
                    }
                    // The file is deleted only after a non-empty account list was read. An empty,
                    // unparseable or unreadable file stays on disk and is read again on the next
                    // call.
                    if (file.delete()) {
                        Agl.e("dianchuSDK>>>: " + "delete wsy cache file success");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                BehaviorTools.end("account_cache", new BehaviorBean());
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outS != null) {
                    try {
                        outS.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 获取旧设备号 关联的账号
     */
    static void syncOldDeviceAccounts() {
        // The device preference "get_accounts" makes this a one-time job; once set, the method
        // returns at once.
        if (((Boolean) PreferManager.useDevice().get("get_accounts", false)))
            return;
        AppDatabase db = AppDatabase.getInstance();
        AccoutDao accountDao = db.getAccountDao();
        final String oldDeviceUniqueID = ActivityUtils.getOldDeviceUniqueId();

        final Map<String, Object> params = new HashMap<>();
        // On a background thread: query accounts for the old device id, save the new ones, query
        // again for the cached old device id, save those, then record completion. Both queries
        // share one params map, so the second query's device_id replaces the first.
        Tasker.empty().runOnSubThread(UIHandler.INSTANCE.sub())
                .taskMap(v -> listAccountsByDevice(oldDeviceUniqueID, params, v))
                .taskMap(resultBean -> importAccountsFromList(accountDao, resultBean))
                .taskMap(cachedOldDeviceId -> listAccountsByCachedDevice(oldDeviceUniqueID, params, cachedOldDeviceId))
                .taskMap(resultBean -> handleAccountListResult(accountDao, resultBean))
                .await();
    }

    private static ITask<ResultBean> listAccountsByDevice(String oldDeviceUniqueID, Map<String, Object> params, Object v) {
        if (!TextUtils.isEmpty(oldDeviceUniqueID)) {
            params.put("device_id", oldDeviceUniqueID);
            Agl.d("dianchuSDK>>>: " + "通过设备号--getOldDeviceUniqueID=: %s 获取是否有被注册过的账号", oldDeviceUniqueID);
            return request(params, "usercenter/dcsdk/ListWSYAccountByDeviceId");
        }
        // Code 100 is made up locally to mean the query was skipped. The import step ignores any
        // nonzero code, and handleAccountListResult treats 100 as finished.
        ResultBean bean = new ResultBean(100);
        return Tasker.success(bean);
    }

    private static ITask<String> importAccountsFromList(AccoutDao accountDao, ResultBean resultBean) {
        if (resultBean.getCode() == 0) {
            JSONObject object = JSON.parseObject(resultBean.getBody());
            JSONObject data = object.getJSONObject("data");
            // Assumes a code-0 body has data.account_list; accounts already stored are skipped and
            // new ones are saved as type "1003" with no password.
            JSONArray jsonArray = data.getJSONArray("account_list");
            //保存账号到数据库
            for (Object account1 : jsonArray) {
                String account = (String) account1;
                List<String> account2 = accountDao.getAccountByAccount(account);
                if (!account2.contains(account)) {
                    DianchuSdk.getInstance().saveAccount(account + System.currentTimeMillis(), "", "", account, "1003", account, "");
                }
            }
        }
        // The chain always moves on to the cached old device id, whatever the first query
        // returned.
        return Tasker.success(ActivityUtils.getCacheOldDeviceId());
    }

    private static ITask<ResultBean> listAccountsByCachedDevice(String oldDeviceUniqueID, Map<String, Object> params, String cachedOldDeviceId) {
        Agl.d("dianchuSDK>>>: " + "通过设备号--getCacheOldDeviceId=: %s 获取是否有被注册过的账号", cachedOldDeviceId);
        // The second query is sent only when a cached id exists and differs from the first id. If
        // both are the same value, it returns code 100 without a request, and the flag is then
        // set.
        if (!TextUtils.isEmpty(cachedOldDeviceId) && !cachedOldDeviceId.equals(oldDeviceUniqueID)) {
            params.put("device_id", cachedOldDeviceId);
            return request(params, "usercenter/dcsdk/ListWSYAccountByDeviceId");
        }
        ResultBean bean = new ResultBean(100);
        return Tasker.success(bean);
    }

    private static ITask<ResultBean> handleAccountListResult(AccoutDao accountDao, ResultBean resultBean) {
        if (resultBean.getCode() == 0) {
            String body = resultBean.getBody();
            JSONObject object = JSON.parseObject(body);
            JSONObject data = object.getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("account_list");
            //保存账号到数据库
            for (Object account1 : jsonArray) {
                String account = (String) account1;
                List<String> account2 = accountDao.getAccountByAccount(account);
                if (!account2.contains(account)) {
                    DianchuSdk.getInstance().saveAccount(account + System.currentTimeMillis(), "", "", account, "1003", account, "");
                }
            }
            // The flag is set after a successful second query or after a skipped one. Any other
            // code leaves it unset, so the next call repeats both queries.
            PreferManager.useDevice().set("get_accounts", true);
        } else if (resultBean.getCode() == 100) {
            PreferManager.useDevice().set("get_accounts", true);
        } else {
            Tasker.error(new Throwable("获取账号失败"));
        }
        // Whatever the code, the result is passed on as a successful task and the chain ends
        // without an error.
        return Tasker.success(resultBean);
    }
}
