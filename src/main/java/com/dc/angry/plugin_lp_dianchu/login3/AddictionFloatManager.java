/*
 * Shows a countdown badge over the current activity's content frame for unverified or underage
 * accounts. When the countdown ends, it opens the matching verification or tips dialog. It also
 * sends gateway requests that refresh the login token and resend when the gateway answers with
 * code 342. showFloatView and each countdown tick write the badge type, the shown flag and the
 * remaining time, and onResume reads them to rebuild the badge after the app returns to the
 * foreground. refreshStatus sets the float ball's red dot from the adult/minor flag, or, off the
 * mainland path, from whether unconsumed orders exist.
 */
package com.dc.angry.plugin_lp_dianchu.login3;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.EdgeDragListener;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.BaseLifecycleCallback;
import com.dc.angry.plugin_lp_dianchu.db.AccoutDao;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.dialog.AddictionTipsFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.FloatBallWindow;
import com.dc.angry.plugin_lp_dianchu.dialog.IdVerificationFragment;
import com.dc.angry.plugin_lp_dianchu.widget.CountdownHandler;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 描述：防沉迷弹窗管理类
 */
public class AddictionFloatManager extends BaseLifecycleCallback {
    private ImageView imageView;

    /**
     * 浮标类型 -1关闭，1未认证浮标，其他为未成年浮标
     */
    private static int floatType = -1;

    /**
     * 是否显示浮标
     */
    private static boolean floatShown;

    /**
     * Countdown for the badge this instance attached; removeFloatView stops it by removing message
     * 17, the same what-value showFloatView sends to start it.
     */
    private CountdownHandler mHandler;

    private View mContentView;
    /**
     * 浮标
     */
    private View floatView;
    /**
     * 上次浮标剩余显示时间
     */
    private long remainTime = -1;

    /**
     * Registering here makes every new instance receive onResume and onDestroy from the SDK's
     * lifecycle dispatch.
     */
    public AddictionFloatManager() {
        DianchuSdk.addLifecycleListener(this);
    }

    /**
     * 恢复前台后继续显示浮标
     */
    @Override
    public void onResume() {
        // remainTime is set to -1 by removeFloatView, so a badge removed on purpose is not
        // rebuilt; floatType and floatShown are static and shared by all instances, while
        // remainTime belongs to this one.
        if (floatShown && remainTime >= 1) {
            showFloatView(floatType, remainTime);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared float ball window is released whenever the activity is destroyed.
        FloatBallWindow.getInstance().release();
    }

    /**
     * 网关请求，返回342时刷新TOKEN后重试
     *
     * @param params        请求参数
     * @param httpPath      httpPath
     * @param servicePath   servicePath
     * @param upToken       传给ResultBean#setCode
     * @return
     */
    public ITask<ResultBean> request(final Map<String, Object> params, final String httpPath, final String servicePath, final boolean upToken) {
        // The caller's map is copied into a JSON object that becomes the request body; the same
        // map is reused on a resend, after onTokenRefreshed has written the new token into it.
        final JSONObject jsonObject = new JSONObject();
        Set<String> set = params.keySet();
        for (String key : set) {
            jsonObject.put(key, params.get(key));
        }
        Agl.i("dianchuSDK>>> request: " + httpPath + jsonObject.toJSONString());
        // The request info is built lazily and sent through the gateway's distribute. The reply
        // body is then parsed, and either a resend task or a wrapped ResultBean comes back, so
        // every branch ends as one ResultBean.
        return Tasker.just(() -> AddictionFloatManager.buildRequestInfo(servicePath, httpPath, jsonObject))
                .taskMap(DianchuSdk.getInstance().getGatewayService()::distribute)
                .map(o -> {
                    JSONObject nkitem = com.alibaba.fastjson.JSON.parseObject(o.body);
                    String netMessage = nkitem.getString("info");
                    int netCode = nkitem.getInteger("code");
                    Agl.i("dianchuSDK>>> response: " + httpPath + o.body);
                    // Code 342 starts a token refresh followed by a full resend through request,
                    // so a second 342 after the refresh starts another refresh.
                    if (netCode == 342) {
                        return retryRequest(params, httpPath, servicePath, upToken);
                    } else {
                        ResultBean bean = new ResultBean(netMessage, o.body);
                        // The response's code and the upToken flag both go to setCode, and
                        // httpPath is kept on the bean so callers can tell which endpoint
                        // answered.
                        bean.setCode(netCode, upToken);
                        bean.httpPath = httpPath;
                        return Tasker.success(bean);
                    }
                })
                .taskMap(i -> unwrapTask(i))
                .doOnError(IGatewayService.GatewayEx.class, ex -> {
                    ResultBean bean = new ResultBean(ex.getMessage(), "");
                    bean.setCode(ex.getCode(), upToken);
                    bean.httpPath = httpPath;
                    return Tasker.success(bean);
                }).toTask();
    }

    private static IGatewayService.GatewayRequestInfo buildRequestInfo(String servicePath, String httpPath, JSONObject jsonObject) {
        final IGatewayService.GatewayRequestInfo requestInfo = new IGatewayService.GatewayRequestInfo();
        requestInfo.servicePath = servicePath;
        requestInfo.httpPath = httpPath;
        requestInfo.setBody(jsonObject.toJSONString());
        return requestInfo;
    }

    /**
     * TOKEN失效时刷新TOKEN并重试
     */
    private ITask<ResultBean> retryRequest(final Map<String, Object> params, final String httpPath, final String servicePath, final boolean upToken) {
        // The stored current account is read from the local database, and its tokens drive
        // fastLogin.
        AppDatabase db = AppDatabase.getInstance();
        AccoutDao accoutDao = db.getAccountDao();
        final GameAccountBean account = accoutDao.getCurrentAccount();
        Agl.i("dianchuSDK>>>: retryRequest: It is invalid ");
        return Tasker
                .from(DianchuSdk.getInstance().fastLogin(account))
                .taskMap(resultBean -> this.onTokenRefreshed(account, accoutDao, params, httpPath, servicePath, upToken, resultBean))
                .toTask();
    }

    private ITask<ResultBean> onTokenRefreshed(GameAccountBean account, AccoutDao accoutDao, Map<String, Object> params, String httpPath, String servicePath, boolean upToken, ResultBean resultBean) {
        // A fast-login code of 0 counts as a refresh. Any other result goes back to the original
        // caller as is, and the original request is not resent.
        if (resultBean.getCode() == 0) {
            String bodyData = resultBean.getBody();
            JSONObject unJsonObject = JSON.parseObject(bodyData);
            // The new tokens are expected under a data object, such as
            // {"data":{"longe_token":"…","refresh_token":"…"}}.
            unJsonObject = unJsonObject.getJSONObject("data");
            String longe_token=unJsonObject.getString("longe_token");
            String refresh_Token=unJsonObject.getString("refresh_token");
            account.setLonge_token(longe_token);
            account.setRefresh_token(refresh_Token);
            // The account is saved before the resend so later requests read the refreshed tokens
            // from the database.
            accoutDao.updateAccount(account);
                    // This writes into the caller's own map, replacing any earlier longe_token
                    // before the request is built again.
                    params.put("longe_token", longe_token);
                    return request(params, httpPath, servicePath, upToken);
        } else {
            return Tasker.success(resultBean);
        }
    }

    /**
     * 先显示浮标
     */
    public void showFloatDelayed() {
        DianchuLoginService.floatBallMode = 1;
        // showAddictionDialog is posted 16 ms later on the main handler, so it runs in a later
        // message-loop turn, not inside the caller's current call.
        DianchuSdk.getInstance().getMainHandler().postDelayed(this::showAddictionDialog, 16);
    }

    private void showAddictionDialog() {
        // The float ball is shown first, pendingFloatBall is marked, and only then is the SDK
        // window closed.
        FloatBallWindow.getInstance().show();
        DianchuLoginService.pendingFloatBall = true;
        closeWindow();
    }

    public void closeWindow() {
        DianchuSdk.getInstance().closeWindow();
    }

    /**
     * 浮标显示
     *
     * @param type      浮标类型 1未认证，其他未成年
     * @param leftTime  倒计时时长
     */
    public void showFloatView(final int type, long leftTime) {
        // State is recorded before the layout checks, so onResume can retry with these values even
        // when nothing gets attached this time.
        floatType = type;
        floatShown = true;
        remainTime = leftTime;

        View content = DianchuSdk.getInstance().getCurrentActivity().findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            FrameLayout root = (FrameLayout) content;
            //浮标只能展示一个
            TextView account = root.findViewById(R.id.view_float_account_tv);
            // The account text view's id marks that a badge is already on this root; returning
            // keeps one badge per activity, though the state above has already been overwritten.
            if (account != null) {
                return;
            }
            floatView = View.inflate(DianchuSdk.getInstance().getCurrentActivity(), R.layout.view_float_verification, null);
            TextView account_tv = floatView.findViewById(R.id.view_float_account_tv);
            ViewCalculateUtil.setTextSize(account_tv, 28);
            TextView time_tv = floatView.findViewById(R.id.view_float_time_tv);
            ViewCalculateUtil.setTextSize(time_tv, 28);
            TextView verification_tv = floatView.findViewById(R.id.view_float_verification_tv);
            ViewCalculateUtil.setTextSize(verification_tv, 28);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.getUIUtils().getWidth(54));
            layoutParams.gravity =Gravity.START|Gravity.TOP;
            floatView.setLayoutParams(layoutParams);
            String accountText;
            // Type 1 shows an underlined verification link that opens the ID dialog on tap; every
            // other type shows only the underage text.
            if (type == 1) {
                //未实名
                String tv = DianchuSdk.getInstance().getCurrentActivity().getResources().getString(R.string.sdk_realname_verification_title);
                SpannableStringBuilder ssb = new SpannableStringBuilder(tv);
                //添加下划线
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // SPAN_EXCLUSIVE_INCLUSIVE over the whole string underlines all of it.
                ssb.setSpan(underlineSpan, 0, tv.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                verification_tv.setText(ssb);
                accountText = DianchuSdk.getInstance().getCurrentActivity().getResources().getString(R.string.sdk_addiction_float_un_verification);
                verification_tv.setVisibility(View.VISIBLE);
                verification_tv.setOnClickListener(AddictionFloatManager::onVerifyClick);
            } else {
                accountText =DianchuSdk.getInstance().getCurrentActivity().getResources().getString(R.string.sdk_addiction_float_18);
            }
            root.addView(floatView);
            floatView.setOnTouchListener(new EdgeDragListener(floatView, UIUtils.getUIUtils().getWidth(18) / 4, false));
            account_tv.setText(accountText);
            //设置倒计时
            WeakReference<TextView> textViewRef = new WeakReference<>(time_tv);
            // The countdown starts from remainTime, so a badge rebuilt in onResume continues from
            // the last stored tick; the time view is held weakly.
            mHandler = new CountdownHandler(remainTime, textViewRef, new CountdownHandler.CountdownListener() {
                @Override
                public void finished() {
                    DianchuSdk.getInstance().getMainHandler().removeMessages(3);
                    //倒计时结束后弹出对应窗口
                    if (type == 1) {
                        //未实名
                        DialogManager.getInstance().showDialog(new IdVerificationFragment(1, ""));

                    } else {
                        //未成年提示
                        DialogManager.getInstance().showDialog(new AddictionTipsFragment(2));
                    }
                    ((FrameLayout) root).removeView(floatView);
                    // Clearing the static state stops onResume from rebuilding a badge whose
                    // countdown has already run out.
                    AddictionFloatManager.floatType = -1;
                    AddictionFloatManager.floatShown = false;
                }

                @Override
                public void currentTime(long l) {
                    // Each tick is stored so onResume can restart from the value last shown.
                    remainTime = l;
                    // Minutes wrap at 60, so l = 125 shows "（02: 05）" and l = 3725 also shows
                    // "（02: 05）".
                    int t1 = (int) (l % 60);
                    int t2 = (int) (l / 60 % 60);
                    String time1 = t2 <= 9 ? "0" + t2 : String.valueOf(t2);
                    String time2 = t1 <= 9 ? "0" + t1 : String.valueOf(t1);
                    time_tv.setText(MessageFormat.format("（{0}: {1}）", time1, time2));
                }
            });
            mHandler.sendEmptyMessage(17);
        }
    }

    private static void onVerifyClick(View v) {
        // The behavior event is set to "addiction" only when no event is current, so an event
        // already in progress is kept.
        if (TextUtils.isEmpty(BehaviorTools.currentEvent)) {
            BehaviorTools.currentEvent = "addiction";
        }
        DialogManager.getInstance().showDialog(new IdVerificationFragment(5, ""));
    }

    /**
     * 移除浮标
     */
    public void removeFloatView() {

        //关闭定时器
        if (mHandler != null) {
            // Dropping message 17 stops the countdown, so finished never runs and no dialog opens
            // for this badge.
            mHandler.removeMessages(17);
        }

        //移除浮窗
        View content = DianchuSdk.getInstance().getCurrentActivity().findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            FrameLayout root = (FrameLayout) content;
            TextView account = root.findViewById(R.id.view_float_account_tv);
            // The badge is removed only when one is attached and this instance inflated a view.
            // remainTime is then reset so onResume will not restore it.
            if (account != null && floatView != null) {
                root.removeView(floatView);
                remainTime = -1;
            }
        }
    }

    /**
     * 刷新小红点状态
     */
    public void refreshStatus(boolean isAdultOrMinor) {
        // On the mainland path, the dot simply mirrors the flag; otherwise adults always get the
        // dot.
        if (DianchuSdk.getInstance().isChineseMainland()) {
            DianchuSdk.getInstance().getMainHandler().post(() -> AddictionFloatManager.notifyStatus(isAdultOrMinor));
            return;
        }
        if (isAdultOrMinor) {
            DianchuSdk.getInstance().getMainHandler().post(AddictionFloatManager::notifyAdultStatus);
        } else {
            // Unconsumed orders are fetched on a cached background thread, and the dot is set on
            // the main thread, visible only when the list is non-empty.
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Integer>() {
                @Override
                public void exec() {
                    List list = DianchuSdk.getInstance().getUnconsumedOrders();
                    DianchuSdk.getInstance().getMainHandler().post(() -> notifyListState(list));
                }

                private void notifyListState(List list) {
                    FloatBallWindow.getInstance().setPointVisible(list.size() > 0);
                }
            });
        }
    }

    private static void notifyStatus(boolean isAdultOrMinor) {
        FloatBallWindow.getInstance().setPointVisible(isAdultOrMinor);
    }

    private static void notifyAdultStatus() {
        FloatBallWindow.getInstance().setPointVisible(true);
    }

    /**
     * The nested task is passed through unchanged so taskMap can flatten the ITask<ResultBean>
     * made by the map step.
     */
    private static ITask<ResultBean> unwrapTask(ITask<ResultBean> iTask) {
        return iTask;
    }
}
