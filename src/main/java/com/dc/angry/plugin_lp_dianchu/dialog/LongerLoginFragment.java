/*
 * Password step of login for the phone or account held by DianchuSdk. It shows the display phone,
 * takes a password, and sends it through the QuickGameProvider presenter together with the raw
 * phone and this page's id. loginType is fixed at construction and decides three things: which
 * request is sent, whether the bottom-right link is hidden (it is when loginType is 1), and which
 * forgot-password screen opens. A successful response logs event_14 and hands control to
 * DianchuSdk.finishLogin.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.provider.QuickGameProvider;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.utils.common.ViewCalculateUtil;

/**
 * Password step for the account held by DianchuSdk. loginType 1 calls loginPassword and 2 calls
 * loginNewAccount; any other value sends no request.
 */
public class LongerLoginFragment extends BasePageDialog {
    /** 密码输入框 */
    private EditerIconView passwordInput;
    
    /** 下一步按钮 */
    private TextView nextButton;
    
    /** 底部提示文本 */
    private TextView hintText;
    
    /** 底部右侧操作文本 */
    private TextView bottomRightText;
    
    /** 登录类型（1 或 2） */
    private final int loginType;
    
    @Override
    public BasePresenter createPresenter() {
        // initData casts presenter to QuickGameProvider, so this method must keep returning that
        // type.
        return createLoginPresenter();
    }
    
    public LongerLoginFragment(int loginType) {
        this.loginType = loginType;
    }
    
    /**
     * 创建QuickGameProvider实例
     */
    public QuickGameProvider createLoginPresenter() {
        return new QuickGameProvider();
    }
    
    @Override
    protected void initView() {
        // 设置账号文本
        TextView welcomeText = (TextView) findViewById(R.id.frag_longer_login_account);
        ViewCalculateUtil.setTextSize(welcomeText, 28);
        ViewCalculateUtil.setViewLayoutParam(welcomeText, 133, 0, 41, 40);
        // The welcome line uses getDisplayPhone, while the login requests send getPhone.
        welcomeText.setText(String.format(
                getString(R.string.sdk_longer_login_account),
                DianchuSdk.getInstance().getDisplayPhone()
        ));
        
        // 配置密码输入框
        passwordInput = (EditerIconView) findViewById(R.id.frag_longer_login_psw);
        ViewCalculateUtil.setViewLayoutParam(passwordInput, 23, 0, 0, 0);
        
        // 配置下一步按钮
        ViewCalculateUtil.setTextSize(nextButton = (TextView) findViewById(R.id.frag_longer_login_next_btn), 30);
        ViewCalculateUtil.setViewLayoutParam(
                nextButton, 0, 64, 20, 0, 40, 40
        );
        
        // 配置底部提示文本
        ViewCalculateUtil.setTextSize(hintText = (TextView) findViewById(R.id.frag_longer_login_bottom_tv), 24);
        ViewCalculateUtil.setViewLayoutParam(hintText, 0, 52, 46, 40);
        
        // 配置底部右侧操作文本
        ViewCalculateUtil.setTextSize(bottomRightText = (TextView) findViewById(R.id.frag_longer_login_bottom_right), 24);
        ViewCalculateUtil.setViewLayoutParam(bottomRightText, 0, 52, 46, 40);
        
        // 根据登录类型决定是否显示右侧文本
        if (loginType == 1) {
            // Because the link is hidden for loginType 1, its click handler can only fire for
            // other types.
            bottomRightText.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void initData() {
        nextButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6014") {
            @Override
            public void onViewClick(View v) {
                // An empty password shows a toast and stops. Otherwise loading and event_13 run
                // before the type check, so a loginType other than 1 or 2 shows loading and logs
                // the start but sends no request.
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_password_tips);
                } else {
                    loading();
                    doMonitor("登陆开始", "event_13", null);
                    // Type 1 goes to loginByAccount and type 2 to loginByPhone; both receive the
                    // same phone, password and page id.
                    if (loginType == 1) {
                        ((QuickGameProvider) presenter).buildRequest().loginByAccount(
                                DianchuSdk.getInstance().getPhone(),
                                passwordInput.getEdiTextString(),
                                LongerLoginFragment.this.pageId
                        );
                    } else if (loginType == 2) {
                        ((QuickGameProvider) presenter).buildRequest().loginByPhone(
                                DianchuSdk.getInstance().getPhone(),
                                passwordInput.getEdiTextString(),
                                LongerLoginFragment.this.pageId
                        );
                    }
                }
            }
        });
        findViewById(R.id.comm_back).setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                // Back closes only the topmost dialog, returning to whatever opened this one.
                DialogManager.getInstance().dismissTopDialog();
            }
        });
        hintText.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6015") {
            @Override
            public void onViewClick(View v) {
                // Mainland users, and any type other than 1, get ForgetPasswordDialog with an
                // empty second argument. Only loginType 1 outside the mainland gets
                // ForgetPasswordFragment pre-filled with the display phone; for example, loginType
                // 2 abroad still opens ForgetPasswordDialog.
                if (DianchuSdk.getInstance().isChineseMainland() || loginType != 1) {
                    DialogManager.getInstance().showDialog(new ForgetPasswordDialog(loginType, ""));
                } else {
                    DialogManager.getInstance().showDialog(new ForgetPasswordFragment(DianchuSdk.getInstance().getDisplayPhone()));
                }
            }
        });
        bottomRightText.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6016") {
            @Override
            public void onViewClick(View v) {
                // This does the same as the back button.
                DialogManager.getInstance().dismissTopDialog();
            }
        });
    }
    
    @Override
    protected void initListener() {
        // 空实现，所有初始化逻辑放在initData中
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.frag_longer_login;
    }
    
    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // event_14 pairs with event_13, which is logged when the request is sent.
        doMonitor("登陆结束", "event_14", null);
        DianchuSdk.getInstance().finishLogin();
    }
    
    @Override
    public String getPageId() {
        return "page_009";
    }
    
    @Override
    public boolean interceptBackPressed() {
        return false;
    }
    
    @Override
    public void onDialogShown() {
        // Logs event_43 each time the page becomes visible.
        doMonitor("账号登录页面", "event_43", null);
    }
}
