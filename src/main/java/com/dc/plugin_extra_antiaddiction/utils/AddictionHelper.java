/*
 * Talks to the gateway for the anti-addiction plugin and owns the countdown float drawn over the
 * activity's content view. uploadAuthInfo posts the user's authentication status to the user
 * center, while isAllowToPlay asks whether an account may keep playing. addFloatVerification
 * inflates a draggable tip with a running minute-and-second countdown. When the countdown
 * finishes, the float removes itself and posts a message to the Handler given by
 * AntiAddictionManager, which re-queries or shows the time-out dialog. The static
 * verificationTipsIsShow flag records whether the float is on screen, and the manager reads it
 * before adding or skipping the float.
 */
package com.dc.plugin_extra_antiaddiction.utils;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.base.EdgeDragListener;
import com.dc.angry.plugin_lp_dianchu.widget.CountdownHandler;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager;
import com.dc.plugin_extra_antiaddiction.R;
import com.dc.plugin_extra_antiaddiction.bean.ResponseBean;
import com.dc.plugin_extra_antiaddiction.bean.UserAuthBean;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

/**
 * 防沉迷逻辑类
 */
public class AddictionHelper {
    private IGatewayService mGatewayService;
    private IAndroidService mAndroidService;
    private IUserService mUserService;
    private IPackageService mPackageService;
    private Handler mWorkerHandler;
    /**
     * Static, so the flag is shared across helper instances; it is set when the float is added and
     * cleared when the countdown finishes or removeFloatVerification finds the view.
     */
    private static boolean verificationTipsIsShow;

    /**
     * Countdown of the float added last; removeFloatVerification stops it by clearing its queue.
     */
    private CountdownHandler mTimerHandler;
    /**
     * The seed passed to each new CountdownHandler. Every tick in currentTime overwrites it.
     */
    private long intoVerificationTime = 10; //多少时间进入系统实名认证

    /**
     * Keeps the manager's Handler for countdown callbacks and resolves the gateway, activity, user
     * and package services once.
     */
    public AddictionHelper(Handler handler) {
        mWorkerHandler = handler;
        mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        mAndroidService = ServiceFinderProxy.findService(IAndroidService.class);
        mUserService = ServiceFinderProxy.findService(IUserService.class);
        mPackageService = ServiceFinderProxy.findService(IPackageService.class);

    }

    /**
     * Sends the auth status and age of the current user; the returned task yields the raw response
     * text when Stat is 0, otherwise fails with UserCenterException carrying Info and Stat.
     */
    public ITask<String> uploadAuthInfo(UserAuthBean bean) {
        return Tasker.just(() -> {
            IGatewayService.GatewayRequestInfo requestInfo = new IGatewayService.GatewayRequestInfo();
            requestInfo.servicePath = "usercenter";
            JSONObject bodyJsonObj = new JSONObject();
            bodyJsonObj.put("AuthStatus", bean.getUserStatus());
            bodyJsonObj.put("Age", bean.getAge());
            bodyJsonObj.put("IsReal", 1);
            // RetailId is sent as a number, and only when the package reports one; a non-numeric
            // value makes parseInt throw NumberFormatException inside the lambda.
            if (!TextUtils.isEmpty(mPackageService.getRetailId())) {
                bodyJsonObj.put("RetailId", Integer.parseInt(mPackageService.getRetailId()));
            }
            bodyJsonObj.put("ActionId", 1209);
            bodyJsonObj.put("Uid", mUserService.getUserId());
            requestInfo.setBody(bodyJsonObj.toJSONString());
            return requestInfo;
        }).taskMap(info -> mGatewayService.distribute(info))
                .map(response -> {
                    JSONObject responseJsonObj = JSON.parseObject(response.body);
                    int code = responseJsonObj.getIntValue("Stat");
                    String msg = responseJsonObj.getString("Info");
                    if (code != 0) {
                        throw new ILoginHelper.UserCenterException(msg, code);
                    }
                    return response.body;
                }).toTask();
    }

    /**
     * Asks the gateway whether the account may play. The response's code and info are repacked,
     * together with the data object re-serialised as text. The data object must be present,
     * because the manager parses it as AddictionBean. The answer arrives on the main thread, where
     * the manager adds the float.
     */
    public ITask<ResponseBean> isAllowToPlay(String accountId) {
        return Tasker.just(() -> {
            IGatewayService.GatewayRequestInfo request = new IGatewayService.GatewayRequestInfo();
            request.servicePath = "anti-addiction";
            request.httpPath = "game/IsUserAllowToPlay";
            JSONObject object = new JSONObject();
            object.put("account_id", accountId);
            request.setBody(object.toJSONString());
            return request;
        }).taskMap(mGatewayService::distribute)
                .map(response -> {
                    JSONObject responseBody = JSON.parseObject(response.body);
                    int code = responseBody.getIntValue("code");
                    String info = responseBody.getString("info");
                    JSONObject data = responseBody.getJSONObject("data");
                    return new ResponseBean(code, info, data.toJSONString());
                }).runOnMainThread(UIHandler.INSTANCE.main()).toTask();

    }

    /**
     * Shows the countdown float for userStatus, starting from leftTime. The manager calls this
     * only while no float is showing, and the floatview_root lookup below also refuses a second
     * copy.
     */
    public void addFloatVerification(int userStatus, int leftTime) {
        View rootView =
                mAndroidService.getActivity().findViewById(android.R.id.content);
        // Nothing is shown when the content view is not a FrameLayout.
        if (rootView instanceof FrameLayout) {
            FrameLayout rootFrameLayout = (FrameLayout) rootView;
            if (rootFrameLayout.findViewById(R.id.floatview_root) != null) return;
            View floatView = View.inflate(
                    mAndroidService.getActivity(), R.layout.view_float_verification,
                    null);
            TextView tvAccount = floatView.findViewById(R.id.view_float_account_tv);
            ViewCalculateUtil.setTextSize(tvAccount, 28);

            TextView tvTime = floatView.findViewById(R.id.view_float_time_tv);
            ViewCalculateUtil.setTextSize(tvTime, 28);

            TextView tvVerifocation = floatView.findViewById(R.id.view_float_verification_tv);
            ViewCalculateUtil.setTextSize(tvVerifocation, 28);
            // Width wraps the content and height is the UIUtils-scaled value of 54; gravity pins
            // the float top-left.
            FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    UIUtils.getInstance(mAndroidService.getActivity()).getWidth(54));
            rootLp.gravity = Gravity.TOP | Gravity.START;
            floatView.setLayoutParams(rootLp);

            String strTip;
            // Unverified users get the underlined verification link and the unverified tip; any
            // other status gets the other tip, with the link's visibility left as the layout sets
            // it.
            if (userStatus == AntiAddictionManager.USER_STATUS_UNVERIFY) {
                String realTimeVerification = mAndroidService.getActivity().getResources()
                        .getString(R.string.str_realname_verification_title);
                SpannableStringBuilder ssb = new SpannableStringBuilder(realTimeVerification);
                ssb.setSpan(new UnderlineSpan(), 0, realTimeVerification.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvVerifocation.setText(ssb);
                strTip = mAndroidService.getActivity().getResources()
                        .getString(R.string.str_addiction_float_un_verification);
                tvVerifocation.setVisibility(View.VISIBLE);
                tvVerifocation.setOnClickListener(v -> {
                });

            } else {
                strTip = mAndroidService.getActivity().getResources().getString(R.string.str_addiction_float_18);
            }
            rootFrameLayout.addView(floatView);
            verificationTipsIsShow = true;
            // Makes the float draggable, passing a quarter of the scaled width of 18 to the
            // listener.
            EdgeDragListener stackStuffClickListener =
                    new EdgeDragListener(floatView,
                            UIUtils.getUIUtils().getWidth(18) / 4, false);
            floatView.setOnTouchListener(stackStuffClickListener);
            tvAccount.setText(strTip);

            // The countdown handler receives the time view only through a weak reference.
            WeakReference<TextView> tvTimeWeakReference = new WeakReference<>(tvTime);
            mTimerHandler = new CountdownHandler(intoVerificationTime,
                    tvTimeWeakReference, new CountdownHandler.CountdownListener() {
                @Override
                public void finished() {
                    // At zero, unverified users trigger an immediate server query, and others a
                    // time-out dialog with arg1 1 so the manager also stops polling. The float
                    // then removes itself and clears the flag before the manager handles either
                    // message.
                    if (userStatus == AntiAddictionManager.USER_STATUS_UNVERIFY) {
                        if (mWorkerHandler != null)
                            mWorkerHandler.sendEmptyMessage(AntiAddictionManager.MSG_TIMEUP_NOVERIFICATION);
                    } else {
                        if (mWorkerHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = AntiAddictionManager.MSG_SHOW_DIALOG_OUTTIME;
                            msg.arg1 = 1;
                            mWorkerHandler.sendMessage(msg);
                        }
                    }
                    rootFrameLayout.removeView(floatView);
                    verificationTipsIsShow = false;
                }

                @Override
                public void currentTime(long time) {
                    intoVerificationTime = time;
                    // Splits the seconds into zero-padded minute and second: for example, 125
                    // gives （02: 05）. Minutes wrap at 60, so 3725 also shows 02: 05.
                    int second = (int) (time % 60);
                    int minute = (int) ((time / 60) % 60);
                    String strMinute;
                    String strSecond;
                    if (minute <= 9) {
                        strMinute = "0" + minute;
                    } else {
                        strMinute = String.valueOf(minute);
                    }
                    if (second <= 9) {
                        strSecond = "0" + second;
                    } else {
                        strSecond = String.valueOf(second);
                    }
                    tvTime.setText(MessageFormat.format("（{0}: {1}）", strMinute, strSecond));
                }
            });
            // leftTime from the server replaces the constructor's seed before message 17 is posted
            // to the handler.
            mTimerHandler.setTime(leftTime);
            mTimerHandler.sendEmptyMessage(17);
        }
    }

    /**
     * Clears the countdown handler's queue first, then removes the float if present; the flag is
     * cleared only when a float view is found.
     */
    public void removeFloatVerification() {
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacksAndMessages(null);
        }
        View rootView = mAndroidService.getActivity().findViewById(android.R.id.content);
        if (rootView instanceof FrameLayout) {
            FrameLayout rootFrameLayout = (FrameLayout) rootView;
            View floatView = rootFrameLayout.findViewById(R.id.floatview_root);
            if (floatView != null) {
                verificationTipsIsShow = false;
                rootFrameLayout.removeView(floatView);
            }
        }
    }

    /**
     * Reads the static flag, so every helper instance reports the same value.
     */
    public boolean isVerificationTipsIsShow() {
        return verificationTipsIsShow;
    }
}
