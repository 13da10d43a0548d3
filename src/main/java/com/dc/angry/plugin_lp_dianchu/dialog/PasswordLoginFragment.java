/*
 * Shows a password page for cancelling an account withdrawal, with the phone field locked to the
 * SDK's stored phone and a password field for the user to fill in. initView prefills and disables
 * the phone field and sizes the views, and initData wires the login, back and help actions to
 * them. The login action checks both fields, shows loading and sends the stored phone and the
 * password through PhoneRegisterSubmitProvider. accessSuccess then either finishes login directly
 * or saves the returned account first.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.provider.PhoneRegisterSubmitProvider;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class PasswordLoginFragment extends BasePageDialog {

    private View backView;
    private EditerIconView phoneInput;
    private EditerIconView passwordInput;
    private TextView loginText, bottomText;

    @Override
    public BasePresenter createPresenter() {
        return createPasswordPresenter();
    }

    public PhoneRegisterSubmitProvider createPasswordPresenter() {
        return new PhoneRegisterSubmitProvider();
    }

    @Override
    protected void initView() {
        TitleView titleView = findViewById(R.id.frag_psw_login_title);
        backView = titleView.findViewById(R.id.comm_back);
        phoneInput = findViewById(R.id.frag_psw_login_phone);
        titleView.setTitle(R.string.sdk_withdraw_cancel_title);
        phoneInput.setLeftIconRes(R.mipmap.sdk_icon_mid);

        // The field is made non-editable and filled from DianchuSdk.getPhone, so the user cannot
        // type a different number here.
        phoneInput.setEditextCanEditer(false);
        phoneInput.setEditextStr(DianchuSdk.getInstance().getPhone());
        ViewCalculateUtil.setViewLayoutParam(phoneInput, 102, 0, 0, 0);
        passwordInput = findViewById(R.id.frag_psw_login_psw);
        ViewCalculateUtil.setViewLayoutParam(passwordInput, 5, 0, 0, 0);
        loginText = findViewById(R.id.frag_psw_login_tv);
        ViewCalculateUtil.setTextSize(loginText, 30);
        ViewCalculateUtil.setViewLayoutParam(loginText, 0, 64, 8, 0, 40, 40);

        bottomText = findViewById(R.id.frag_psw_login_bottm_tv);
        ViewCalculateUtil.setTextSize(bottomText, 24);
        ViewCalculateUtil.setViewLayoutParam(bottomText, 0, 51, 46, 40);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // Checks run phone first, then password, showing one toast and returning on the first
        // empty field. The request sends DianchuSdk.getPhone() rather than the field text,
        // together with the password as typed.
        loginText.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6034") {
            @Override
            public void onViewClick(View v) {
                if (TextUtils.isEmpty(phoneInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_phone_tips);
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                    return;
                }
                loading();
                BehaviorTools.logRequest(PasswordLoginFragment.this.pageId, "usercenter/dcsdk/CancelCancellationByAccount", "behavior_0100");
                ((PhoneRegisterSubmitProvider) presenter).buildRequest().loginWithDeviceInfo(DianchuSdk.getInstance().getPhone(), passwordInput.getEdiTextString());
            }
        });

        backView.setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismissDialog(PasswordLoginFragment.this);
            }
        });

        // The help text opens the SDK's FAQ through DianchuSdk.showFaq.
        bottomText.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6035") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showFaq();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_password_login;
    }

    @Override
    public void accessSuccess(ResponseBean success) {
        // The body is cast to PhoneRegisterBean before the flag is checked, so a null data entity
        // ends handling for every flag, including 2.
        PhoneRegisterBean.DataEntity dataEntity = ((PhoneRegisterBean) success.body).getData();
        if (dataEntity == null) {
            return;
        }

        // Flag 2 finishes login without saving. Any other flag first saves the uid, both tokens
        // and the response's phone with the type "100", then finishes login.
        if (success.flag == 2) {
            DianchuSdk.getInstance().finishLogin();
        } else {
            DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(),
                    ((PhoneRegisterBean) success.body).getPhone(), "100");
            DianchuSdk.getInstance().finishLogin();
        }

    }

    @Override
    public String getPageId() {
        return "page_018";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
