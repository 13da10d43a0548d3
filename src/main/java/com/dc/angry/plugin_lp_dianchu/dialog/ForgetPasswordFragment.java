/*
 * Resets a password with an email code and then logs the user in. initView binds and sizes the
 * three inputs and two buttons. initData attaches the click handlers, which validate input and ask
 * QuickRegisterProvider either to send an email captcha or to reset the password. accessSuccess
 * handles both replies: flag 101 starts a 60-step countdown on the code field, and anything else
 * is read as the reset result; if that result carries data, the returned tokens are saved and
 * login is finished.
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
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.provider.QuickRegisterProvider;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_dianchu.util.ActivityUtils;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

/**
 * 忘记密码
 */
public class ForgetPasswordFragment extends BasePageDialog {

    private View backButton;
    private EditerIconView emailInput;
    private EditerIconView codeInput;
    private EditerIconView passwordInput;
    private TextView confirmButton;
    /**
     * Set by the constructor. It is sent as the account in the reset request, logged with each
     * request and saved as the login name after success.
     */
    private String account;
    private TextView customerServiceButton;

    @Override
    public String getPageId() {
        return "page_010";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_forget_password;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public ForgetPasswordFragment(String account) {
        this.account = account;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // Only flag 101 is treated as the captcha reply. For every other flag the body is cast to
        // PhoneRegisterBean.
        if (responseBean.flag == 101) {
            codeInput.startCountdown(60);
        } else {
            PhoneRegisterBean phoneRegisterBean = (PhoneRegisterBean) responseBean.body;
            if (phoneRegisterBean != null && phoneRegisterBean.getData() != null) {
                PhoneRegisterBean.DataEntity dataEntity = phoneRegisterBean.getData();
                // account fills two argument slots of saveAccount and the other values come from
                // the reply. finishLogin runs only after saving, and only when both the body and
                // its data are present.
                DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(),
                        dataEntity.getRefresh_token(), account, "1002", account, "");
                DianchuSdk.getInstance().finishLogin();
            }
        }
    }

    public QuickRegisterProvider newPresenter() {
        return new QuickRegisterProvider();
    }

    @Override
    protected void initView() {
        TitleView titleView = findViewById(R.id.frag_forget_psw_title);
        titleView.setTitle(R.string.sdk_forget_password);
        backButton = titleView.findViewById(R.id.comm_back);
        emailInput = findViewById(R.id.frag_forget_psw_phone);
        emailInput.setEditTextInputType(1);
        emailInput.setHint(R.string.sdk_input_bind_email);
        emailInput.setLeftIconRes(R.mipmap.sdk_email);
        ViewCalculateUtil.setViewLayoutParam(emailInput, 102, 0, 0, 0);
        codeInput = findViewById(R.id.frag_forget_psw_code);
        codeInput.setHint(R.string.sdk_input_bind_email_code);
        ViewCalculateUtil.setViewLayoutParam(codeInput, 5, 0, 0, 0);
        passwordInput = findViewById(R.id.frag_forget_new_psw);
        ViewCalculateUtil.setViewLayoutParam(passwordInput, 5, 0, 0, 0);
        confirmButton = findViewById(R.id.frag_forget_tv);
        ViewCalculateUtil.setViewLayoutParam(confirmButton, 0, 64, 9, 0, 40, 40);
        ViewCalculateUtil.setTextSize(confirmButton, 30);
        customerServiceButton = findViewById(R.id.frag_forget_customer_tv);
        ViewCalculateUtil.setViewLayoutParam(customerServiceButton, 0, 22, 46, 0);
        ViewCalculateUtil.setTextSize(customerServiceButton, 24);
        passwordInput.setHint(R.string.sdk_input_new_password);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The checks run in order and stop at the first failure: valid email, non-empty code,
        // non-empty password, then a length from 6 to 20 inclusive. Example: a 5-character
        // password shows the same password tip as an empty one, and a 20-character one passes.
        confirmButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6027") {
            @Override
            public void onViewClick(View view) {
                String email = emailInput.getEdiTextString();
                if (!ActivityUtils.isEmailValid(email)) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_email_error_tips);
                    return;
                }
                if (TextUtils.isEmpty(codeInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_code_tips);
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                    return;
                }
                if (passwordInput.getEdiTextString().length() < 6 || passwordInput.getEdiTextString().length() > 20) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                    return;
                }
                // The reset sends account, code, new password and the typed email; the email may
                // differ from account.
                BehaviorTools.logRequestAccount(pageId, "usercenter/client/ResetPasswordByEmail", "behavior_0100", account);
                ((QuickRegisterProvider) presenter).buildRequest().resetPasswordByEmail(account, codeInput.getEdiTextString(),
                        passwordInput.getEdiTextString(), email);
            }
        });

        backButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View view) {
                // Back dismisses directly, because this page has no history to step through.
                DialogManager.getInstance().dismissDialog(ForgetPasswordFragment.this);
            }
        });

        // The right-hand text of the code field acts as the send-code button. An empty email and
        // an invalid email show the same tip, and no request is sent in either case.
        codeInput.getRightTv().setOnClickListener(new ThrottledClickListener(pageId, "behavior_6028") {
            @Override
            public void onViewClick(View view) {
                String email = emailInput.getEdiTextString();
                if (TextUtils.isEmpty(email)) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_email_error_tips);
                    return;
                }
                if (!ActivityUtils.isEmailValid(email)) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_email_error_tips);
                    return;
                }
                BehaviorTools.logRequestAccount(pageId, "usercenter/client/GenerateWSYEmailCaptcha", "behavior_0100", account);
                ((QuickRegisterProvider) presenter).buildRequest().getCaptchaForEmail(emailInput.getEdiTextString());
            }
        });
        customerServiceButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6029") {
            @Override
            public void onViewClick(View view) {
                DianchuSdk.getInstance().showFaq();
            }
        });
    }
}
