/*
 * Screen for binding a phone number to the current account: the user enters a number, requests a
 * code, enters it and submits. Each click is validated locally before BindPhoneModel is asked for
 * a code or a bind. Replies come back through accessSuccess: flag 101 starts the code view's
 * countdown with 60. Any other flag stores the returned number on the cached account, saves it
 * through the account DAO and leaves the screen. Sizes are set in code and redone per orientation.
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
import com.dc.angry.plugin_lp_dianchu.model.BindPhoneModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class BindPhoneFrag extends BaseFragment<BindPhoneModel, String> {

    private EditerIconView phoneInput;
    private EditerIconView phoneCodeView;
    private TextView bindButton;
    private UsercenterTitleView titleView;
    private GameAccountBean currentAccount;

    @Override
    public BindPhoneModel getModelP() {
        return new BindPhoneModel(this);
    }

    @Override
    protected boolean shouldFixLayoutSize() {
        return false;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        phoneInput = (EditerIconView) findViewById(R.id.frag_bind_phone);
        phoneCodeView = (EditerIconView) findViewById(R.id.frag_bind_phone_tick);
        // Fixed size and margin values for ViewCalculateUtil; the phone field's own values differ
        // by orientation and are set in onConfigChanged.
        ViewCalculateUtil.setViewLayoutParam(phoneCodeView, 645, 71, 19, 0, 0, 0);
        bindButton = (TextView) findViewById(R.id.frag_bind_phone_tv);
        ViewCalculateUtil.setViewLayoutParam(bindButton, 585, 64, 69, 0, 0, 0);
        ViewCalculateUtil.setTextSize(bindButton, 30);
        // Applied once here so the first layout matches the current orientation.
        this.onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        // Orientation values other than landscape or portrait leave the layout as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            ViewCalculateUtil.setViewGroupLayoutParam(titleView, WindowManager.LayoutParams.MATCH_PARENT, 80);
            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewLayoutParam(phoneInput, 645, 71, 94, 0, 0, 0);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the title adds the status bar height only when a navigation bar is
            // detected, and its status bar area is shown in that same case; a status bar height of
            // 24 gives 104 rather than 80.
            int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNavigationBar = DeviceUtil2.hasNavigationBar(getActivity());
            if (hasNavigationBar) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, WindowManager.LayoutParams.MATCH_PARENT, statusBarHeight + 80);

            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, WindowManager.LayoutParams.MATCH_PARENT, 80);

            }

            titleView.setStatusBarVisible(hasNavigationBar);
            ViewCalculateUtil.setViewLayoutParam(phoneInput, 645, 71, 101, 0, 0, 0);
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

        // Requesting a code needs only a number that passes isPhoneNumber; no loading state is
        // shown before the request.
        phoneCodeView.getRightTv().setOnClickListener(new ThrottledClickListener(pageId, "behavior_6053") {
            @Override
            public void onViewClick(View v) {
                //获取验证码
                if (!ActivityUtils.isPhoneNumber(phoneInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_phone_tips);
                    return;
                }
                BehaviorTools.logRequest(pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");

                model.getCaptcha(phoneInput.getEdiTextString());
            }
        });


        bindButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6054") {
            @Override
            public void onViewClick(View v) {
                if (!ActivityUtils.isPhoneNumber(phoneInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_phone_tips);
                    return;
                }
                // An empty code is rejected locally, so the bind request always carries some code
                // text.
                if (TextUtils.isEmpty(phoneCodeView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_code_tips);
                    return;
                }
                // This assignment is what accessSuccess later edits and saves; the bind reply
                // relies on a bind click having set it first.
                currentAccount = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
                // Loading starts only after both checks pass, so a rejected tap never leaves the
                // screen in a loading state.
                loading();
                BehaviorTools.logRequest(pageId, "usercenter/dcsdk/BindPhone", "behavior_0100");

                model.bindPhone(phoneInput.getEdiTextString(), phoneCodeView.getEdiTextString(), currentAccount.getLonge_token());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bind_phone;
    }


    @Override
    public void accessSuccess(ResponseBean<String> bean) {
        super.accessSuccess(bean);
        // Flag 101 is treated as the code-request reply; any other flag is treated as the bind
        // reply, whose body holds the bound number.
        if (bean.flag == 101) {
            phoneCodeView.startCountdown(60);
        } else {
            UserCenterFrag.needUserInfoLoad = true;
            // The reply body is stored as both the user name and the phone number of the account.
            // It is then written back through the DAO so the stored account matches.
            currentAccount.setUser_name(bean.body);
            currentAccount.setPhoneNum(bean.body);
            AppDatabase.getInstance().getAccountDao().updateAccount(currentAccount);
            Navigation.findNavController(bindButton).navigateUp();
        }
    }


    @Override
    public String getPageId() {
        return "page_023";
    }
}
