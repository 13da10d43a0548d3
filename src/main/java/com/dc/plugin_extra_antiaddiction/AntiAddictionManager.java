/*
 * Enforces play-time and purchase limits for one signed-in user by polling an anti-addiction
 * endpoint and driving dialogs through a single main-looper Handler. dealDcTimeLimit stores the
 * user and makes the first query. Each successful answer publishes the remaining and online times
 * as an anti_addiction_time notification. It then does one of three things: schedules the next
 * query one LOOP_TIME later (adding AddictionHelper's countdown float when time is short), or
 * posts a curfew dialog, or posts a time-out dialog. Activity pause and resume stop and restart
 * the pending poll while isRepeatingRequest is set. The helper posts back into the same Handler
 * when its countdown ends, so queries and dialogs are all started from that Handler on the main
 * thread.
 */
package com.dc.plugin_extra_antiaddiction;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.plugin_extra_antiaddiction.R;
import com.dc.plugin_extra_antiaddiction.bean.AddictionBean;
import com.dc.plugin_extra_antiaddiction.bean.OrderLimitBean;
import com.dc.plugin_extra_antiaddiction.bean.ResponseBean;
import com.dc.plugin_extra_antiaddiction.bean.UserAuthBean;
import com.dc.plugin_extra_antiaddiction.utils.AddictionHelper;
import com.dc.angry.utils.common.UIUtils;
import com.dc.plugin_extra_antiaddiction.view.AddictionDialog;

/**
 * 防沉迷Manager类
 */
public class AntiAddictionManager {
    /**
     * 防沉迷请求间隔时间
     */
    private static final long LOOP_TIME = 60 * 1000;
    /**
     * 实名认证剩余时间设置距离时间
     */
    private static final int COUNTDOWN_TIME = 300;

    /**
     * User status codes passed to dealDcTimeLimit; AddictionHelper only tells USER_STATUS_UNVERIFY
     * apart from the other values.
     */
    public static final int USER_STATUS_UNVERIFY = 0;
    public static final int USER_STATUS_VERIFY_ADULT = 2;
    public static final int USER_STATUS_NONAGE = 1;

    /**
     * Message codes handled by mWorkHandler; AddictionHelper posts MSG_TIMEUP_NOVERIFICATION and
     * MSG_SHOW_DIALOG_OUTTIME back here when its countdown ends.
     */
    public static final int MSG_REQUEST_ADDICATION_REPEAT = 0x1;
    public static final int MSG_SHOW_DIALOG_CURFEW = 0x2;
    public static final int MSG_SHOW_DIALOG_OUTTIME = 0x3;
    public static final int MSG_SHOW_ORDER_FORBID = 0x4;
    public static final int MSG_SHOW_ORDER_LIMIT = 0x5;
    public static final int MSG_TIMEUP_NOVERIFICATION = 0x6;

    private Handler mWorkHandler;
    private AddictionHelper mHelper;
    /**
     * Stays -1 until dealDcTimeLimit supplies the caller's status.
     */
    private int mUserStatus = -1;
    private String mUid;
    private Action0 mReloginAction;
    private IAndroidService mAndroidService;
    private INotifyService mNotifyService;

    private static AntiAddictionManager mInstance;
    /**
     * Set once a query says the user can still play; only then do resume events restart polling.
     */
    private boolean isRepeatingRequest = false;

    /**
     * Lazy singleton; the first call runs the constructor, which reads the current activity from
     * IAndroidService.
     */
    public static AntiAddictionManager getInstance() {
        if (mInstance == null) {
            mInstance = new AntiAddictionManager();
        }
        return mInstance;
    }

    private AntiAddictionManager() {
        mAndroidService = ServiceFinderProxy.findService(IAndroidService.class);
        mNotifyService = ServiceFinderProxy.findService(INotifyService.class);
        // Pausing drops the pending poll so no query runs in the background; resuming schedules a
        // fresh one a full LOOP_TIME later, not at the time that was left.
        mAndroidService.getLifeCycle().getOnPause().subscribe(() -> {
            if (isRepeatingRequest) {
                mWorkHandler.removeMessages(MSG_REQUEST_ADDICATION_REPEAT);
            }
        });
        mAndroidService.getLifeCycle().getOnResume().subscribe(() -> {
            if (isRepeatingRequest) {
                mWorkHandler.sendEmptyMessageDelayed(MSG_REQUEST_ADDICATION_REPEAT, LOOP_TIME);
            }
        });
        // On destroy every queued poll and dialog message is dropped, whatever the flag says.
        mAndroidService.getLifeCycle().getOnDestroy().subscribe(() -> {
            mWorkHandler.removeCallbacksAndMessages(null);
        });
        // The returned instance is discarded; AddictionHelper later calls UIUtils.getUIUtils()
        // without passing an activity.
        UIUtils.getInstance(mAndroidService.getActivity());
        // Built on the main looper, so dialogs and float changes made in handleMessage run on the
        // UI thread even when the message is sent from elsewhere.
        mWorkHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REQUEST_ADDICATION_REPEAT:
                    // An unverified user's float ran out: the server tells at once whether the
                    // trial is over (then the time-out dialog shows).
                    case MSG_TIMEUP_NOVERIFICATION:
                        getAllowUserPlay();
                        break;
                    case MSG_SHOW_DIALOG_CURFEW:

                        // A curfew replaces the countdown float: removing it also clears its
                        // countdown, so it cannot post a time-out or re-query afterwards.
                        if (mHelper.isVerificationTipsIsShow()) {
                            mHelper.removeFloatVerification();
                        }
                        final AddictionDialog dialog1 = new AddictionDialog.Builder(mAndroidService.getActivity())
                                .setMainContent(mAndroidService.getActivity().getString(R.string.str_curfew_main))
                                .setSecondaryContet(mAndroidService.getActivity().getString(R.string.str_curfew_secondary))
                                .setOkListener(confirmDialog -> {
                                    if (null != mReloginAction){
                                        mReloginAction.call();
                                    }
                                    if (confirmDialog != null) {
                                        confirmDialog.dismiss();
                                    }
                                }).create();
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.show();
                        break;
                    case MSG_SHOW_DIALOG_OUTTIME:
                        // The time-out dialog is skipped while the float is up; the float's
                        // finished() clears the flag before this message is handled, so its own
                        // time-out still shows.
                        if (mHelper.isVerificationTipsIsShow()) {
                            return;
                        }
                        // arg1 is 1 when the float's countdown ended, while a poll is still
                        // scheduled, so it is cancelled here; it is 0 for a server refusal, where
                        // onSuccess already emptied the queue.
                        if (msg.arg1 == 1) {
                            this.removeMessages(MSG_REQUEST_ADDICATION_REPEAT);
                        }
                        final AddictionDialog dialog2 = new AddictionDialog.Builder(mAndroidService.getActivity())
                                .setMainContent(mAndroidService.getActivity().getString(R.string.str_outtime))
                                .setOkListener(confirmDialog -> {
                                    if (null != mReloginAction){
                                        mReloginAction.call();
                                    }
                                    if (confirmDialog != null) {
                                        confirmDialog.dismiss();
                                    }
                                }).create();
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setCanceledOnTouchOutside(false);
                        dialog2.show();
                        break;
                    case MSG_SHOW_ORDER_FORBID:
                        // The refusal for users under 8 has no relogin step; confirming only
                        // dismisses.
                        final AddictionDialog dialog3 = new AddictionDialog.Builder(mAndroidService.getActivity())
                                .setMainContent(mAndroidService.getActivity().getString(R.string.str_order_forbit))
                                .setOkListener(confirmDialog -> {
                                    if (confirmDialog != null) {
                                        confirmDialog.dismiss();
                                    }
                                }).create();
                        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog3.setCanceledOnTouchOutside(false);
                        dialog3.show();
                        break;
                    case MSG_SHOW_ORDER_LIMIT:
                        // msg.obj is the OrderLimitBean from dealDcOrderLimit; its per-order and
                        // monthly maxima are the format arguments of str_order_limit.
                        OrderLimitBean bean = (OrderLimitBean) msg.obj;
                        String text = String.format(mAndroidService.getActivity().getString(R.string.str_order_limit), bean.getOnceMaximum(), bean.getMonthMaximum());
                        final AddictionDialog dialog = new AddictionDialog.Builder(mAndroidService.getActivity())
                                .setMainContent(text)
                                .setOkListener(confirmDialog -> {
                                    if (confirmDialog != null) {
                                        confirmDialog.dismiss();
                                    }
                                }).create();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        break;
                }
            }
        };
        // The helper gets this Handler so its countdown can post MSG_TIMEUP_NOVERIFICATION or
        // MSG_SHOW_DIALOG_OUTTIME back here.
        mHelper = new AddictionHelper(mWorkHandler);
    }

    /**
     * Queries for mUid; the helper delivers the ResponseBean on the main thread. A code other than
     * those tested below leaves nothing scheduled, which ends polling.
     */
    private void getAllowUserPlay() {
        mHelper.isAllowToPlay(mUid).await(new IAwait<ResponseBean>() {
            @Override
            public void onSubscribe(IDisposable disposable) {
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // Drops every pending message first, so at most one poll is queued after each
                // answer even if queries overlap.
                mWorkHandler.removeCallbacksAndMessages(null);
                // Codes 0, 218 and 222 are handled alike: the body is parsed as AddictionBean and
                // its times are published before the play decision.
                if (bean.getCode() == 0 || bean.getCode() == 218 || bean.getCode() == 222) {
                    AddictionBean addictionBean = JSON.parseObject(bean.getBody(), AddictionBean.class);
                    JSONObject object = new JSONObject();
                    object.put("left_time", addictionBean.getLeftTime());
                    object.put("online_time", addictionBean.getOnlineTime());
                    mNotifyService.notify("anti_addiction_time", "", object);
                    if (addictionBean.isCanplay()) {
                        isRepeatingRequest = true;
                        mWorkHandler.sendEmptyMessageDelayed(MSG_REQUEST_ADDICATION_REPEAT, LOOP_TIME);
                        // The float appears once leftTime is at or below COUNTDOWN_TIME and none
                        // is showing; for example, leftTime 280 starts a countdown showing 04: 40
                        // while polling continues.
                        if (addictionBean.getLeftTime() <= COUNTDOWN_TIME && !mHelper.isVerificationTipsIsShow()) {
                            mHelper.addFloatVerification(mUserStatus, addictionBean.getLeftTime());
                        }
                    } else {
                        // arg1 0 marks a server refusal, as opposed to 1 from the float's
                        // countdown.
                        Message msg = Message.obtain();
                        msg.what = MSG_SHOW_DIALOG_OUTTIME;
                        msg.arg1 = 0;
                        mWorkHandler.sendMessage(msg);
                    }
                } else if (bean.getCode() == 217) {
                    // Code 217 shows the curfew dialog and schedules no further poll.
                    mWorkHandler.sendEmptyMessage(MSG_SHOW_DIALOG_CURFEW);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is retried after LOOP_TIME without changing isRepeatingRequest.
                mWorkHandler.sendEmptyMessageDelayed(MSG_REQUEST_ADDICATION_REPEAT, LOOP_TIME);
            }
        });
    }

    public ITask<String> uploadAuthInfo(UserAuthBean bean) {
        return mHelper.uploadAuthInfo(bean);
    }

    /**
     * Records the uid, status and relogin action used by later polls and dialogs, then queries at
     * once.
     */
    public void dealDcTimeLimit(String uid, int userStatus, Action0 reloginAction) {
        mUid = uid;
        mUserStatus = userStatus;
        mReloginAction = reloginAction;
        getAllowUserPlay();
    }

    public void dealDcOrderLimit(OrderLimitBean bean) {
        // Ages below 8 get the outright refusal; any other age gets the limit dialog with the bean
        // attached as msg.obj.
        if (bean.getUserAge() < 8) {
            mWorkHandler.sendEmptyMessage(MSG_SHOW_ORDER_FORBID);
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_ORDER_LIMIT;
            msg.obj = bean;
            mWorkHandler.sendMessage(msg);
        }
    }

    public void release() {
        // Polling ends with the user, so a later resume does not poll for them again.
        isRepeatingRequest = false;
        if (null != mWorkHandler)
            mWorkHandler.removeCallbacksAndMessages(null);
        if (null != mHelper)
            mHelper.removeFloatVerification();
    }
}
