/*
 * Screen for binding an email address to the current account: the user enters an address, requests
 * a code, enters it and submits. Each click is checked locally before BindEmailModel is asked to
 * send a code or to bind. Replies arrive in accessSuccess, where flag 101 starts the code view's
 * countdown with 60. Any other flag sets UserCenterFrag's reload flag and leaves the screen. Sizes
 * are set in code, and the orientation-dependent parts are redone in onConfigChanged.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.util.ActivityUtils;
import com.dc.angry.plugin_lp_dianchu.util.DeviceUtil2;
import com.dc.angry.plugin_lp_dianchu.model.BindEmailModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class BindEmailFrag extends BaseFragment<BindEmailModel, String> {

    private EditerIconView emailInput;
    private EditerIconView emailCodeView;
    private TextView bindButton;
    private UsercenterTitleView titleView;
    private GameAccountBean currentAccount;


    @Override
    public BindEmailModel getModelP() {
        return new BindEmailModel(this);
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        emailInput = (EditerIconView) findViewById(R.id.frag_bind_email);
        emailCodeView = (EditerIconView) findViewById(R.id.frag_bind_email_tick);
        // Fixed size and margin values for ViewCalculateUtil; the email field's own values depend
        // on orientation and are set in onConfigChanged.
        ViewCalculateUtil.setViewLayoutParam(emailCodeView, 645, 71, 19, 0, 0, 0);
        bindButton = (TextView) findViewById(R.id.frag_bind_email_tv);
        ViewCalculateUtil.setViewLayoutParam(bindButton, 585, 64, 69, 0, 0, 0);
        ViewCalculateUtil.setTextSize(bindButton, 30);
        // Applied once here so the first layout matches the current orientation without waiting
        // for a configuration change.
        this.onConfigChanged();
    }

    @Override
    protected boolean shouldFixLayoutSize() {
        return false;
    }

    @Override
    protected void onConfigChanged() {
        // Orientation values other than landscape or portrait leave the layout as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            ViewCalculateUtil.setViewGroupLayoutParam(titleView, WindowManager.LayoutParams.MATCH_PARENT, 80);

            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewLayoutParam(emailInput, 645, 71, 94, 0, 0, 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the title grows by the status bar height only when a navigation bar is
            // detected, and its status bar area is shown in that same case; a status bar height of
            // 24 gives 104 instead of 80.
            int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNavigationBar = DeviceUtil2.hasNavigationBar(getActivity());
            if (hasNavigationBar) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, WindowManager.LayoutParams.MATCH_PARENT, statusBarHeight + 80);

            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, WindowManager.LayoutParams.MATCH_PARENT, 80);

            }

            titleView.setStatusBarVisible(hasNavigationBar);
            ViewCalculateUtil.setViewLayoutParam(emailInput, 645, 71, 101, 0, 0, 0);
        }
    }

    @Override
    protected void initListeners() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });

        // A code request needs only a valid email; no loading state is shown, and the countdown
        // starts only when the reply arrives.
        emailCodeView.getRightTv().setOnClickListener(new ThrottledClickListener(pageId, "behavior_6051") {
            @Override
            public void onViewClick(View v) {
                String email = emailInput.getEdiTextString();
                if (!ActivityUtils.isEmailValid(email)) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_email_error_tips);
                    return;
                }
                BehaviorTools.logRequest(pageId, "usercenter/client/GenerateEmailCaptcha", "behavior_0100");
                model.getCaptchaForEmail(email);
            }
        });

        bindButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6052") {
            @Override
            public void onViewClick(View v) {
                if (!ActivityUtils.isEmailValid(emailInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_email_error_tips);
                    return;
                }
                if (TextUtils.isEmpty(emailCodeView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_code_tips);
                    return;
                }
                // The current account is read at click time so that its long token goes with the
                // bind request.
                currentAccount = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
                // Loading is shown before the request is sent; base-class handling of the reply
                // presumably ends it, since accessSuccess calls super first.
                loading();
                BehaviorTools.logRequest(pageId, "usercenter/client/BindEmail", "behavior_0100");

                model.bindEmail(emailInput.getEdiTextString(), emailCodeView.getEdiTextString(), currentAccount.getLonge_token());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bind_email;
    }


    @Override
    public void accessSuccess(ResponseBean<String> bean) {
        super.accessSuccess(bean);

        // Flag 101 is treated as the code-request reply; any other flag is treated as the bind
        // reply.
        if (bean.flag == 101) {
            emailCodeView.startCountdown(60);
        } else {
            // Sets UserCenterFrag's reload flag before navigating back up, so the user center can
            // refresh the changed binding.
            UserCenterFrag.needUserInfoLoad = true;
            Navigation.findNavController(bindButton).navigateUp();
        }
    }

    @Override
    public String getPageId() {
        return "page_022";
    }
}
