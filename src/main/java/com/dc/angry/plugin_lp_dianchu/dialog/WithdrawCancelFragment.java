/*
 * Dialog page shown for an account that is in the cancellation process, offering to undo the
 * cancellation or leave. initView reads the SDK's current account type once, fills the message and
 * picks actionType. The confirm button then takes one of four routes by actionType: it either
 * sends a revoke request through the WithdrawCancelPresenter or opens another login page. A
 * successful reply finishes login in accessSuccess, and the social service found at click time is
 * kept so activity results can be forwarded to it.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.provider.WithdrawCancelPresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.List;

/**
 * 账号 注销流程中提示
 */
public class WithdrawCancelFragment extends BasePageDialog {
    public static final String JUMP_TO_TYPE = "jump_to_type";
    //弹窗按钮
    private TextView confirmButton, exitButton;
    /**
     * Set in initView from the account type: 2 for -2, 4 for the social types 101, 102, 103 and
     * 105, 1 for 1002, and 3 for every other type.
     */
    private int actionType;
    private View backView;
    /**
     * Kept after the social revoke click so onActivityForResult can reach the same service.
     */
    private ISocialLoginService socialLoginService;

    @Override
    protected void initListener() {
    }

    @Override
    public boolean needsRegistration() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page_020";
    }

    @Override
    public BasePresenter createPresenter() {
        return createWithdrawPresenter();
    }

    /**
     * The confirm handler casts presenter to WithdrawCancelPresenter, so this factory must keep
     * returning that type.
     */
    public WithdrawCancelPresenter createWithdrawPresenter() {
        return new WithdrawCancelPresenter();
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.frag_quickly_tip_title);
        TextView contentTv = (TextView) findViewById(R.id.frag_quickly_content_tv);
        ViewCalculateUtil.setTextSize(contentTv, 26);
        exitButton = (TextView) findViewById(R.id.dialog_pay_exit);
        confirmButton = (TextView) findViewById(R.id.dialog_paying);
        ViewCalculateUtil.setTextSize(confirmButton, 28);
        String account;
        // Example: account type 1002 gives the account label plus the stored phone and actionType
        // 1; any type not listed, such as 100, gives the same label with actionType 3.
        if ("-2".equals(DianchuSdk.getInstance().getAccountType())) {
            account = getString(R.string.sdk_youke_account);
            actionType = 2;
        } else if ("101".equals(DianchuSdk.getInstance().getAccountType()) ||
                "102".equals(DianchuSdk.getInstance().getAccountType()) ||
                "103".equals(DianchuSdk.getInstance().getAccountType()) ||
                "105".equals(DianchuSdk.getInstance().getAccountType())) {
            account = getString(R.string.sdk_social_account);
            actionType = 4;
        } else if ("1002".equals(DianchuSdk.getInstance().getAccountType())) {
            account = getString(R.string.sdk_account) + DianchuSdk.getInstance().getPhone();
            actionType = 1;
        } else {
            account = getString(R.string.sdk_account) + DianchuSdk.getInstance().getPhone();
            actionType = 3;
        }
        // The account label fills the placeholder in the withdraw-cancel message.
        String string = String.format(getString(R.string.sdk_withdraw_cancel_content), account);
        contentTv.setText(string);

        //按钮
        ViewCalculateUtil.setTextSize(exitButton, 28);
        ViewCalculateUtil.setViewLayoutParam(exitButton,
                250, 68, 0, 50,
                40, 0);
        ViewCalculateUtil.setViewLayoutParam(confirmButton,
                250, 68, 0, 50,
                10, 40);

        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.frag_quickly_content_scroll);
        ViewCalculateUtil.setViewLayoutParam(scrollView,
                -1, 186, 120, 0,
                40, 41);
        backView = titleView.findViewById(R.id.comm_back);
    }

    @Override
    protected void initData() {
        backView.setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                // Back dismisses this page itself rather than whichever dialog is on top.
                DialogManager.getInstance().dismissDialog(WithdrawCancelFragment.this);
            }
        });

        exitButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6039") {
            @Override
            public void onViewClick(View v) {
                // Leaving opens CheckAccountFragment when the local database holds any account,
                // otherwise QuickLoginFragment.
                List<GameAccountBean> accountByTimeSort =
                        AppDatabase.getInstance().getAccountDao().getAccountByTimeSort
                                ();
                if (accountByTimeSort != null && accountByTimeSort.size() > 0) {
                    DialogManager.getInstance().showDialog(new CheckAccountFragment());
                } else {
                    DialogManager.getInstance().showDialog(new QuickLoginFragment());
                }
            }
        });
        confirmButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6040") {
            @Override
            public void onViewClick(View v) {
                //按钮跳转行为
                Bundle bundle = new Bundle();
                bundle.putInt(JUMP_TO_TYPE, 1);

                if (actionType == 2) {
                    // Only the device route shows loading here; its reply reaches accessSuccess.
                    loading();
                    BehaviorTools.logRequestType(pageId, "usercenter/dcsdk/CancelCancellationByDevice",
                            "behavior_0100", "-2");
                    ((WithdrawCancelPresenter) presenter).createCancelRequest().requestCancelByDevice(actionType);
                } else if (actionType == 4) {
                    // Maps the social account type to the name used to look up its login service.
                    String type = "";
                    if ("105".equals(DianchuSdk.getInstance().getAccountType())) {
                        type = "google";
                    } else if ("101".equals(DianchuSdk.getInstance().getAccountType())) {
                        type = "facebook";
                    } else if ("102".equals(DianchuSdk.getInstance().getAccountType())) {
                        type = "twitter";
                    } else if ("103".equals(DianchuSdk.getInstance().getAccountType())) {
                        type = "vkontakte";
                    }
                    // Kept in the field as well as used here, so a later activity result can be
                    // forwarded to this service.
                    socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, type);
                    ((WithdrawCancelPresenter) presenter).createCancelRequest()
                            .requestCancelBySocial(socialLoginService, pageId);
                } else if (actionType == 1) {
                    // Types 1 and 3 open another page instead of sending a request.
                    DialogManager.getInstance().showDialog(new PasswordLoginFragment());
                } else if (actionType == 3) {
                    DialogManager.getInstance().showDialog(new CancelPhoneFragment());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_withdraw_cancel_tips;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // A successful reply completes login.
        DianchuSdk.getInstance().finishLogin();
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to the social service used for the revoke. If revertService
        // gives no ISocialLifecycle, the result is dropped.
        Object service = ServiceFinderProxy.revertService(socialLoginService);
        if (service instanceof ISocialLifecycle) {
            ((ISocialLifecycle) service).onActivityResult(DianchuSdk.getInstance().getCurrentActivity(), requestCode, resultCode, data);
        }
    }
}
