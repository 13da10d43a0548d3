/*
 * Builds the main login page: a quick-login button that logs in from cached credentials, a grid of
 * up to four login providers, and a link that opens the full provider list. initListener filters
 * provider rows from resource arrays by which SDKs are enabled. A provider click either starts the
 * phone one-tap flow or hands off to a social login service through the AccountBoundProvider
 * presenter. In mainland China a LoginListener is subscribed to the shared LoginManager; its token
 * callbacks move to the main thread and end in registerAliPhone, while failures fall back to
 * AccountCheckFragment. Server replies reach accessSuccess, which saves the account and finishes
 * login.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.adapter.SocialLoginAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.provider.AccountBoundProvider;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.login2.LoginListener;
import com.dc.angry.plugin_lp_dianchu.login2.LoginManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键登录
 */
public class QuickLoginFragment extends BasePageDialog {
    private TextView quickLoginButton;
    private TitleView titleView;
    private RecyclerView recyclerView;
    private TextView moreLoginView;
    /**
     * When true, the page is the bottom of the dialog stack: the title's back icon is hidden, no
     * back click is wired, and interceptBackPressed returns true.
     */
    private final boolean isRootPage;
    private SocialLoginAdapter socialLoginAdapter;
    private ISocialLoginService socialLoginService;
    /**
     * Holds every enabled provider, unlike the adapter's list, which holds at most four; the whole
     * list is passed to MoreLoginFragment.
     */
    private ArrayList<SocialLoginBean> socialLoginBeans;
    private boolean isChineseMainland;
    /**
     * Indexed in step with the socia_login_item and socia_login_text arrays, so entry i of each
     * describes the same provider; this array's length sets how many array entries are read.
     */
    private final int[] iconResIds = {
                    R.mipmap.sdk_login_icon,
                    R.mipmap.sdk_google_login,
                    R.mipmap.sdk_facebook_login,
                    R.mipmap.sdk_twitter_login,
                    R.mipmap.sdk_wk,
                    R.mipmap.sdk_huawei_login
            };
    private LoginListener loginPageCallback;
    private LoginManager loginPageManager;
    /**
     * Set when a mainland phone tap starts the one-tap flow, and cleared when the auth page opens
     * (600001) or on the first token failure. A failure therefore shows the AccountCheckFragment
     * fallback only while the page has not yet opened.
     */
    private boolean authorizing;
    private String token;



    /**
     * The no-argument form always builds a root page.
     */
    public QuickLoginFragment() {
        super();
        isRootPage = true;
    }

    public QuickLoginFragment(boolean isRootPage) {
        super();
        this.isRootPage = isRootPage;
    }

    @Override
    public BasePresenter createPresenter() {
        return createQuickLoginPresenter();
    }

    public AccountBoundProvider createQuickLoginPresenter() {
        return new AccountBoundProvider(pageId);
    }

    @Override
    protected void initListener(){
       // Relies on initView having already found moreLoginView and recyclerView, since both are
       // used below.
       isChineseMainland= DianchuSdk.getInstance().isChineseMainland();
       List<String> supportSdks=new ArrayList<>();
        // "phone" is offered in mainland China or when long login is needed, but the one-tap
        // callback is registered only in mainland China.
        if (isChineseMainland||DianchuSdk.getInstance().isNeedLongeLogin()){
            supportSdks.add("phone");
        }
        if (isChineseMainland) {
            initLoginPageCallback();
        }
       List<String> list= DianchuSdk.getInstance().getSocialLoginServices();
        supportSdks.addAll(list);
        socialLoginBeans = new ArrayList<>();
        // Each item entry is split on "-": part 0 is the SDK type, matched against supportSdks and
        // stored as sociaType, and part 1 becomes loginType. The text array supplies the label
        // stored in email.
        String[] socialLoginData = getResources().getStringArray(R.array.socia_login_item);
        String[] socialLoginText = getResources().getStringArray(R.array.socia_login_text);
        ArrayList<SocialLoginBean> displayBeans = new ArrayList<>();
        // The loop runs over iconResIds, so both string arrays need at least as many entries. A
        // provider is kept only if its type is in supportSdks, and array order is preserved.
        for (int i = 0; i < iconResIds.length; i++) {
            SocialLoginBean socialLoginBean = new SocialLoginBean();
            String[] split = socialLoginData[i].split("-");
            if(supportSdks.contains(split[0])) {
                socialLoginBean.loginType = split[1];
                socialLoginBean.sociaType = split[0];
                socialLoginBean.sociaIconRes = iconResIds[i];
                socialLoginBean.email = socialLoginText[i];
                socialLoginBeans.add(socialLoginBean);
            }
        }
        // Only the first four kept providers are shown. For example, six enabled providers give
        // four tiles and a visible "more" link whose page gets all six. With four or fewer, all
        // are shown and the link keeps its layout visibility.
        if (socialLoginBeans.size() > 4) {
            for (int i = 0; i < 4; i++) {
                displayBeans.add(socialLoginBeans.get(i));
            }
            moreLoginView.setVisibility(View.VISIBLE);
        } else {
            displayBeans.addAll(socialLoginBeans);
        }
        socialLoginAdapter = new SocialLoginAdapter(getContext(), displayBeans, this::onSocialLoginClick);
        // With no providers the adapter is built but never attached, so the grid stays empty.
        if (displayBeans.size() == 0) {
            Agl.e("dianchuSDK>>>social login list is zero");
            return;
        }
        // A single provider gets one column so it does not sit in half a row; any larger count
        // uses two columns.
        recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), displayBeans.size() == 1 ? 1 : 2));
        recyclerView.setAdapter(socialLoginAdapter);
    }

    private void onSocialLoginClick(SocialLoginBean data) {
        // loginType "100" is the phone entry. Outside mainland China it goes straight to
        // AccountCheckFragment without touching LoginManager.
        if (data.loginType.equals("100")) {
            BehaviorTools.logClick(pageId, "behavior_6004");
            if (!isChineseMainland){
                //全球版
                DialogManager.getInstance().showDialog(new AccountCheckFragment());
                return;
            }
            loading();
            authorizing = true;
            // With a stored phone auth token, the one-tap auth page is requested and its outcome
            // comes back through loginPageCallback. Without one, the user goes to
            // AccountCheckFragment, whose callback ends the spinner.
            if (!TextUtils.isEmpty(DianchuSdk.getInstance().getPhoneAuthToken())) {
                loginPageManager.requestLoginToken(context);
            } else {
                DialogManager.getInstance().showDialog(new AccountCheckFragment(this::finishLoading));
            }
            return;
        }
        BehaviorBean behaviorBean = new BehaviorBean(pageId);
        behaviorBean.behavior_id = "behavior_6011";
        behaviorBean.loginAndPayType = data.loginType;
        behaviorBean.behaviorType = "click";
        BehaviorTools.processingCurrent(behaviorBean);
        // The service is looked up by the provider's sociaType and kept in the field so
        // onActivityForResult can forward results to it. If none is found, the click does nothing
        // and no spinner is shown.
        socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, data.sociaType);
        if (socialLoginService == null) {
            return;
        }
        loading();
        ((AccountBoundProvider) presenter).buildRequest().socialLogin(data, socialLoginService); //绑定login
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LoginManager instance = LoginManager.getInstance();
        loginPageManager = instance;
        if (hasFocus && loginPageCallback != null) {
            if (!instance.hasListener(loginPageCallback)) {
                instance.addListener(loginPageCallback);
            }
        }
    }
    private void initLoginPageCallback() {
        // The token handlers post their work to the main handler instead of running it inside the
        // callback. Each one first checks that the presenter still has a view and drops the event
        // if it does not.
        loginPageCallback = new LoginListener() {
            /**
             * 授权页按钮点击
             *
             * @param code        返回码
             * @param ctx         上下文
             * @param jsonObject  json数据
             */
            @Override
            public void onUiClick(String code, Context ctx, JSONObject jsonObject) {
                // Only code 700002 with isChecked true shows the spinner; a "back" code logs the
                // click and closes the auth page, and any other code is ignored.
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
                // Waits 30 ms on the main thread, then ends the spinner and opens
                // AccountCheckFragment.
                DianchuSdk.getInstance().getMainHandler().postDelayed(this::onLoginTimeout,30);
            }

            private void onLoginTimeout() {
                finishLoading();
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
                    // A parse failure is only printed, which leaves ret null so none of the code
                    // branches below run.
                    ret = JSON.parseObject(s, TokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The codes are distinct strings, so at most one branch acts. 600024 only logs;
                // 600001 ends the spinner and clears authorizing; 600000 closes the auth page and
                // sends the token to registerAliPhone.
                if (ret != null && "600024".equals(ret.getCode())) {
                    Agl.i("dianchuSDK>>>: 终端自检成功:\n" + s);
                }
                if (ret != null && "600001".equals(ret.getCode())) {
                    finishLoading();
                    authorizing=false;
                    Agl.i("dianchuSDK>>>: 唤起授权页成功:\n" + s);
                }
                if (ret != null && "600000".equals(ret.getCode())) {
                    Agl.i("dianchuSDK>>>: 获取token成功:\n" + s);
                    token = ret.getToken();
                    loginPageManager.quitLoginPage();
                    ((AccountBoundProvider) presenter).buildRequest().registerAliPhone(token);
                }
            }

            /**
             * 获取token失败
             * @param s token
             */
            @Override
            public void onTokenFailed(String s) {
                if (((AccountBoundProvider) presenter).getView() == null){
                    return;
                }
                Agl.i("dianchuSDK>>>: onTokenFailed" + s);
                DianchuSdk.getInstance().getMainHandler().post(()-> handleTokenFailure(s));
            }

            private void handleTokenFailure(String s) {
                // The spinner always ends. The fallback dialog appears only if authorizing is
                // still set, and the auth page's own loading indicator is hidden either way.
                finishLoading();
                if(authorizing) {
                    authorizing = false;
                    DialogManager.getInstance().showDialog(new AccountCheckFragment(this::finishLoadingOnly));
                }
                loginPageManager.hideLoginLoading();
                Agl.i("dianchuSDK>>>: 失败:\n" + s);
            }

            private void finishLoadingOnly() {
                finishLoading();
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
        };
        // Subscribed straight away during setup; dismiss removes it again.
        loginPageManager = LoginManager.getInstance();
        loginPageManager.addListener(loginPageCallback);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.frag_quickly_login_title);
        titleView.setLeftIconIsVisibility(!isRootPage);
        quickLoginButton = (TextView) findViewById(R.id.frag_quickly_login_tv);
        ViewCalculateUtil.setViewLayoutParam(quickLoginButton, 0, 64, 174, 0, 40, 40);
        ViewCalculateUtil.setTextSize(quickLoginButton, 30);
        recyclerView = (RecyclerView) findViewById(R.id.frag_quickly_login_rv);
        ViewCalculateUtil.setViewLayoutParam(recyclerView, 35, 0, 35, 35);

        moreLoginView = (TextView) findViewById(R.id.frag_cehck_more_login_tv);

        ViewCalculateUtil.setTextSize(moreLoginView, 24);
        ViewCalculateUtil.setViewLayoutParam(moreLoginView, 0, 32, 0, 40);


        // The underline text is set in a task posted to the main handler, so it runs after
        // initView returns rather than inline.
        DianchuSdk.getInstance().getMainHandler().post(this::setupMoreLoginText);
    }

    private void setupMoreLoginText() {
        String fullText = DianchuSdk.getInstance().getString(R.string.sdk_more_login);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // The underline covers the whole string, and SPAN_EXCLUSIVE_INCLUSIVE also underlines any
        // text appended at its end.
        builder.setSpan(new UnderlineSpan(),0,fullText.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        moreLoginView.setText(builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_comm_login;
    }

    @Override
    protected void initData() {
        quickLoginButton.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6006") {
            @Override
            public void onViewClick(View view) {
                loading();
                ((AccountBoundProvider) presenter).buildRequest().loginByCache();
            }
        });
        // Only non-root pages get a back action, which pops the top dialog.
        if (!isRootPage) {
            titleView.findViewById(R.id.comm_back).setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
                @Override
                public void onViewClick(View view) {
                    DialogManager.getInstance().dismissTopDialog();
                }
            });
        }
        moreLoginView.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6007") {
            @Override
            public void onViewClick(View view) {
                // Passes the full provider list, not just the four tiles shown.
                DialogManager.getInstance().showDialog(new MoreLoginFragment(context,socialLoginBeans));
            }
        });
    }

    @Override
    public void accessSuccess(ResponseBean result) {
        // Flag 3 carries a QuickGameBean whose phone is recorded with login type "100" before any
        // check. An account flagged invalid goes to WithdrawCancelFragment, account_login_type 0
        // goes to AccountCheckFragment, and only otherwise is the account saved and login
        // finished.
        if (result.flag == 3) {
            QuickGameBean.DataEntity data = ((QuickGameBean)result.body).getData();
            DianchuSdk.getInstance().setAccount(data.getPhone(), "100");
            if (data.isIs_invalid_account()) {
                DialogManager.getInstance().showDialog(new WithdrawCancelFragment());
                return;
            }
            // String.valueOf lets the value be compared with "0" whether the getter returns a
            // number or a string.
            if("0".equals(String.valueOf(data.getAccount_login_type()))){
                DialogManager.getInstance().showDialog(new AccountCheckFragment());
                return;
            }
            DianchuSdk.getInstance().saveAccount(data.getUid(), data.getLonge_token(), data.getRefresh_token(), data.getPhone(), "100");
            DianchuSdk.getInstance().finishLogin();
        }
        else {
            // Other flags save the account under the user name and the body's own loginType. A
            // missing body or data is ignored without any message.
            if(result.body!=null&&((QuickGameBean)result.body).getData()!=null){
                QuickGameBean.DataEntity data = ((QuickGameBean)result.body).getData();
                DianchuSdk.getInstance().saveAccount(data.getUid(), data.getLonge_token(), data.getRefresh_token(), data.getUserName(), ((QuickGameBean)result.body).loginType);
                DianchuSdk.getInstance().finishLogin();
            }
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // The stored service is unwrapped, and results are forwarded only if it implements
        // ISocialLifecycle, passing the SDK's current activity rather than this dialog.
        Object service = ServiceFinderProxy.revertService(socialLoginService);
        if (service instanceof ISocialLifecycle) {
            ((ISocialLifecycle) service).onActivityResult(DianchuSdk.getInstance().getCurrentActivity(), requestCode, resultCode, data);
        }
    }


    @Override
    public boolean interceptBackPressed() {
        return isRootPage;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unsubscribes the one-tap callback so the dismissed page stops receiving LoginManager
        // events; outside mainland China the field stays null.
        LoginManager.getInstance().removeListener(loginPageCallback);
    }

    @Override
    public boolean needsRegistration() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page_002";
    }

}
