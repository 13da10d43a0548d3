/*
 * Runs the phone-and-captcha page that cancels an account withdrawal. initView finds and sizes the
 * title, phone field, code field and two text actions, and initData then attaches click handlers
 * to those views, so it relies on initView having run first. The submit handler checks the phone
 * and code, shows loading and asks PhoneBindProvider to cancel the cancellation. The code field's
 * right-hand text asks the same provider for a captcha. Each response returns through
 * accessSuccess, which branches on the response flag to start the resend countdown, finish login,
 * or save the returned account and then either open SetPasswordFragment or finish login.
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
import com.dc.angry.plugin_lp_dianchu.provider.PhoneBindProvider;
import com.dc.angry.plugin_lp_dianchu.util.ActivityUtils;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class CancelPhoneFragment extends BasePageDialog {

    private View backView;
    private EditerIconView phoneInput;
    private EditerIconView codeInput;
    private TextView registerText, customerText;


    /**
     * The click handlers cast presenter to PhoneBindProvider, so whatever is returned here must
     * stay compatible with that cast.
     */
    @Override
    public BasePresenter createPresenter() {
        return createCancelPresenter();
    }

    public PhoneBindProvider createCancelPresenter() {
        return new PhoneBindProvider();
    }

    @Override
    protected void initView() {
        TitleView titleView = findViewById(R.id.frag_mobil_login_title);
        titleView.setTitle(R.string.sdk_withdraw_cancel_title);
        backView = titleView.findViewById(R.id.comm_back);
        phoneInput = findViewById(R.id.frag_mobil_login_phone);
        ViewCalculateUtil.setViewLayoutParam(phoneInput,102,0,0,0);
        codeInput = findViewById(R.id.frag_mobil_login_tick);
        ViewCalculateUtil.setViewLayoutParam(codeInput,5,0,0,0);
        registerText = findViewById(R.id.frag_mobile_login_register);
        ViewCalculateUtil.setTextSize(registerText,28);
        ViewCalculateUtil.setViewLayoutParam(registerText,0,64,12,0,40,40);

        customerText = findViewById(R.id.frag_mobile_login_customer_tv);
        ViewCalculateUtil.setTextSize(customerText,24);
        ViewCalculateUtil.setViewLayoutParam(customerText,0,50,46,0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The phone must pass ActivityUtils.isPhoneNumber and the code must be non-empty, checked
        // in that order, so only the first failing field's toast appears. loading() is called only
        // once both pass, just before the request is logged and sent.
        registerText.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6036") {
            @Override
            public void onViewClick(View v) {
                if (!ActivityUtils.isPhoneNumber(phoneInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_phone_tips);
                    return;
                }
                if (TextUtils.isEmpty(codeInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_code_tips);
                    return;
                }
                loading();
                BehaviorTools.logRequest(CancelPhoneFragment.this.pageId, "usercenter/dcsdk/CancelCancellationByPhone", "behavior_0100");
                ((PhoneBindProvider) presenter).buildRequest().cancelCancellationByPhone(phoneInput.getEdiTextString(), codeInput.getEdiTextString());
            }
        });

        backView.setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismissDialog(CancelPhoneFragment.this);
            }
        });

        // A captcha request only needs a valid phone and shows no loading. The resend countdown is
        // not started on click but in accessSuccess, once a response carries flag 101.
        codeInput.getRightTv().setOnClickListener(new ThrottledClickListener(pageId, "behavior_6037") {
            @Override
            public void onViewClick(View v) {
                if (!ActivityUtils.isPhoneNumber(phoneInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_phone_tips);
                    return;
                }
                BehaviorTools.logRequest(CancelPhoneFragment.this.pageId, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
                ((PhoneBindProvider) presenter).buildRequest().getCaptcha(phoneInput.getEdiTextString());
            }
        });

        customerText.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6038") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showFaq();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.frag_mobil_login;
    }

    @Override
    public void accessSuccess(ResponseBean success) {
        // Flag 101 restarts the code field's countdown at 60, and flag 2 finishes login without
        // saving anything.
        if (success.flag == 101) {
            codeInput.startCountdown(60);
        } else if (success.flag == 2) {
            DianchuSdk.getInstance().finishLogin();
        } else {
            // Any other flag is read as a PhoneRegisterBean. A null data entity ends handling
            // quietly, so no account is saved and login is not finished.
            PhoneRegisterBean.DataEntity dataEntity = ((PhoneRegisterBean) success.body).getData();
            if(dataEntity == null){
                return;
            }
            DianchuSdk.getInstance().saveAccount(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(),
                    ((PhoneRegisterBean)success.body).getPhone(), "100");
            // After saving, flag 1 opens SetPasswordFragment with the long token instead of
            // finishing login; every other flag finishes login here.
            if (success.flag == 1) {
                DialogManager.getInstance().showDialog(new SetPasswordFragment(context, ((PhoneRegisterBean) success.body).getData().getLonge_token()));
                return;
            }
            DianchuSdk.getInstance().finishLogin();
        }
    }

    @Override
    public String getPageId() {
        return "page_017";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }
}
