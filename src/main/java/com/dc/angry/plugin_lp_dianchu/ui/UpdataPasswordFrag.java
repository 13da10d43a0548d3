/*
 * Lets the user change the password of the account stored as current in the local database, using
 * a captcha tied to that account's token. The phone field is filled from that account and locked,
 * and both the captcha button and the submit button pass the stored token to the model. Replies
 * come back through accessSuccess: a reply flagged 101 starts a 60-second countdown on the captcha
 * field, and any other reply carrying data replaces the account's tokens in the database and goes
 * back one screen. The sizes of the title bar and phone field are set again for the current
 * orientation.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.util.DeviceUtil2;
import com.dc.angry.plugin_lp_dianchu.model.UpdataPasswordModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UpdataPasswordBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class UpdataPasswordFrag extends BaseFragment<UpdataPasswordModel, UpdataPasswordBean> {
    private UsercenterTitleView titleView;
    private EditerIconView phoneView ,codeView,newPasswordView;
    private TextView submitButton;
    /**
     * Loaded in initViews; accessSuccess writes the refreshed tokens into this same object and
     * saves it back.
     */
    private GameAccountBean currentAccount;
    /**
     * Sent with both the captcha request and the change request; it stays empty when no current
     * account exists.
     */
    private String longeToken = "";
    @Override
    public boolean shouldFixLayoutSize() {
        return false;
    }

    @Override
    public UpdataPasswordModel getModelP() {
        return new UpdataPasswordModel(this);
    }

    @Override
    protected void initViews() {
       // Reads phoneView, so initData must already have found the views.
       GameAccountBean account =  AppDatabase.getInstance().getAccountDao().getCurrentAccount();

       currentAccount = account;

       if(account !=null){
           phoneView.setEditextStr(account.getPhoneNum());
           longeToken = currentAccount.getLonge_token();
       }

    }

    @Override
    protected void initData() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        phoneView= (EditerIconView) findViewById(R.id.frag_updata_psw_phone);
        // The phone number comes from the stored account and cannot be typed over.
        phoneView.setEditextCanEditer(false);
        codeView = (EditerIconView) findViewById(R.id.frag_updata_psw_code);
        ViewCalculateUtil.setViewLayoutParam(codeView,645,71,19,0,0,0);
        newPasswordView = (EditerIconView) findViewById(R.id.frag_updata_new_psw);
        ViewCalculateUtil.setViewLayoutParam(newPasswordView,645,71,19,0,0,0);
        submitButton = (TextView) findViewById(R.id.frag_updata_tv);
        ViewCalculateUtil.setViewLayoutParam(submitButton,585,64,69,0,39,39);
        ViewCalculateUtil.setTextSize(submitButton, 30);
        // Applies the orientation layout once the views exist, since the title and phone sizes are
        // set only in that method.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {

            // Only landscape and portrait are handled; any other value leaves the title and phone
            // layout as they were.
            int ori = getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,80);
                titleView.setStatusBarVisible(false);
                ViewCalculateUtil.setViewLayoutParam(phoneView, 645, 71, 227, 0, 0, 0);

            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                int statusHight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
                boolean hasNotch = DeviceUtil2.hasNotch(getActivity());
                // With a notch the title grows by the system bar height, so a bar height of 24
                // gives 104, and the status bar area is shown; without a notch it stays 80 and the
                // area is hidden.
                if (hasNotch){
                    ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,80+statusHight);
                } else {
                    ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,80);
                }
                titleView.setStatusBarVisible(hasNotch);
                // The phone field gets 194 here in the same argument position where landscape uses
                // 227.
                ViewCalculateUtil.setViewLayoutParam(phoneView, 645, 71, 194, 0, 0, 0);


            }
    }

    @Override
    protected void initListeners() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new ThrottledClickListener(pageId,"behavior_0500") {
            @Override
            public void onViewClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        submitButton.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6058") {
            @Override
            public void onViewClick(View v) {
                // The checks run in order: empty password, then empty captcha, then length. The
                // first one that fails shows a toast and returns, so no request is sent.
                if(TextUtils.isEmpty(newPasswordView.getEdiTextString())){
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                    return;
                }

                if(TextUtils.isEmpty(codeView.getEdiTextString())){
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_code_tips);
                    return;
                }
                // The length must be between 6 and 20 inclusive: 5 characters is rejected, 6 and
                // 20 pass, and 21 is rejected.
                if(newPasswordView.getEdiTextString().length()<6||newPasswordView.getEdiTextString().length()>20){
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                    return;
                }
                // Shows loading before the request; the result arrives later through
                // accessSuccess.
                loading();
                BehaviorTools.logRequest(UpdataPasswordFrag.this.pageId,"usercenter/dcsdk/ChangePassword","behavior_0100");
                model.updataPassword(longeToken,codeView.getEdiTextString(),newPasswordView.getEdiTextString());

            }
        });
        codeView.getRightTv().setOnClickListener(new ThrottledClickListener(pageId,"behavior_6057") {
            @Override
            public void onViewClick(View v) {
                BehaviorTools.logRequest(UpdataPasswordFrag.this.pageId,"usercenter/client/GenerateTokenCaptcha","behavior_0100");
                // Sends only the stored token; the text in the phone field is not read.
                model.getCaptcha(longeToken);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_updata_password;
    }

    @Override
    public void accessSuccess(ResponseBean<UpdataPasswordBean> responseBeanResponseBean) {
        super.accessSuccess(responseBeanResponseBean);
        // flag 101 marks the captcha request; anything else is the password change
        if(responseBeanResponseBean.flag==101){
            codeView.startCountdown(60);
        }else {
            UpdataPasswordBean response = responseBeanResponseBean.body;
            if(response!=null&&response.getData()!=null) {
                // Both tokens from the reply replace the stored ones, and the row is updated
                // before leaving, so the next load of this screen reads the new token.
                currentAccount.setLonge_token(response.getData().getLonge_token());
                currentAccount.setRefresh_token(response.getData().getRefresh_token());
                AppDatabase.getInstance().getAccountDao().updateAccount(currentAccount);
                // The nav controller is found through submitButton because this callback has no
                // clicked view.
                Navigation.findNavController(submitButton).navigateUp();
            }

        }

    }

    @Override
    public String getPageId() {
        return "page_025";
    }
}
