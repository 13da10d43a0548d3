/*
 * Shows an anti-addiction notice whose text depends on the tipsType passed to the constructor,
 * using the layout frag_addiction_tips and page id "page_015". initView finds and sizes the three
 * text views, initListener fills the content text, and initData wires the confirm button.
 * initListener uses views found in initView, so it has to run after it. On confirm, the tracked
 * page is ended and the dialog either closes or leads on to the saved-account picker.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.provider.UserNameLoginProvider;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class AddictionTipsFragment extends BasePageDialog {
    private final int tipsType;
    private TextView contentText;
    private TextView timeText;
    private TextView confirmButton;
    /**
     * Static, so all instances share these limits. Types 4 and 5 format them into their text only
     * when initListener runs, so a change made later does not reach a dialog already filled.
     */
    public static int payLimitLow = 100;
    public static int payLimitHigh = 600;
    public AddictionTipsFragment(int tipsType) {
        this.tipsType = tipsType;
    }

    @Override
    protected void initListener() {
        // Only type 1 keeps the time line visible. Types 2 to 5 hide it. Any value outside 1 to 5
        // leaves the layout's own content text and keeps the time line visible.
        if (tipsType == 1) {
            contentText.setText(R.string.sdk_addiction_tips_content);
        } else if (tipsType == 2) {
            timeText.setVisibility(View.GONE);
            contentText.setText(Html.fromHtml(getString(R.string.sdk_addiction_tips_content2)));
        }
        else if (tipsType == 3) {
            timeText.setVisibility(View.GONE);
            contentText.setText(getString(R.string.sdk_addiction_tips_content_age_8_pay));
        } else if (tipsType == 4) {
            timeText.setVisibility(View.GONE);
            String style = getString(R.string.sdk_addiction_tips_content_age_16_18_pay);
            // The resource is a format string: payLimitLow and payLimitHigh fill its two
            // placeholders in that order, and the result is parsed as HTML.
            contentText.setText(Html.fromHtml(String.format(style, payLimitLow,payLimitHigh)));
        }else if (tipsType == 5) {
            timeText.setVisibility(View.GONE);
            String style = getString(R.string.sdk_addiction_tips_content_age_8_16_pay);
            contentText.setText(Html.fromHtml(String.format(style, payLimitLow,payLimitHigh)));
        }
    }

    @Override
    protected void initView() {
        contentText =findViewById(R.id.frag_addiction_content_tv);
        ViewCalculateUtil.setTextSize(contentText,28);
        ViewCalculateUtil.setViewLayoutParam(contentText,128,0,39,42);
        timeText = findViewById(R.id.frag_addiction_time_tv);
        timeText.setText(Html.fromHtml(getString(R.string.sdk_addiction_time)));
        ViewCalculateUtil.setTextSize(timeText,32);
        ViewCalculateUtil.setViewLayoutParam(timeText,258,0,39,42);
        confirmButton = findViewById(R.id.frag_addiciton_comfire);
        ViewCalculateUtil.setTextSize(confirmButton,30);
        ViewCalculateUtil.setViewLayoutParam(confirmButton,-1,68,362,50,40,40);
    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6062",500) {
            @Override
            public void onViewClick(View v) {
                BehaviorTools.endPage(pageId);
                // Types 3 and 4 only close this dialog. Types 1, 2, 5 and any other value open
                // CheckAccountFragment on top instead.
                if (tipsType == 3||tipsType==4) {
                    DialogManager.getInstance().dismissDialog(AddictionTipsFragment.this);
                } else {
                    // A new behavior page is started under the same pageId right after endPage, so
                    // the following account picker is tracked as a login step.
                    BehaviorTools.startPage(pageId,"behavior_0000","login");
                    DialogManager.getInstance().showDialog(new CheckAccountFragment());
                }
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public UserNameLoginProvider newPresenter() {
        return new UserNameLoginProvider();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_addiction_tips;
    }

    @Override
    public void accessSuccess(ResponseBean rb) {

    }

    @Override
    public String getPageId() {
        return "page_015";
    }
}
