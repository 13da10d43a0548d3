/*
 * Shows one of three web documents (user agreement, privacy policy or support center) inside a
 * dialog, chosen by pageType. initView binds the views and sizes them for the current orientation.
 * initListener then picks the document type and title, configures the WebView and looks up a
 * cached copy in AppDatabase, keyed by language plus document type. A cached copy is shown at once
 * and its version is sent to UserAgreementProvider; otherwise an empty version is sent.
 * accessSuccess stores the returned document and loads it. Back and close first step back through
 * WebView history, and dismiss destroys the WebView.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.bean.AndroidtoJs;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AgreementBean;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.provider.UserAgreementProvider;
import com.dc.angry.plugin_lp_dianchu.response.UserAgreementBean;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ThreadUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

/**
 * 用户协议查看界面
 */

public class AgreementDialog extends BasePageDialog {
    public static final String JUMP_TYPE_KEY = "jump_to_type";

    private ConstraintLayout contentLayout;
    private WebView webView;
    private View closeButton;
    private TitleView titleView;
    private View backButton;
    private int dialogStyle;
    /**
     * Selects the document: 1 is user agreement, 2 is privacy policy and 3 is support center. Any
     * other value leaves docType null, so the cache key ends in the text "null".
     */
    private int pageType;
    private Group titleGroup;
    /**
     * languageCode and docType are concatenated into the single key used both to look up the cache
     * and to store server replies.
     */
    private String languageCode;
    private String docType;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Uses the MyDialog1 style; the second constructor lets the caller pass its own theme.
     */
    public AgreementDialog(Context context, int pageType, int dialogStyle) {
        super(context, R.style.MyDialog1);
        this.pageType = pageType;
        this.dialogStyle = dialogStyle;
    }

    public AgreementDialog(Context context, int pageType, int dialogStyle, int themeResId) {
        super(context, themeResId);
        this.pageType = pageType;
        this.dialogStyle = dialogStyle;
    }

    public UserAgreementProvider newPresenter() {
        return new UserAgreementProvider();
    }

    @Override
    protected void initListener() {
        // Needs initView to have run already, since titleView and webView are used here. Example:
        // a locale tag "en" with pageType 2 gives the cache key "enprivacy_policy".
        languageCode = LocaleUtils.getLocaleTag();
        if (pageType == 1) {
            docType = "user_agreement";
            titleView.setTitle(getStringFromRes(R.string.sdk_user_agreement));

        } else if(pageType == 2) {
            docType = "privacy_policy";
            titleView.setTitle(getStringFromRes(R.string.sdk_usercenter_privacy_policy));

        }else if(pageType == 3){
            docType = "support_center";
            titleView.setTitle(getStringFromRes(R.string.sdk_common_customer_service));

        }

        setupWebView();
        // The database read happens in exec. The String result is never used, so the row that was
        // found reaches onSuccess through the agreementBean field.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {
            private AgreementBean agreementBean;

            @Override
            public void exec() {
                agreementBean = AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage(languageCode + docType);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // No cached copy: the document is requested with an empty version, and nothing is
                // shown until accessSuccess loads the reply.
                if (agreementBean == null) {
                    ((UserAgreementProvider) presenter).buildRequest().getAgreement(languageCode, docType, "");
                } else {
                    // The cached copy is shown at once. Its stored version is then sent so that a
                    // reply handled in accessSuccess can replace it.
                    loadContent(agreementBean.getContent());
                    BehaviorTools.logRequest(pageId, "sdk/GetDocument", "behavior_0100");

                    ((UserAgreementProvider) presenter).buildRequest().getAgreement(languageCode, docType, agreementBean.getVersition());
                }
            }
        });
    }

    private void loadContent(String content) {
        // dismiss sets webView to null, so a reply that arrives after the dialog has closed is
        // dropped here.
        if (webView == null) {
            return;
        }
        // With a null base URL the document is loaded as local HTML rather than as an http(s)
        // address. goBackInWebView relies on this when it decides whether to restore the bridge.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    protected void initView() {
        contentLayout = findViewById(R.id.frag_user_agreement_content);
        titleView = findViewById(R.id.frag_user_agreement_title);
        backButton = titleView.findViewById(R.id.comm_back);
        closeButton = findViewById(R.id.frag_comm_back);
        webView = findViewById(R.id.frag_webview);

        AppCompatImageView appCompatImageView = findViewById(R.id.frag_title_back_iv);
        ViewCalculateUtil.setViewLayoutParamPortrait(appCompatImageView, 12, 19, 32, 0,29,0);

        ImageView imageView = findViewById(R.id.frag_title_icon_iv);
        ViewCalculateUtil.setViewLayoutParamPortrait(imageView,146, 54,0, 0, 17, 0);

        TextView tt = findViewById(R.id.frag_title_tv);
        // Only pages 1 and 2 set this header text; page 3 keeps the text from the layout.
        if(pageType == 1){
            tt.setText(getStringFromRes(R.string.sdk_user_agreement));
        }else if(pageType == 2){
            tt.setText(getStringFromRes(R.string.sdk_usercenter_privacy_policy));
        }
        ViewCalculateUtil.setTextSize(tt, 36);

        ViewCalculateUtil.setViewLayoutParamPortrait(tt ,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 29);

        titleGroup =  findViewById(R.id.frag_title_group);

        // onDialogDestroyed applies the orientation-specific visibility and sizes, so it has to
        // run after every view above is bound.
        onDialogDestroyed();
    }

    @Override
    protected void initData() {
        // Close and back both call goBackOrDismiss, so either one first walks back through pages
        // that were opened from links.
        closeButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View view) {
                goBackOrDismiss();
            }
        });

        backButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View view) {
                goBackOrDismiss();
            }
        });
    }

    private void goBackOrDismiss() {
        // While the WebView has history, it goes back one page. The dialog is removed only when no
        // history is left.
        if(webView != null && webView.canGoBack()){
            goBackInWebView();
            return;
        }
        DialogManager.getInstance().dismissDialogIfTop(AgreementDialog.this);
    }

    @Override
    protected void onDialogDestroyed() {
        // Landscape hides the TitleView and shows titleGroup, and portrait does the reverse. Any
        // other orientation value changes nothing. The contentLayout sizes match the ones used in
        // createDialogBuilder.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Agl.i("dianchuSDK>>>: orientation: ORIENTATION_LANDSCAPE");
            titleView.setVisibility(View.GONE);
            titleGroup.setVisibility(View.VISIBLE);
            ViewCalculateUtil.setViewGroupLayoutParamPortrait(contentLayout, 839, 578);
            ViewCalculateUtil.setViewLayoutParamPortrait(webView, 804, 0,84, 18, 18, 18);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Agl.i("dianchuSDK>>>: orientation: ORIENTATION_PORTRAIT");
            titleView.setVisibility(View.VISIBLE);
            titleGroup.setVisibility(View.GONE);
            ViewCalculateUtil.setViewGroupLayoutParam(contentLayout, 619, 988);
            ViewCalculateUtil.setViewLayoutParam(webView, 564, 0,84, 18, 28, 28);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_user_agreement;
    }

    private void setupWebView() {
        WebSettings seting = webView.getSettings();
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(context.getResources().getColor(R.color.color_EDEFF2));
        // JavaScript stays on because the "dianchu" bridge is exposed to the locally loaded
        // document.
        seting.setJavaScriptEnabled(true);
        seting.setJavaScriptCanOpenWindowsAutomatically(true);
        seting.setBuiltInZoomControls(true);
        seting.setDisplayZoomControls(false);
        seting.setSupportZoom(true);//是否可以缩放，默认true
        seting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        seting.setDomStorageEnabled(true);
        seting.setDefaultTextEncodingName("utf-8");

        seting.setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes linked pages always come from the network. The document text itself
        // is cached in AppDatabase instead.
        seting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        seting.setAppCacheEnabled(true);
        seting.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());

        seting.setAllowFileAccess(false);
        seting.setNeedInitialFocus(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //当前4.4以上
            seting.setLoadsImagesAutomatically(true);//自动加载图片
            // Remote debugging follows the app's FLAG_DEBUGGABLE bit, so it is on only in
            // debuggable builds.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);//允许在chrome中调试网页
        } else {
            //当前4.4以下
            seting.setLoadsImagesAutomatically(false);//不自动加载图片
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // 5.0+ 允许加载http协议的url
            seting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= 17) {
            seting.setMediaPlaybackRequiresUserGesture(false);
        }
        seting.setNeedInitialFocus(true);
        seting.setDefaultTextEncodingName("UTF-8");
        // The bridge name "dianchu" must match the name removed in shouldOverrideUrlLoading and
        // re-added in goBackInWebView.
        webView.addJavascriptInterface(new AndroidtoJs(), "dianchu");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {   //页面加载完成
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {   //加载错误
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {   //加载开始
                super.onPageStarted(webView, s, bitmap);
            }

            // It always returns true, so the WebView never navigates on its own. Only http and
            // https links are loaded, by hand, and the bridge is removed first so that it is
            // absent on remote pages. Links with any other scheme load nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                } else if (isWebUrl(url)) {
                    view.removeJavascriptInterface("dianchu");
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                resend.sendToTarget();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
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


    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void goBackInWebView() {
        WebBackForwardList list = webView.copyBackForwardList();
        // prev is null when there is no earlier entry, for example when the current index is 0.
        WebHistoryItem prev = list.getItemAtIndex(list.getCurrentIndex() - 1);
        // Going back to a non-web entry, or one that can't be found, re-adds the bridge that was
        // removed when a web link was followed.
        if (prev == null || !isWebUrl(prev.getUrl())) {
            webView.addJavascriptInterface(new AndroidtoJs(), "dianchu");
        }
        webView.goBack();
    }

    @Override
    public void dismiss() {
        // The WebView is released after the dialog closes. Setting it to null makes loadContent,
        // goBackOrDismiss and onBackPressed skip any later calls.
        super.dismiss();
        if(webView == null){
            return;
        }
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.destroy();
        webView = null;
    }

    /**
     * 网络请求成功
     *
     * @param responseBean
     */
    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Flag 3 returns before the cache or the WebView is touched, so the cached copy stays on
        // screen.
        if (responseBean.flag == 3) {
            Agl.i("dianchuSDK>>>: privicy content is new..");
            return;
        }
        // A missing body or missing data also leaves the cache and the screen as they are.
        if (responseBean.body == null || ((UserAgreementBean) responseBean.body).getData() == null) {
            return;
        }

        UserAgreementBean.DataEntity dataEntity = ((UserAgreementBean) responseBean.body).getData();
        AgreementBean bean = new AgreementBean();
        // The row is stored under the same key that initListener looks up, together with the
        // server's version, so the next open sends that version.
        bean.setLanguageAndCode(languageCode + docType);
        bean.setLanguagerange(dataEntity.getNew_language_code());
        bean.setContent(dataEntity.getContent());
        bean.setDocType(dataEntity.getNew_doc_type());
        bean.setVersition(dataEntity.getNew_version());

        // The cache is written before the content is shown, so the next open shows this copy
        // first.
        AppDatabase.getInstance().getAgreementDao().insert(bean);
        loadContent(dataEntity.getContent());
    }

    @Override
    public BaseDialog.DialogBuilder createDialogBuilder() {
        // The dialog size is fixed from the orientation at creation time. The same pairs (839 by
        // 578 in landscape, 619 by 988 in portrait) are applied to contentLayout in
        // onDialogDestroyed.
        final Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int tmpOrientation = mConfiguration.orientation; //获取屏幕方向
        if (tmpOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new BaseDialog.DialogBuilder()
                    .setHeightFromWidth(578)
                    .setWidthFromHeight(839)
                    .setCancelOnTouchOutside(false)
                    .setInterceptBack(interceptBackPressed())
                    .setWindowAnim(R.style.dialog_anim_style);
        }
        return new BaseDialog.DialogBuilder()
                .setHeight(988)
                .setWidth(619)
                .setCancelOnTouchOutside(false)
                .setInterceptBack(interceptBackPressed())
                .setWindowAnim(R.style.dialog_anim_style);
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the buttons: WebView history first, then the base
        // class handling.
        if (webView != null && webView.canGoBack()) {
            goBackInWebView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageId() {
        return "page_019";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
