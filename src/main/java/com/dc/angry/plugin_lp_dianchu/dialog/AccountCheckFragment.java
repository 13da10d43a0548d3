/*
 * Dialog page that asks for an account name, asks the server how that account signs in, and opens
 * the next login page from the answer. The next button checks the input, shows loading and sends
 * the request through the StringTaskPresenter made in createPresenter. The reply arrives in
 * accessSuccess, which parses the JSON body and routes by login type and region. The optional
 * close callback is called both by the back button and by dismiss.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.provider.StringTaskPresenter;
import com.dc.angry.plugin_lp_dianchu.util.ActivityUtils;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNameCheckBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.utils.common.ViewCalculateUtil;

/**
 * 检查用户名
 */
public class AccountCheckFragment extends BasePageDialog {
    private EditerIconView accountInput;
    //下一步
    private TextView nextButton;
    //客服
    private TextView bottomButton;
    //关闭回调
    private Action0 closeCallback;

    /**
     * Listeners are set in initData, which relies on the views from initView already being
     * assigned.
     */
    @Override
    protected void initListener() {
    }

    @Override
    public BasePresenter createPresenter() {
        return createAccountPresenter();
    }

    /**
     * The click handler and accessSuccess cast presenter to StringTaskPresenter, so this factory
     * must keep returning that type.
     */
    public StringTaskPresenter createAccountPresenter() {
        return new StringTaskPresenter();
    }

    /**
     * Without a callback, closing the page only dismisses it.
     */
    public AccountCheckFragment() {
    }

    /**
     * 传入关闭回调的构造方法
     */
    public AccountCheckFragment(Action0 callback) {
        this.closeCallback = callback;
    }

    @Override
    protected void initView() {
        accountInput = (EditerIconView) findViewById(R.id.frag_cehck_account_eiv);
        // Outside the Chinese mainland the input shows a different hint.
        if (!DianchuSdk.getInstance().isChineseMainland()) {
            accountInput.setHint(R.string.sdk_input_account_check_1);
        }
        ViewCalculateUtil.setViewLayoutParam(accountInput,
                183, 0, 0,
                0);

        nextButton = (TextView) findViewById(R.id.frag_cehck_account_nexttv);
        ViewCalculateUtil.setTextSize(nextButton, 30);
        ViewCalculateUtil.setViewLayoutParam(nextButton,
                0, 64, 20, 0,
                40, 40);

        bottomButton = (TextView) findViewById(R.id.frag_cehck_account_bottom_tv);
        ViewCalculateUtil.setTextSize(bottomButton, 24);
        ViewCalculateUtil.setViewLayoutParam(bottomButton,
                38, 51, 46, 0);
    }

    @Override
    protected void initData() {
        //客服
        bottomButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6012") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showFaq();
            }
        });
        //关闭
        findViewById(R.id.comm_back).setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                // The callback runs before the top dialog is dismissed.
                if (AccountCheckFragment.this.closeCallback != null) {
                    AccountCheckFragment.this.closeCallback.call();
                }
                DialogManager.getInstance().dismissTopDialog();
            }
        });
        //下一步，检查用户名
        nextButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6013") {
            @Override
            public void onViewClick(View v) {
                // An empty input shows a toast chosen by region and sends nothing.
                if (TextUtils.isEmpty(accountInput.getEdiTextString())) {
                    if (DianchuSdk.getInstance().isChineseMainland()) {
                        DianchuSdk.getInstance().showToastRes(R.string.sdk_account_check_failed);
                    } else {
                        DianchuSdk.getInstance().showToastRes(R.string.sdk_account_no_find_1);
                    }
                    return;
                }
                // Loading is shown before the request goes out; the reply comes back through
                // accessSuccess.
                loading();
                BehaviorTools.logRequestAccount(pageId, "usercenter/dcsdk/GetAccountLoginType", "behavior_0100",
                        accountInput.getEdiTextString());
                ((StringTaskPresenter) presenter).createRequest().requestAccountLoginType(accountInput.getEdiTextString());
            }
        });
    }

    @Override
    public String getPageId() {
        return "page_005";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_username_check;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // The body is expected to be a JSON string; its data entity holds the login type and the
        // invalid-account flag.
        UserNameCheckBean usernState = (UserNameCheckBean) ((StringTaskPresenter) presenter).createRequest().fromJson(
                (String) responseBean.body, UserNameCheckBean.class);
        UserNameCheckBean.DataEntity data = usernState.getData();
        // String.valueOf lets the check compare the textual form of the login type. Type 0 is
        // stored with account type 1002, which WithdrawCancelFragment maps to its password-login
        // route.
        if ("0".equals(String.valueOf(data.getAccount_login_type()))) {
            DianchuSdk.getInstance().setAccount(accountInput.getEdiTextString(),"1002");
            // An invalid account goes to the withdraw-cancel page instead of a login page.
            if (data.isIs_invalid_account()) {
                DialogManager.getInstance().showDialog(new WithdrawCancelFragment());
            } else {
                DialogManager.getInstance().showDialog(new LongerLoginFragment(1));
            }
        } else if ("1".equals(String.valueOf(data.getAccount_login_type()))) {
            // 不是中国大陆提示没有找到相应的账号
            if (!DianchuSdk.getInstance().isChineseMainland()) {
                DianchuSdk.getInstance().showToastRes(R.string.sdk_account_no_find);
                return;
            }
            // Account type 100 falls into WithdrawCancelFragment's last branch, which leads to
            // CancelPhoneFragment.
            DianchuSdk.getInstance().setAccount(accountInput.getEdiTextString(),"100");
            if (data.isIs_invalid_account()) {
                DialogManager.getInstance().showDialog(new WithdrawCancelFragment());
            } else {
                DialogManager.getInstance().showDialog(new CaptchaLoginFragment(context));
            }
        } else { // 没有相应的账号
            // 不是中国大陆提示没有找到相应的账号
            if (!DianchuSdk.getInstance().isChineseMainland()) {
                DianchuSdk.getInstance().showToastRes(R.string.sdk_account_no_find);
                return;
            }
            // With no known login type, a mainland input that is a phone number still goes to
            // captcha login under account type 100; anything else gets the not-found toast.
            if (!ActivityUtils.isPhoneNumber(accountInput.getEdiTextString())) {
                DianchuSdk.getInstance().showToastRes(R.string.sdk_account_no_find);
            } else {
                DianchuSdk.getInstance().setAccount(accountInput.getEdiTextString(),"100");
                DialogManager.getInstance().showDialog(new CaptchaLoginFragment(context));
            }
        }
    }

    @Override
    public void dismiss() {
        // The close callback runs after the base dismiss has finished.
        super.dismiss();
        if (closeCallback != null) {
            closeCallback.call();
        }
    }
}
