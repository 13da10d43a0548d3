/*
 * Runs the game login. login() picks a page or a silent fast login from saved preferences and the
 * local account store, and returns a task that completes with the logged-in account. When a page
 * must be shown, the task's IAwait is parked in loginCallback and a dialog is posted to the main
 * handler. onActivityForResult, on request code 10020 with LOGIN_RESULT_CODE, completes the parked
 * callback or, when none waits, notifies the account-select listener. The constructor registers
 * the instance for lifecycle events, so onResume and onActivityForResult reach it, and the float
 * ball flags are static and shared by all instances.
 */
package com.dc.angry.plugin_lp_dianchu.login3;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.dialog.CheckAccountFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.FloatBallWindow;
import com.dc.angry.plugin_lp_dianchu.dialog.NoPayOrderFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.PrivacyFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.QuickLoginFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.QuickLoginTipsFragment;
import com.dc.angry.plugin_lp_dianchu.comm.BaseLifecycleCallback;
import com.dc.angry.plugin_lp_dianchu.db.AgreementBean;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.util.Constants;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianchuLoginService extends BaseLifecycleCallback {

    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;

    /**登录成功回调*/
    private IAwait<GameAccountBean> loginCallback;


    /**
     * Together with request code 10020, this marks a finished login in onActivityForResult;
     * simulateLoginResult passes the same pair without an Intent.
     */
    public static final int LOGIN_RESULT_CODE = 10030;

    /**
     * Registers this instance with DianchuSdk as soon as it is constructed.
     */
    public DianchuLoginService(){
        DianchuSdk.addLifecycleListener(this);
    }

    /**悬浮球是否展示挂起标记*/
    public static boolean pendingFloatBall;
    /**
     * Read only in onResume in this class: the float ball is shown again on resume only when it is
     * pending and this mode equals 1.
     */
    public static int floatBallMode;

    @Override
    public void onResume() {
        // Both static flags must agree; with any other mode the pending ball stays unshown until
        // onActivityForResult or logoutEvent clears the flag.
        if (pendingFloatBall && floatBallMode == 1) {
            Agl.i("dianchuSDK>>>: add float ball form onresume");
            FloatBallWindow.getInstance().show();
        }
    }

    /** A game login task waits for a login page. */
    public boolean isLoginPending() {
        // True from the moment an await* method parks the login's IAwait until onActivityForResult
        // completes it or logoutEvent drops it; a second login call replaces the earlier waiter,
        // which this class then no longer completes.
        return loginCallback != null;
    }

    /** Logged out: no login waits any more and no float ball is pending. */
    public void logoutEvent() {
        // The dropped IAwait is neither completed nor failed here, so a game task still waiting on
        // it gets no result from this class.
        loginCallback = null;
        pendingFloatBall = false;
    }

    public void simulateLoginResult() {
        // Passes a null Intent; the handler below never reads data, so this takes the same path as
        // a real login result.
        onActivityForResult(10020, LOGIN_RESULT_CODE, null);
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        Agl.i("dianchuSDK>>> DianchuLoginService-onActivityForResult():");
        // Any other request or result code is ignored.
        if (requestCode == 10020 && resultCode == LOGIN_RESULT_CODE) {
            Agl.i("dianchuSDK>>>add float ball for activity result");
            // The ball is shown right away, so the pending flag that onResume checks is no longer
            // needed.
            pendingFloatBall = false;
            FloatBallWindow.getInstance().show();
            // Reads the stored current account; everything below in this branch uses it without
            // checking for null.
            GameAccountBean account = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
            Agl.i("dianchuSDK>>>" + account.getAccount() + " request addication and show login success tips");
            DianchuSdk.getInstance().updateFloatRedPoint();
            if (DianchuSdk.getInstance().isChineseMainland()) {
                DianchuSdk.getInstance().checkAddictionStatus();
            }
            // Display name: a non-empty phone number wins; otherwise the type picks the text. Type
            // "-2" formats the uid into the tourist string only in mainland mode, types "101",
            // "102", "103" and "105" use the wanjia string, and type "1002" prefers the account
            // name. For example, type "1002" with an empty name and uid "123" shows "123", and any
            // other type shows the bare uid.
            String shownAccount = null;
            if (!TextUtils.isEmpty(account.getPhoneNum())) {
                shownAccount = account.getPhoneNum();
            } else {
                if ("-2".equals(account.getType())) {
                    if (DianchuSdk.getInstance().isChineseMainland()) {
                        shownAccount = String.format(DianchuSdk.getInstance().getString(R.string.sdk_game_tourist_account), account.getUid());
                    } else {
                        shownAccount = String.format(DianchuSdk.getInstance().getString(R.string.sdk_game_wanjia_account), account.getUid());
                    }
                } else if ("101".equals(account.getType()) || "102".equals(account.getType()) || "103".equals(account.getType()) || "105".equals(account.getType())) {
                    shownAccount = String.format(DianchuSdk.getInstance().getString(R.string.sdk_game_wanjia_account), account.getUid());
                } else if ("1002".equals(account.getType())) {
                    shownAccount = TextUtils.isEmpty(account.getAccount()) ? account.getUid() : account.getAccount();
                } else {
                    shownAccount = account.getUid();
                }
            }
            DianchuSdk.getInstance().showSuccessTips(shownAccount, DianchuSdk.getInstance().getCurrentActivity());
            // This class only ever writes false to this flag, so after a successful result the
            // next login() takes the auto login path instead of opening the account picker.
            PreferManager.set("dc_logout_btn_flag", false);
            // A parked game login takes priority. With none waiting, the result is treated as an
            // account switch and goes to the account-select listener if one is set; with neither,
            // no one is notified.
            if (loginCallback != null) {
                Agl.i("dianchuSDK>>>" + account.getUser_name() + " notification game login success");
                loginCallback.onSuccess(account);
                // Cleared after onSuccess, so a later result cannot complete the same task a
                // second time.
                loginCallback = null;
                BehaviorTools.endCurrent(new BehaviorBean());
                showPendingOrders();
            } else {
                if (DianchuSdk.getInstance().getAccountSelectListener() != null) {
                    Agl.i("dianchuSDK>>>checkout account is success...");
                    BehaviorTools.endCurrent(new BehaviorBean());
                    DianchuSdk.getInstance().getAccountSelectListener().onAccountSelected(account);
                    showPendingOrders();
                }
            }
        }
    }

    /**
     * Looks up unconsumed orders on a cached worker thread. When there are any, it hands them to
     * DianchuSdk and posts NoPayOrderFragment on the main handler; an empty list shows nothing.
     */
    private void showPendingOrders(){
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>(){
            @Override
            public void exec() {
                List<OrderInfo> orders = DianchuSdk.getInstance().getUnconsumedOrders();
                if (orders.size() > 0) {
                    DianchuSdk.getInstance().setOrders(orders);
                    DianchuSdk.getInstance().getMainHandler().post(() -> showPendingOrderDialog());
                }
            }
            private void showPendingOrderDialog(){
                DialogManager.getInstance().showDialog(new NoPayOrderFragment());
            }
        });
    }

    /**
     * Checks run in a fixed order: agreement not yet accepted, then the logout flag, and otherwise
     * auto login. Only the last path shows loading here; each await* path hides it before posting
     * its page.
     */
    public ITask<GameAccountBean> login(Activity activity) {
        // Until the user agreed to the terms and privacy policy, the privacy page comes first; its
        // agree button continues the login as startAutoLogin would.
        if (!(boolean) PreferManager.get(Constants.KEY_AGREEMENT_BTN_CLICKABLE, false)) {
            return Tasker.empty().<GameAccountBean>hookMap(this::awaitPrivacy).toTask();
        }
        boolean flag = (boolean) PreferManager.get("dc_logout_btn_flag", false);
        //如果是主动登出,则打开账号选择界面
        if (flag) {
            return Tasker.empty().<GameAccountBean>hookMap(this::awaitAccountCheck).toTask();
        } else { //首次登录/自动登录
            DianchuSdk.getInstance().showLoading();
            return startAutoLogin();
        }
    }

    /**
     * 主动登出后等待展示账号选择界面
     */
    private void awaitAccountCheck(Object o, IAwait await){
        // Each await* method stores the task's IAwait before posting its dialog, so the later
        // result can reach it through onActivityForResult.
        loginCallback = await;
        DianchuSdk.getInstance().hideLoading();
        // Dialogs are shown through the main handler because Android UI must run on the main
        // thread.
        DianchuSdk.getInstance().getMainHandler().post(() -> showAccountCheckNow());
    }

    private static void showAccountCheckNow(){
        DialogManager.getInstance().showDialog(new CheckAccountFragment());
    }


    private void awaitPrivacy(Object o, IAwait await) {
        loginCallback = await;
        DianchuSdk.getInstance().hideLoading();
        DianchuSdk.getInstance().getMainHandler().post(() -> DialogManager.getInstance().showDialog(new PrivacyFragment()));
    }

    /**
     * 首次登录/自动登录
     */
    private ITask<GameAccountBean> startAutoLogin() {
        // The choice below uses this snapshot, taken before the background sync starts; the login
        // path does not wait for the sync.
        GameAccountBean account = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public void exec() {
                // Old-device accounts are synced in mainland mode or when the old device id is in
                // use.
                if (DianchuSdk.getInstance().isChineseMainland() || DianchuSdk.getInstance().isUserOldDeviceId()) {
                    DianchuSdk.getInstance().syncOldDeviceAccounts();
                }
            }
        });
        if (account != null) { //如果存在当前账号,直接请求FastLogin接口
            return fastLogin(account);
        } else {//存在类型为1003的账号时弹出账号选择界面
            List<GameAccountBean> tourist = AppDatabase.getInstance().getAccountDao().getAccountByType("1003");
            if (tourist != null && tourist.size() > 0) {
                // The task stays open until the picker's result arrives through
                // onActivityForResult.
                return Tasker.empty().<GameAccountBean>hookMap(this::awaitAccountDialog).toTask();
            }
            //非中国大陆且满足条件时弹出快捷登录提示界面
            if (!DianchuSdk.getInstance().isChineseMainland() && DianchuSdk.getInstance().isUserSilentLogin()) {
                return Tasker.empty().<GameAccountBean>hookMap(this::awaitAccountRecord).toTask();
            } else {
                //否则弹出快捷登录界面
                return Tasker.empty().<GameAccountBean>hookMap(this::awaitQuickLogin).toTask();
            }
        }
    }


    /**
     * 等待展示账号选择界面
     */
    private void awaitAccountDialog(Object o, IAwait await){
        loginCallback = await;
        DianchuSdk.getInstance().hideLoading();
        DianchuSdk.getInstance().getMainHandler().post(() -> showAccountCheckLater());
    }

    private static void showAccountCheckLater(){
        DialogManager.getInstance().showDialog(new CheckAccountFragment());
    }

    /**
     * 等待展示快捷登录提示界面
     */
    private void awaitAccountRecord(Object o, IAwait await){
        loginCallback = await;
        DianchuSdk.getInstance().hideLoading();
        DianchuSdk.getInstance().getMainHandler().post(() -> showAccountRecord());
    }

    private static void showAccountRecord(){
        DialogManager.getInstance().showDialog(new QuickLoginTipsFragment(DianchuSdk.getInstance().getCurrentActivity()));
    }

    /**
     * 等待展示快捷登录界面
     */
    private void awaitQuickLogin(Object o, IAwait await){
        loginCallback = await;
        DianchuSdk.getInstance().hideLoading();
        DianchuSdk.getInstance().getMainHandler().post(() -> showQuickLogin());
    }

    private static void showQuickLogin(){
        DialogManager.getInstance().showDialog(new QuickLoginFragment());
    }



    /**
     * 获取用户协议
     */
    private ITask<ResultBean> fetchUserAgreement() {
        // The cached agreement is looked up by the locale tag followed by "user_agreement", so tag
        // "en" looks up "enuser_agreement". Its version is sent with the request, and when nothing
        // is cached the version is sent as an empty string.
        String languageCode = LocaleUtils.getLocaleTag();
        AgreementBean agreement = AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(languageCode + "user_agreement");
        Map<String, Object> param = new HashMap();
        param.put("language_code", languageCode);
        if (agreement != null) {
            Agl.i("dianchuSDK>>>current agreement version is " + agreement.getVersition());
            param.put("version", agreement.getVersition());
        } else {
            param.put("version", "");
        }
        // publisher and game are added only when they are non-empty.
        if (!TextUtils.isEmpty(DianchuSdk.getInstance().getPublisher())) {
            param.put("publisher", DianchuSdk.getInstance().getPublisher());
        }
        if (!TextUtils.isEmpty(DianchuSdk.getInstance().getGameId())) {
            param.put("game", DianchuSdk.getInstance().getGameId());
        }
        param.put("doc_type", "user_agreement");
        return DianchuSdk.getInstance().requestByService(param, "sdk/GetDocument", "dc-update");
    }

    /**
     * 快捷登录
     */
    private ITask<GameAccountBean> fastLogin(GameAccountBean account) {
        BehaviorTools.logRequestType("", "usercenter/client/FastLogin", "behavior_0100", "-3");
        // Runs two steps in a chain. doFastLogin runs the request and forwards its ResultBean,
        // then handleFastLoginResult maps that to a task that either completes at once with the
        // account or waits for a login page.
        return Tasker.empty().<ResultBean>hookMap((o,await) -> doFastLogin(account, o, await)).taskMap(result -> handleFastLoginResult(account, result)).toTask();
    }

    private void doFastLogin(GameAccountBean account, Object o, IAwait<ResultBean> await) {
        // Loading is hidden on both success and error before the result is forwarded, so the
        // spinner shown in login() is always hidden once the request ends.
        DianchuSdk.getInstance().fastLogin(account).await(new IAwait<ResultBean>() {
            @Override
            public void onSubscribe(IDisposable d) {

            }

            @Override
            public void onSuccess(ResultBean result) {
                DianchuSdk.getInstance().hideLoading();
                await.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                DianchuSdk.getInstance().hideLoading();
                await.onError(e);
            }
        });
    }

    private ITask handleFastLoginResult(GameAccountBean account, ResultBean result) {
        // Only code 0 takes this path. The response body's data.longe_token replaces the stored
        // token, and the account is stamped with the current time and marked not deleted before it
        // is saved.
        if (result.getCode() == 0) {
            JSONObject object = JSON.parseObject(result.getBody()).getJSONObject("data");
            String longToken = object.getString("longe_token");
            account.setLonge_token(longToken);
            account.setLast_login_time(System.currentTimeMillis());
            account.setDelete(false);
            AppDatabase.getInstance().getAccountDao().updateAccount(account);
            // Posted, like the tip below, because this mapping step may not run on the main
            // thread.
            DianchuSdk.getInstance().getMainHandler().post(() -> FloatBallWindow.getInstance().show());
            Agl.i("dianchuSDK>>>add float ball ... from first login success");
            // Same display-name rules as in onActivityForResult.
            String shownAccount = null;
            if (!TextUtils.isEmpty(account.getPhoneNum())) {
                shownAccount = account.getPhoneNum();
            } else {
                if ("-2".equals(account.getType())) {
                    if (DianchuSdk.getInstance().isChineseMainland()) {
                        shownAccount = String.format(DianchuSdk.getInstance().getString(R.string.sdk_game_tourist_account), account.getUid());
                    } else {
                        shownAccount = String.format(DianchuSdk.getInstance().getString(R.string.sdk_game_wanjia_account), account.getUid());
                    }
                } else if ("101".equals(account.getType()) || "102".equals(account.getType()) || "103".equals(account.getType()) || "105".equals(account.getType())) {
                    shownAccount = String.format(DianchuSdk.getInstance().getString(R.string.sdk_game_wanjia_account), account.getUid());
                } else if ("1002".equals(account.getType())) {
                    shownAccount = TextUtils.isEmpty(account.getAccount()) ? account.getUid() : account.getAccount();
                } else {
                    shownAccount = account.getUid();
                }
            }
            // Copied into a final local because shownAccount is reassigned above and so cannot be
            // captured by the lambda.
            final String outerAccount = shownAccount;
            DianchuSdk.getInstance().getMainHandler().post(() -> showLoginSuccessTip(outerAccount));
            Agl.i("dianchuSDK>>>auto login success and request addication api");
            if (DianchuSdk.getInstance().isChineseMainland()) {
                DianchuSdk.getInstance().checkAddictionStatus();
            }
            BehaviorTools.endCurrent(new BehaviorBean());
            // Pending orders are checked 3000 ms after the success tip has been posted.
            DianchuSdk.getInstance().getMainHandler().postDelayed(() -> showPendingOrders(), 3000L);
            // The returned task hands the account to its IAwait's onSuccess through completeLogin,
            // so the game's login ends here without a page.
            return (ITask) await -> completeLogin(account, await);
        } else {
            // For the listed codes the IAwait is only parked and no page is posted here; the task
            // stays open until onActivityForResult completes it.
            if (result.getCode() == 389 || result.getCode() == 341 || result.getCode() == 343 || result.getCode() == 344 || result.getCode() == 345 || result.getCode() == 346 || result.getCode() == 347) {
                return Tasker.empty().hookMap(this::holdLoginCallback).toTask();
            } else { //有历史登录记录则弹出账号选择界面,否则弹出快捷登录界面
                // Any other non-zero code falls back to a login page chosen by checkLoginPage.
                return Tasker.empty().<GameAccountBean>hookMap((o, await) -> checkLoginPage(o, await)).toTask();
            }
        }
    }

    private static void showLoginSuccessTip(String userName){
        DianchuSdk.getInstance().showSuccessTips(userName, DianchuSdk.getInstance().getCurrentActivity());
    }

    private static void completeLogin(GameAccountBean account, IAwait await){
        await.onSuccess(account);
    }

    private void holdLoginCallback(Object o, IAwait await){
        loginCallback = await;
    }

    private void checkLoginPage(Object o, IAwait<GameAccountBean> await) {
        loginCallback = await;
        // A non-empty list opens the account picker; a null or empty list opens quick login.
        List<GameAccountBean> accounts = AppDatabase.getInstance().getAccountDao().getAccountByTimeSort();
        if (accounts != null && accounts.size() > 0) {
            Agl.i("dianchuSDK>>>: jump to check account fragment");
            DianchuSdk.getInstance().getMainHandler().post(() -> showAccountCheckFragment());
        } else {
            Agl.i("dianchuSDK>>>: jump to quick login fragment");
            DianchuSdk.getInstance().getMainHandler().post(() -> showQuickLoginFragment());
        }
    }

    private static void showAccountCheckFragment(){
        DialogManager.getInstance().showDialog(new CheckAccountFragment());
    }

    private static void showQuickLoginFragment(){
        DialogManager.getInstance().showDialog(new QuickLoginFragment());
    }


}
