/*
 * Starts a login attempt as soon as it is set up: it shows the spinner and asks
 * AccountBoundProvider to log in from cached credentials, with no view setup of its own. The
 * dialog is itself the LoginListener, subscribed to LoginManager in mainland China and removed on
 * dismiss. Its one-tap token callbacks follow the same path as QuickLoginFragment's and end in
 * registerAliPhone. A successful reply saves the account and finishes login, first sending a
 * first-time phone user to SetPasswordFragment. Any request error falls back to the full
 * QuickLoginFragment page.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.provider.AccountBoundProvider;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.login2.LoginListener;
import com.dc.angry.plugin_lp_dianchu.login2.LoginManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.log.Agl;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class QuickLoginTipsFragment extends BasePageDialog implements LoginListener {
    private TextView accountTextView;
    private TextView phoneTextView;
    private View closeView;
    private boolean authorizing;
    private boolean isChineseMainland;
    /**
     * Assigned only while subscribing in registerLoginPageCallback, so it is null outside mainland
     * China.
     */
    private LoginManager loginPageManager;
    private String token;

    @Override
    public BasePresenter createPresenter() {
        return createQuickLoginPresenter();
    }
    public QuickLoginTipsFragment(Context context) {
        super(context, R.style.MyDialog1);
    }


    public AccountBoundProvider createQuickLoginPresenter() {
        // Uses an empty page id, matching getPageId.
        return new AccountBoundProvider("");
    }



    @Override
    protected void initView() {

    }



    @Override
    protected void initListener() {
        // The cached-login request goes out before the listener is registered; its result arrives
        // in accessSuccess or accessError.
        loading();
        ((AccountBoundProvider) presenter).buildRequest().loginByCache();
        // As on QuickLoginFragment, the one-tap auth page reports here in mainland China.
        isChineseMainland = DianchuSdk.getInstance().isChineseMainland();
        if (isChineseMainland) {
            registerLoginPageCallback();
        }
    }

    private void registerLoginPageCallback() {
        loginPageManager = LoginManager.getInstance();
        loginPageManager.addListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_quickly_login_tips;
    }

    @Override
    public void accessSuccess(ResponseBean result) {
        // Runs the same checks as QuickLoginFragment, with one addition: after saving, is_first
        // sends the user to SetPasswordFragment with the login token instead of finishing login
        // here.
        if (result.flag == 3) {
            QuickGameBean.DataEntity data = ((QuickGameBean)result.body).getData();
            DianchuSdk.getInstance().setAccount(data.getPhone(), "100");
            if (data.isIs_invalid_account()) {
                DialogManager.getInstance().showDialog(new WithdrawCancelFragment());
                return;
            }
            if("0".equals(String.valueOf(data.getAccount_login_type()))){
                DialogManager.getInstance().showDialog(new AccountCheckFragment());
                return;
            }
            DianchuSdk.getInstance().saveAccount(data.getUid(), data.getLonge_token(), data.getRefresh_token(), data.getPhone(), "100");
            if (data.isIs_first()) {
                DialogManager.getInstance().showDialog(new SetPasswordFragment(context,data.getLonge_token()));
                return;
            }
            DianchuSdk.getInstance().finishLogin();
        }
        else {
            if(result.body!=null&&((QuickGameBean)result.body).getData()!=null){
                QuickGameBean.DataEntity data = ((QuickGameBean)result.body).getData();
                // Unlike QuickLoginFragment, this also stores the account name and password from
                // the reply.
                DianchuSdk.getInstance().saveAccount(data.getUid(), data.getLonge_token(), data.getRefresh_token(), data.getAccount(), ((QuickGameBean)result.body).loginType,data.getAccount(),data.getPassword());
                DianchuSdk.getInstance().finishLogin();
            }
        }
    }

    /**
     * 授权页按钮点击
     *
     * @param code        返回码
     * @param ctx         上下文
     * @param jsonObject  json数据
     */
    @Override
    public void onUiClick(String code, Context ctx, JSONObject jsonObject) {
        // Code 700002 with isChecked true shows the spinner; "back" logs the click and closes the
        // auth page; other codes are ignored.
        if ("700002".equals(code) && jsonObject.getBoolean("isChecked")){
            loading();
            BehaviorTools.logClick("page_006", "behavior_6010");
        } else if ("back".equals(code)) {
            BehaviorTools.logClick("page_006", "behavior_0500");
            loginPageManager.quitLoginPage();
        }
    }

    /**
     * 授权页关闭,或授权页登录失败自动关闭授权页
     */
    @Override
    public void onLoginPageQuit() {
        // Drops the event if the presenter has lost its view; otherwise the fallback runs 30 ms
        // later on the main thread.
        if (((AccountBoundProvider) presenter).getView() == null){
            return;
        }

        DianchuSdk.getInstance().getMainHandler().postDelayed(this::onLoginTimeout,30);


    }

    private void onLoginTimeout() {
        finishLoading();
        BehaviorTools.logClick("page_006", "behavior_6005");
        DialogManager.getInstance().showDialog(new AccountCheckFragment());
    }

    /**
     * 获取token成功
     *
     * @param s token
     */
    @Override
    public void onTokenSuccess(String s) {
        if (((AccountBoundProvider) presenter).getView() == null){
            return;
        }
        DianchuSdk.getInstance().getMainHandler().post(()-> handleTokenSuccess(s));
    }

    private void handleTokenSuccess(String s) {
        Agl.i("dianchuSDK>>>: onTokenSuccess" + s);
        TokenRet ret = null;
        try {
            // A parse failure leaves ret null, so no branch runs. Only one code can match, and
            // 600001 also reports the current behavior event against page_006.
            ret = JSON.parseObject(s, TokenRet.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret != null && "600024".equals(ret.getCode())) {
            Agl.i("dianchuSDK>>>: 终端自检成功:\n" + s);
        }
        if (ret != null && "600001".equals(ret.getCode())) {
            finishLoading();
            authorizing=false;
            behaviorEvent(BehaviorTools.currentEvent, "page_006");
            Agl.i("dianchuSDK>>>: 唤起授权页成功:\n" + s);
        }
        if (ret != null && "600000".equals(ret.getCode())) {
            Agl.i("dianchuSDK>>>: 获取token成功:\n" + s);
            token = ret.getToken();
            loginPageManager.quitLoginPage();
            ((AccountBoundProvider) presenter).buildRequest().registerAliPhone(token);
        }
    }


    @Override
    public void onTokenFailed(String s) {
        if (((AccountBoundProvider) presenter).getView() == null){
            return;
        }
        Agl.i("dianchuSDK>>>: onTokenFailed" + s);
        DianchuSdk.getInstance().getMainHandler().post(()-> handleTokenFailure(s));

    }

    private void handleTokenFailure(String s) {
        // The spinner always ends, while the jump log and AccountCheckFragment happen only while
        // authorizing is set.
        finishLoading();
        if(authorizing) {
            authorizing = false;
            BehaviorTools.logJump(pageId, "behavior_1019");
            DialogManager.getInstance().showDialog(new AccountCheckFragment());
        }
        loginPageManager.hideLoginLoading();
        Agl.i("dianchuSDK>>>: 失败:\n" + s);

    }

    /**
     * 预取号成功
     */
    @Override
    public void onPreLoginSuccess(String s) {
    }

    /**
     * 预取号失败
     */
    @Override
    public void onPreLoginFailed(String s, String s1) {
    }

    @Override
    public String getPageId() {
        return "";
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns false, so back presses are not intercepted here, unlike on a root
        // QuickLoginFragment.
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LoginManager.getInstance().removeListener(this);
    }

    @Override
    public void accessError(ErrorResponse error) {
        // Any request error, including one from the cached login at setup, ends the spinner, is
        // logged, and opens QuickLoginFragment as a root page.
        finishLoading();
        BehaviorTools.logRequestError(error, pageId);
        DialogManager.getInstance().showDialog(new QuickLoginFragment());

    }
}
