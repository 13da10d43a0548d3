/*
 * Asks a first-time phone user for a login password and sends it, with the token given to the
 * constructor, through PhoneBindProvider.resetPasswordByToken. Input is checked on the device
 * first, and a value that fails only shows the password tip toast. Both a successful reply and the
 * title's close icon lead to IdVerificationFragment, so the user reaches that step whether or not
 * a password was set.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.provider.PhoneBindProvider;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

/**
 * 设置密码页面
 */
public class SetPasswordFragment extends BasePageDialog {
    public static final String PHONE_KEY = "phone_key";
    public static final String CAPTCHA_KEY = "captcha_key";
    public static final String LONGE_TOKEN_KEY = "longe_token_key";
    /**
     * Set once in the constructor. It is used for the reset request and, when the close icon skips
     * that step, for the verification dialog.
     */
    private final String longeToken;
    private TitleView titleView;
    private EditerIconView passwordInput;
    private TextView confirmButton;

    @Override
    public BasePresenter createPresenter() {
        return  createPasswordPresenter();
    }


    public SetPasswordFragment(Context context, String longeToken) {
        super(context);
        this.longeToken = longeToken;
    }


    public PhoneBindProvider createPasswordPresenter() {
        return new PhoneBindProvider();
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.frag_pasword_set_titleview);
        TextView content=(TextView)findViewById(R.id.frag_pasword_set_content);
        ViewCalculateUtil.setTextSize(content,28);
        ViewCalculateUtil.setViewLayoutParam(content,120,0,41,41);
        passwordInput = (EditerIconView) findViewById(R.id.frag_pasword_set_ev);
        ViewCalculateUtil.setViewLayoutParam(passwordInput, 40,0, 0, 0);
        confirmButton = (TextView) findViewById(R.id.frag_pasword_set_comfire_tv);
        ViewCalculateUtil.setTextSize(confirmButton,30);
        ViewCalculateUtil.setViewLayoutParam(confirmButton,0,64,43, 82, 40, 40);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_set_login_password;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6023") {
            @Override
            public void onViewClick(View view) {
                // An empty field and a wrong length show the same toast. For example, "abc" (3
                // characters) or a 21-character value is rejected, while a 6-character value is
                // sent.
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                    return;
                }
                // 密码长度需在 6 到 20 位之间
                if (passwordInput.getEdiTextString().length() < 6 || passwordInput.getEdiTextString().length() > 20) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                    return;
                }
                loading();
                // The request is logged under its endpoint path before it is sent.
                BehaviorTools.logRequest(pageId, "usercenter/dcsdk/ResetPasswordByToken", "behavior_0100");
                ((PhoneBindProvider) presenter).buildRequest().resetPasswordByToken(longeToken, passwordInput.getEdiTextString());
            }
        });
        // The close icon skips setting a password and goes to verification with the constructor's
        // token.
        titleView.findViewById(R.id.comm_delete)
                .setOnClickListener(new ThrottledClickListener(pageId, "behavior_6024") {
            @Override
            public void onViewClick(View view) {
                showCaptchaDialog(longeToken);
            }
        });
    }

    @Override
    public void accessSuccess(ResponseBean result) {
        // Passes on the token from the reply, not the constructor's. With no data nothing further
        // happens here, and the spinner started on confirm is not ended in this method.
        if (((PhoneRegisterBean) result.body).getData() != null) {
            showCaptchaDialog(((PhoneRegisterBean) result.body).getData().getLonge_token());
        }
    }

    /**
     * 显示验证码Dialog
     */
    public void showCaptchaDialog(String longeToken) {
        // Both the close icon and a successful reset reach IdVerificationFragment through this
        // method, each passing the token it holds.
        DialogManager.getInstance().showDialog(new IdVerificationFragment(0, longeToken));
    }

    @Override
    public String getPageId() {
        return "page_007";
    }



}
