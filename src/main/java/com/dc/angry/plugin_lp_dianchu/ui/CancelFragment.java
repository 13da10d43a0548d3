/*
 * Shows an account-cancellation document in a WebView and runs the cancellation itself, in one of
 * two modes set by the jumpToCancelFragType argument. Mode 0 shows the agreement, and its button
 * moves on to a second page; mode 1 shows the confirmation, and its button sends the cancel
 * request. initViews first loads the cached document for the current locale from the local
 * database and shows it if present. It then asks the model for the server copy, passing the cached
 * version, or an empty one when nothing is cached. accessSuccess receives the replies and sorts
 * them by flag: 2 stores and shows a newer document, 3 means the cache is current, and anything
 * else is the cancellation result, which marks the stored account deleted, opens a login dialog
 * and finishes the activity.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_dianchu.dialog.CheckAccountFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.QuickLoginFragment;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.db.AccoutDao;
import com.dc.angry.plugin_lp_dianchu.db.AgreementBean;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.util.DeviceUtil2;
import com.dc.angry.plugin_lp_dianchu.login3.DianchuLoginService;
import com.dc.angry.plugin_lp_dianchu.model.CancelAccountModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserAgreementBean;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarFlag;
import com.dc.angry.plugin_lp_dianchu.status.StatusBarBuilder;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.List;

public class CancelFragment extends BaseFragment<CancelAccountModel, String> {

    private WebView webView;

    //控制跳转页面，为1时表示填写再次取消的理由在进行取消。
    private int cancelFragType;

    /**
     * Document key suffix chosen in initViews; joined to languagePrefix it forms the database key,
     * and on its own it is sent to the model as the document type.
     */
    private String docType;

    /**
     * Locale tag read once in initViews; the cached lookup and the stored copy both use
     * languagePrefix + docType as key, so the two must not change while a request is pending.
     */
    private String languagePrefix;
    private UsercenterTitleView titleView;

    private TextView cancelButton;


    /**
     * Passes this fragment to the model, so its replies come back through accessSuccess.
     */
    @Override
    public CancelAccountModel getModelP() {
        return new CancelAccountModel(this);
    }

    @Override
    protected void initViews() {
        // initWebView reads webView, which initData assigns, so initData must have run before
        // initViews.
        initWebView();
        if (cancelFragType == 1) {  //跳转道再次确认注销页面
            docType = "account_cancellation_confirmation";
            setPageIdAndTrack("page_027");
        } else {
            setPageIdAndTrack("page_028");
            docType = "account_cancellation_agreement";
        }
        // Example: a tag of en in mode 0 gives the lookup key enaccount_cancellation_agreement,
        // and accessSuccess stores new content under the same concatenation.
        languagePrefix = LocaleUtils.getLocaleTag();
        loading();
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {

            // Filled by exec and read by showAgreement after the task reports success, so the
            // lookup always finishes before the field is read.
            AgreementBean agreement;

            @Override
            public void onSuccess(String result) {
                showAgreement(result);
            }

            @Override
            public void exec() {
                // The query runs through ThreadUtils.executeByCached instead of directly in
                // initViews; a miss leaves agreement null.
                agreement = AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(languagePrefix + docType);
            }

            public void showAgreement(String result) {
                super.onSuccess(result);
                // With no cached copy, the empty version asks for the document from scratch, and
                // the page stays blank until accessSuccess gets flag 2.
                if (agreement == null) {
                    //没有网页内容 拉取
                    model.getAgreement(languagePrefix, docType, "");
                    return;
                }
                //显示 然后对比版本
                loadHtml(agreement.getContent());
                // The cached copy is already on screen; its version goes to the model so that the
                // reply can be flag 2 with newer content or flag 3 for unchanged.
                model.getAgreement(languagePrefix, docType, agreement.getVersition());
            }
        });

    }

    private void loadHtml(String content) {
        // A null base URL and a null history URL load the string as an inline page, and naming
        // UTF-8 fixes the charset used to decode it.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null); // 解决中文乱码问题
    }

    @Override
    protected void initData() {
        // Only looks up and sizes views; the WebView itself is configured later, in initViews.
        titleView = findViewById(R.id.frag_usercenter_title);

        webView = (WebView) this.findViewById(R.id.frag_cancel_webview);
        ViewCalculateUtil.setViewGroupLayoutParam(findViewById(R.id.frag_cancel_bottom_view), ViewGroup.LayoutParams.MATCH_PARENT,
                137);

        cancelButton = (TextView) findViewById(R.id.frag_cancel_btn);
        ViewCalculateUtil.setViewLayoutParam(cancelButton, 585, 64,
                18, 23, 122, 108);
        ViewCalculateUtil.setTextSize(cancelButton, 30);
        // Runs the orientation layout once here, after titleView is assigned, because
        // onConfigChanged dereferences it.
        onConfigChanged();
    }


    @Override
    protected void onConfigChanged() {
        // Landscape keeps the title at 80 with no status bar area. Portrait adds the system bar
        // height when the device shows one, e.g. a bar of 48 gives 128, and otherwise stays at 80.
        // Any other orientation value changes nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            titleView.setStatusBarVisible(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int statusHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean is = DeviceUtil2.hasStatusBar(getActivity());
            if (is) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, statusHeight + 80);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            }
            titleView.setStatusBarVisible(is);
        }
    }

    @Override
    protected void initListeners() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View view) {
                // Back in the title bar pops one step off the navigation stack.
                Navigation.findNavController(view).navigateUp();
            }
        });

        cancelButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6061") {
            @Override
            public void onViewClick(View view) {

                // Mode 0 only moves on, passing jumpToCancelFragType 1, the key initArguments
                // reads; only mode 1 sends the request.
                if (cancelFragType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("jumpToCancelFragType", 1);
                    Navigation.findNavController(view).navigate(R.id.action_cancelFragment_to_againCancelFragment, bundle);
                } else {
                    // currentAccount is set here and read again in the cancellation branch of
                    // accessSuccess, so that branch depends on this click having run first; the
                    // model receives the long token of the account stored as current.
                    currentAccount = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
                    model.cancelAccount(currentAccount.getLonge_token());
                }
            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(mContext.getResources().getColor(R.color.color_EDEFF2));

        // JavaScript and DOM storage are on, so scripts in the document can run and call the
        // AndroidtoJs bridge registered below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true); // 4.4以上才有的新api
            // Remote debugging of page content is switched on only when the app is built
            // debuggable.
            if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 允许http与https混合使用
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setNeedInitialFocus(true);
        //解决中文乱码问题
        settings.setDefaultTextEncodingName("UTF-8");

        // Page scripts reach the AndroidtoJs object, built with this fragment, under the global
        // name dianchu.
        webView.addJavascriptInterface(new AndroidtoJs(this), "dianchu");

        /***
         *
         * ******Set WebViewClient to web View******
         *
         *
         */
        webView.setWebViewClient(new WebViewClient() {
            //web view is loading the url and load complete.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            //web view started loading the url and not loaded completely.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                /**
                 * 对"请求不成功是否重新请求"选择提交时.会走此方法
                 * 对于此,如果点击重新请求的话,会再次将此请求发送(一般直接拷贝原来的消息,在发送就行)
                 * 如果点击不重新请求的话.走此方法
                 * 将消息不发送:dontResend.
                 * */
                resend.sendToTarget();
            }

            /**
             * 在接收到SSL错误时调用这个方法,通过调用handler.proceed()继续加载这个页面,调用handler.cancel()取消加载这个页面,默认情况下,该方法会取消加载.
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading anything means a link clicked inside the document
                // never navigates this WebView.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the status bar 10 ms later through a post on the button's queue, rather than
        // directly inside onResume.
        cancelButton.postDelayed(this::hideStatusBar, 10);
    }

    private void hideStatusBar() {
        StatusBarBuilder.with(this)
                .hideBar(StatusBarFlag.FLAG_HIDE_BAR)
                .fullScreen(true)
                .keyboardEnable(false)
                .init();
    }

    //销毁Fragment时会调用该函数
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Together with the null assignment below, this makes a repeated onDestroy return early
        // instead of touching a destroyed WebView.
        if (webView == null) {
            return;
        }
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.destroy();
        webView = null;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cancel;
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            // Without arguments, or without the key, cancelFragType stays 0, the agreement mode.
            cancelFragType = getArguments().getInt("jumpToCancelFragType", 0);
        }
    }

    private GameAccountBean currentAccount;

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {
        super.accessSuccess(responseBean);
        // Flags 2 and 3 answer getAgreement; every other value is handled as the cancelAccount
        // result.
        if (responseBean.flag == 2) {
            //强制隐私政策升级
            UserAgreementBean serverAgreement = com.alibaba.fastjson.JSON.parseObject(responseBean.body, UserAgreementBean.class);
            if (serverAgreement != null) {
                UserAgreementBean.DataEntity data = serverAgreement.getData();
                AgreementBean agreement = new AgreementBean();
                // The key repeats the lookup concatenation from initViews, so the next visit finds
                // this copy and asks the server with its version instead of an empty one.
                agreement.setLanguageAndCode(languagePrefix + docType);
                agreement.setLanguagerange(data.getNew_language_code());
                agreement.setContent(data.getContent());
                agreement.setDocType(data.getNew_doc_type());
                agreement.setVersition(data.getNew_version());
                //插入新内容
                AppDatabase.getInstance().getAgreementDao().insert(agreement);

                loadHtml(data.getContent());
            }
        } else if (responseBean.flag == 3) {
            //无需更新网页
            Agl.i("sampleSDK>>>: privicy content is new..");
        } else {    //处理账号注销接口
            // Relies on currentAccount from the confirm click; the deleted flag is written back
            // through updateAccount before the remaining accounts are read.
            currentAccount.setDelete(true);

            AccoutDao accoutDao = AppDatabase.getInstance().getAccountDao();

            accoutDao.updateAccount(currentAccount);
            List<GameAccountBean> obj = accoutDao.getAccountByTimeSort();


            DianchuLoginService.floatBallMode = 3;
            // The account-type change to 1 and the removal of the addiction float view happen only
            // when a listener is set; floatBallMode is set either way.
            if (DianchuSdk.getInstance().getAccountSelectListener() != null) {
                DianchuSdk.getInstance().getAccountSelectListener().onAccountTypeChanged(1);
                DianchuSdk.getInstance().getAddictionFloatManager().removeFloatView();
            }
            // A null or empty list opens QuickLoginFragment; any stored account opens
            // CheckAccountFragment instead.
            if (obj == null || obj.size() == 0) {
                DialogManager.getInstance().showDialog(new QuickLoginFragment());
            } else {
                //存在登录数据  显示曾用账号界面
                DialogManager.getInstance().showDialog(new CheckAccountFragment());
            }

            // The dialog is shown before the activity finishes; getActivity can return null once
            // the fragment is detached, hence the check.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

    }

    @Override
    public String getPageId() {
        // Returns null; the page ids this fragment tracks are set in initViews through
        // setPageIdAndTrack.
        return null;
    }

    @Override
    protected boolean shouldFixLayoutSize() {
        return false;
    }
}
