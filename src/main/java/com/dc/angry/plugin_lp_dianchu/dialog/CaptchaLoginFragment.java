/*
 * Logs in with an SMS captcha sent to the SDK's current phone, using PhoneRegisterProvider as the
 * presenter (it is cast at each request). As soon as initListener runs it shows loading and asks
 * for a captcha. Entering the code in captchaInput sends the login request, and the timer view
 * lets the user ask for the code again. Replies come back through accessSuccess and accessError,
 * keyed by flag: 101 starts the resend countdown, 1 moves on to SetPasswordFragment, and any other
 * success flag finishes login. The back, FAQ and alternate-login buttons only open or close
 * dialogs.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.provider.PhoneRegisterProvider;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_dianchu.widget.CaptchaTimeView;
import com.dc.angry.plugin_lp_dianchu.widget.CaptcherNumView;
import com.dc.angry.utils.common.ViewCalculateUtil;

/**
 * Phone captcha login. The phone number always comes from DianchuSdk.getInstance().
 */
public class CaptchaLoginFragment extends BasePageDialog {
    private CaptcherNumView captchaInput;
    private CaptchaTimeView captchaTimer;
    private TextView rightButton;
    private TextView leftButton;

    /**
     * The context is handed to the base dialog; accessSuccess later passes the inherited context
     * field on to SetPasswordFragment.
     */
    public CaptchaLoginFragment(Context context) {
        super(context);
    }

    @Override
    protected void initListener() {
        // The first captcha is requested with no user action, and loading is shown until a reply
        // or error arrives.
        loading();
        BehaviorTools.logRequest(pageId,"usercenter/client/GeneratePhoneCaptcha","behavior_0100");
        ((PhoneRegisterProvider) presenter).buildRequest().getCaptcha(DianchuSdk.getInstance().getPhone());

    }

    @Override
    protected void initView() {
        TextView topText = findViewById(R.id.frag_captcha_content);
        ViewCalculateUtil.setTextSize(topText,30);
        ViewCalculateUtil.setViewLayoutParam(topText,128,0,0,0);
        TextView sendText = findViewById(R.id.frag_captcha_mid);
        sendText.setText(String.format(getString(R.string.sdk_input_phone_sended),DianchuSdk.getInstance().getDisplayPhone()));
        ViewCalculateUtil.setTextSize(sendText,24);
        ViewCalculateUtil.setViewLayoutParam(sendText,15,0,116,0);
        captchaTimer = findViewById(R.id.frag_captcha_send);
        ViewCalculateUtil.setTextSize(captchaTimer,24);
        ViewCalculateUtil.setViewLayoutParam(captchaTimer,134,36,0,0,20,0);
        leftButton = findViewById(R.id.frag_captcha_bottom_left);
        ViewCalculateUtil.setTextSize(leftButton,24);
        ViewCalculateUtil.setViewLayoutParam(leftButton,0,52,46,0);
        rightButton = findViewById(R.id.frag_captcha_bottom_right);
        ViewCalculateUtil.setTextSize(rightButton,24);
        ViewCalculateUtil.setViewLayoutParam(rightButton,0,52,0,42);
        captchaInput = findViewById(R.id.frag_captcha_input_num);
        ViewCalculateUtil.setViewLayoutParam(captchaInput,30,0,0,0);
    }

    @Override
    protected void initData() {
        findViewById(R.id.comm_back).setOnClickListener(new ThrottledClickListener(pageId,"behavior_0500") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismissDialog(CaptchaLoginFragment.this);
            }
        });

        // Tapping the timer sends the same captcha request again, but without calling loading(),
        // so the dialog stays usable while it waits.
        captchaTimer.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6018") {
            @Override
            public void onViewClick(View v) {
                BehaviorTools.logRequest(pageId,"usercenter/client/GeneratePhoneCaptcha","behavior_0100");
                ((PhoneRegisterProvider) presenter).buildRequest().getCaptcha(DianchuSdk.getInstance().getPhone());
            }
        });
        leftButton.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6017") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showFaq();
            }
        });

        rightButton.setOnClickListener(new ThrottledClickListener(pageId,"behavior_6019") {
            @Override
            public void onViewClick(View v) {
                // This stacks a LongerLoginFragment built with argument 2 on top; this dialog is
                // not dismissed first, so back returns here.
                DialogManager.getInstance().showDialog(new LongerLoginFragment(2));
            }
        });

        // Each time the input view reports a code, one login request is sent. Repeated reports
        // send repeated requests.
        captchaInput.setOnCaptcherListener(captcher -> submitCaptcha(captcher));
    }

    /**
     * Shows loading, logs the LoginPhone request with type "100", then sends the SDK phone
     * together with the entered code. The reply arrives in accessSuccess or accessError.
     */
    private void submitCaptcha(String captcher) {
        loading();
        BehaviorTools.logRequestType(pageId,"usercenter/dcsdk/LoginPhone","behavior_0100","100");
        ((PhoneRegisterProvider) presenter).buildRequest().loginByPhoneCaptcha(DianchuSdk.getInstance().getPhone(),captcher);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_captcha_login;
    }

    @Override
    public void accessError(ErrorResponse errorResponse) {
        // The base error handling runs first. Only flag 1 then clears the entered digits so the
        // user can retype; other error flags keep the input as it was.
        super.accessError(errorResponse);
        if (errorResponse.flag == 1) {
            captchaInput.clearText();
        }
    }

    @Override
    public void accessSuccess(ResponseBean rb) {
        // Flag 101 restarts the timer view's countdown at 60, which is how a successful captcha
        // request shows on screen.
        if (rb.flag == 101) {
            captchaTimer.startCountDown(60);
        } else if (rb.flag == 1) {
            Bundle data = new Bundle();
            data.putString("phone_key",DianchuSdk.getInstance().getPhone());
            data.putString("captcha_key",((PhoneRegisterBean)rb.body).getCaptcha());
            data.putString("longe_token_key",((PhoneRegisterBean)rb.body).getData().getLonge_token());
            // The body must be a PhoneRegisterBean for flag 1, since it is cast without a check.
            // Only the context and the long token taken from its data reach SetPasswordFragment.
            DialogManager.getInstance().showDialog(new SetPasswordFragment(context, ((PhoneRegisterBean)rb.body).getData().getLonge_token()));
        } else {
            // Every success flag other than 101 and 1 ends the login flow at once.
            DianchuSdk.getInstance().finishLogin();
        }
    }


    public PhoneRegisterProvider newPresenter() {
        return new PhoneRegisterProvider();
    }

    @Override
    public String getPageId() {
        return "page_008";
    }
}
