/*
 * Consent page for the user agreement and privacy policy. Rejecting logs the page end and quits
 * the app. Agreeing stores the consent flag, then either fast-logs-in the stored current account
 * through the presenter or opens an account check or quick login dialog. On success of that
 * request, accessSuccess saves the returned account and finishes login. The two bracketed titles
 * in the bottom text become links that open AgreementDialog in mode 1 or mode 2.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.provider.GameAccountListProvider;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.blankj.utilcode.util.AppUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.sp.PreferManager;

import java.util.List;

/**
 * 用户协议与隐私政策界面
 */
public class PrivacyFragment extends BasePageDialog {

    private TextView rejectButton;
    private TextView agreeButton;

    @Override
    public BasePresenter createPresenter() {
        return createAccountPresenter();
    }

    @Override
    protected void initData() {

        rejectButton.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6000") {
            @Override
            public void onViewClick(View v) {
                // exitApp is posted to the main handler with a 64 ms delay instead of being called
                // here, so the click handler returns before the app is torn down.
                PrivacyFragment.this.loading();
                BehaviorTools.endPage(PrivacyFragment.this.pageId);
                DianchuSdk.getInstance().getMainHandler().postDelayed(() -> {
                    AppUtils.exitApp();
                }, 64);
            }
        });

        agreeButton.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6001") {
            @Override
            public void onViewClick(View v) {
                //保存用户同意了帐号协议与隐私政策
                PreferManager.set("agreement_btn_isclickable",true);
                // With a stored current account, login goes ahead with it directly. Without one,
                // any stored account of type "1003" leads to CheckAccountFragment, and otherwise
                // QuickLoginFragment opens.
                GameAccountBean account = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
                if(account != null){
                    PrivacyFragment.this.loading();
                    // The fast-login request is logged under page_001 before it is sent.
                    BehaviorTools.logRequest("page_001", "usercenter/client/FastLogin", "behavior_0100");
                    ((GameAccountListProvider) PrivacyFragment.this.presenter).buildRequest().fastLogin(account);
                } else {
                    List<GameAccountBean> accountByType = AppDatabase.getInstance().getAccountDao().getAccountByType("1003");
                    if(accountByType != null && accountByType.size()>0){

                        DialogManager.getInstance().showDialog(new CheckAccountFragment());
                    }else{
                        DialogManager.getInstance().showDialog(new QuickLoginFragment());
                    }
                }
            }
        });
    }



    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        TextView contentText = findViewById(R.id.frag_privacy_content);
        // Scrolling movement lets the long terms text scroll inside its own TextView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        ViewCalculateUtil.setViewLayoutParam(contentText,-1,94,160,0,41,42);
        ViewCalculateUtil.setTextSize(contentText,27);
        // 处理链接
        TextView bottomText = findViewById(R.id.frag_frag_privacy_bottom);

        ViewCalculateUtil.setViewLayoutParam(bottomText,30,0,0,0);
        ViewCalculateUtil.setTextSize(bottomText,30);

        // Both links are found by bracket position: the first 《…》 pair opens mode 1 and the last
        // pair opens mode 2, and end + 1 makes each span include the closing bracket. The text
        // must contain both brackets, since indexOf returns -1 otherwise and setSpan rejects the
        // range; with only one pair, both spans cover the same title.
        String text = bottomText.getText().toString();
        int start1 = text.indexOf("《");
        int end1 = text.indexOf("》");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a
        // title does not join the link.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                BehaviorTools.logClick(PrivacyFragment.this.pageId,"behavior_6002");
                DialogManager.getInstance().showDialog(new AgreementDialog(PrivacyFragment.this.context,1,0));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Each link keeps the default link styling from super but is painted in
                // color_F85A5A.
                ds.setColor(getResources().getColor(R.color.color_F85A5A));
            }

        }, start1, end1 +1, 33);
        ssb.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                BehaviorTools.logClick(PrivacyFragment.this.pageId,"behavior_6003");
                //跳转到隐私
                DialogManager.getInstance().showDialog(new AgreementDialog(PrivacyFragment.this.context,2,0));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_F85A5A));
            }

        }, text.lastIndexOf("《"), text.lastIndexOf("》") + 1, 33);
        // LinkMovementMethod is what makes ClickableSpan clicks fire on this bottom text, and the
        // highlight color sets how a pressed link looks.
        bottomText.setMovementMethod(LinkMovementMethod.getInstance());
        bottomText.setHighlightColor(getResources().getColor(R.color.color_f1f1f1));
        bottomText.setText(ssb);

        ViewCalculateUtil.setTextSize(rejectButton = findViewById(R.id.frag_privacy_reject_tv),30);
        ViewCalculateUtil.setViewLayoutParam(rejectButton,250,68,0,50,40,0);

        ViewCalculateUtil.setTextSize(agreeButton = findViewById(R.id.frag_privacy_agree_tv),30);
        ViewCalculateUtil.setViewLayoutParam(agreeButton,250,68,0,0,0,40);


    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_agreement_and_privacy;
    }

    @Override
    public void accessSuccess(ResponseBean resultModel) {
        // A null body leaves the stored account unchanged and does not finish login; otherwise the
        // returned account replaces the stored one and login is completed.
        if (resultModel.body != null) {
            AppDatabase.getInstance().getAccountDao().updateAccount((GameAccountBean) resultModel.body);
            DianchuSdk.getInstance().finishLogin();
        }
    }
    public GameAccountListProvider createAccountPresenter() {
        return new GameAccountListProvider();
    }

    @Override
    public String getPageId() {
        return "page_001";
    }
}
