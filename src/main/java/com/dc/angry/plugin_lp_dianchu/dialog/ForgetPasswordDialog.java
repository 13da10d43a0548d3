/*
 * Lets the user reset a password with an SMS code: the phone, code and new password fields are
 * checked, a captcha can be requested for the phone, and the reset request goes through a
 * PhoneBindProvider. The type given to the constructor decides how the phone field is filled and
 * which reset call is made. When the provider reports success, accessSuccess starts the code
 * countdown after a captcha reply and finishes the login after any other reply.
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
import com.dc.angry.plugin_lp_dianchu.provider.PhoneBindProvider;
import com.dc.angry.plugin_lp_dianchu.util.ActivityUtils;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class ForgetPasswordDialog extends BasePageDialog {
    private EditerIconView mPhoneInput;
    private EditerIconView mCodeInput;
    private EditerIconView mPasswordInput;
    private TextView mSubmitTextView;
    private TextView mCustomerTextView;
    private View mBackView;
    /**
     * Mode: 1 resets by account with a typed phone, 2 uses the SDK's stored phone with the field
     * locked, and any other value resets by the typed phone.
     */
    private final int type;
    /**
     * Optional phone that fills the phone field when not empty.
     */
    private final String phone;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public ForgetPasswordDialog(int type, String phone) {
        super(DianchuSdk.getInstance().getCurrentActivity(), R.style.MyDialog1);
        this.type = type;
        this.phone = phone;
    }


    /**
     * The dialog's presenter; the click handlers cast presenter back to this type to build
     * requests.
     */
    public PhoneBindProvider buildPresenter() {
        return new PhoneBindProvider();
    }


    @Override
    protected void initListener() {
        if (!TextUtils.isEmpty(phone)) {
            mPhoneInput.setEditextStr(phone);
        }
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        TitleView titleView = findViewById(R.id.frag_forget_psw_title);
        mBackView = titleView.findViewById(R.id.comm_back);
        mPhoneInput = findViewById(R.id.frag_forget_psw_phone);
        ViewCalculateUtil.setViewLayoutParam(mPhoneInput, 102, 0, 0, 0);

        // Type 2 shows the SDK's display phone in a locked field; type 1 only changes the hint.
        if (type == 1) {
            mPhoneInput.setHint(R.string.sdk_input_phone_to_bind);
        } else if (type == 2) {
            mPhoneInput.setEditextStr(DianchuSdk.getInstance().getDisplayPhone());
            mPhoneInput.setEditextCanEditer(false);
        }

        mCodeInput = findViewById(R.id.frag_forget_psw_code);
        ViewCalculateUtil.setViewLayoutParam(mCodeInput, 5, 0, 0, 0);
        mPasswordInput = findViewById(R.id.frag_forget_new_psw);
        ViewCalculateUtil.setViewLayoutParam(mPasswordInput, 5, 0, 0, 0);
        mSubmitTextView = findViewById(R.id.frag_forget_tv);
        ViewCalculateUtil.setViewLayoutParam(mSubmitTextView, 0, 64, 9, 0, 40, 40);
        ViewCalculateUtil.setTextSize(mSubmitTextView, 30);

        mCustomerTextView = findViewById(R.id.frag_forget_customer_tv);
        ViewCalculateUtil.setViewLayoutParam(mCustomerTextView, 0, 22, 46, 0);
        ViewCalculateUtil.setTextSize(mCustomerTextView, 24);
    }

    @Override
    protected void initData() {
        // The checks run in order and the first failure shows its toast and sends nothing.
        mSubmitTextView.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6020") {
            @Override
            public void onViewClick(View v) {
                // Type 2 checks the SDK's stored phone instead of the shown text.
                if (!ActivityUtils.isPhoneNumber(type == 2 ? DianchuSdk.getInstance().getPhone() : mPhoneInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_phone_tips);
                } else if (TextUtils.isEmpty(mCodeInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_code_tips);
                } else if (TextUtils.isEmpty(mPasswordInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                } else if (mPasswordInput.getEdiTextString().length() < 6 || mPasswordInput.getEdiTextString().length() > 20) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                } else {
                    loading();
                    // loading() runs before the request; type 1 resets by account, type 2 by the
                    // stored phone and any other type by the typed phone.
                    if (type == 1) {
                        ((PhoneBindProvider) presenter).buildRequest().resetPasswordByAccount(mPhoneInput.getEdiTextString(), mPasswordInput.getEdiTextString(), mCodeInput.getEdiTextString());
                    } else if (type == 2) {
                        ((PhoneBindProvider) presenter).buildRequest().resetPasswordByPhone(DianchuSdk.getInstance().getPhone(), mPasswordInput.getEdiTextString(), mCodeInput.getEdiTextString());
                    } else {
                        // Only the default mode stores the typed phone as the account and logs the
                        // request before sending it.
                        DianchuSdk.getInstance().setAccount(mPhoneInput.getEdiTextString(), "100");
                        BehaviorTools.logRequestType(ForgetPasswordDialog.this.pageId, "usercenter/dcsdk/ResetPassword", "behavior_0100", "100");
                        ((PhoneBindProvider) presenter).buildRequest().resetPasswordByPhone(mPhoneInput.getEdiTextString(), mPasswordInput.getEdiTextString(), mCodeInput.getEdiTextString());
                    }
                }
            }
        });

        mBackView.setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismissTopDialog();
            }
        });

        // The captcha button next to the code field asks for an SMS code.
        mCodeInput.getRightTv().setOnClickListener(new ThrottledClickListener(pageId, "behavior_6021") {
            @Override
            public void onViewClick(View v) {
                // The typed field must hold at least 11 characters starting with "1", as in
                // 13800000000; type 2 checks the shown text but sends the stored phone.
                if (TextUtils.isEmpty(mPhoneInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_phone_tips);
                } else if (mPhoneInput.getEdiTextString().length() < 11 || !mPhoneInput.getEdiTextString().startsWith("1")) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_phone_tips);
                } else {
                    if (type == 2) {
                        BehaviorTools.logRequest(ForgetPasswordDialog.this.pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                        ((PhoneBindProvider) presenter).buildRequest().getCaptcha(DianchuSdk.getInstance().getPhone());
                    } else {
                        BehaviorTools.logRequest(ForgetPasswordDialog.this.pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                        ((PhoneBindProvider) presenter).buildRequest().getCaptcha(mPhoneInput.getEdiTextString());
                    }
                }
            }
        });

        mCustomerTextView.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6022") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showFaq();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_forget_password;
    }

    @Override
    public void accessSuccess(ResponseBean data) {
        // Flag 101 marks the captcha reply and starts a 60 second countdown on the code field; any
        // other success ends the login flow.
        if (data.flag == 101) {//请求验证码后的的启动计时回调
            mCodeInput.startCountdown(60);
        } else {
            DianchuSdk.getInstance().finishLogin();
        }
    }

    @Override
    public String getPageId() {
        return "page_011";
    }

    /**
     * Returns false for every back press.
     */
    @Override
    public boolean interceptBackPressed() {
        return false;
    }

}
