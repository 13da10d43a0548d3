/*
 * Real-name identity dialog: the user types a name and ID number, ticks the agreement box and
 * submits, and the SmsCodeProvider presenter sends them with an account token through
 * bindIdentity. tipsType is fixed at construction and picks three things: the text shown by
 * showTipsText, what the title close button does, and what accessSuccess does after a successful
 * bind. The token passed in is replaced in initListener by the stored current account's token when
 * one exists, so the request uses the database value. initView must bind the views before
 * initListener and initData use them.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.provider.SmsCodeProvider;
import com.dc.angry.plugin_lp_dianchu.util.ActivityUtils;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.CheckBoxView;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.TitleView;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

public class IdVerificationFragment extends BasePageDialog {
    public static final String TAG = "IdVerificationFrag";
    private EditerIconView nameInput; // 姓名输入框
    private EditerIconView idInput; // 身份证号输入框
    private TextView submitButton; // 提交按钮
    private TextView checkLabel; // 协议选中文字
    private CheckBoxView agreementCheckBox; // 协议勾选框
    private TextView userAgreementText; // 用户协议链接
    private TextView privacyText; // 隐私政策链接
    private TextView contentText; // 内容文本
    private TextView andText; // "和"文字
    private ImageView titleDeleteIcon; // 标题删除图标
    private View deleteButton; // 删除按钮容器
    /**
     * tipsType values. They feed three switches: the explanatory text, the close-button action and
     * the success path. TYPE_CALLBACK is the only value that runs successCallback.
     */
    public static final int TYPE_NORMAL = 0; // 普通
    public static final int TYPE_TIME = 1; // 时间限制
    public static final int TYPE_NIGHT = 2; // 宵禁限制
    public static final int TYPE_RECHARGE = 3; // 充值限制
    public static final int TYPE_CALLBACK = 4; // 回调限制
    public static final int TYPE_BLOCKING = 5; // 阻断限制

    /**
     * Both constructors overwrite this, so the default of 0 (TYPE_NORMAL) only shows through if
     * neither assignment runs.
     */
    private int tipsType = 0; // 提示类型
    private String token = ""; // 用户token
    /**
     * Only the five-argument constructor sets this; the two-argument one leaves it null, which is
     * why accessSuccess checks for null before calling it.
     */
    private Action0 successCallback; // 成功回调

    @Override
    public BasePresenter createPresenter() {
        // The object returned here is cast to SmsCodeProvider in the submit handler, so returning
        // another presenter type would make that cast fail.
        return createIdentityPresenter();
    }

    /**
     * 不带Context的构造函数
     */
    public IdVerificationFragment(int tipsType, String token) {
        // This constructor passes no context or theme to the base class and leaves successCallback
        // null.
        this.token = token;
        this.tipsType = tipsType;
    }

    /**
     * 带参数构造函数
     */
    public IdVerificationFragment(Context context, int tipsType, String token, int themeResId, Action0 successCallback) {
        super(context, themeResId);
        this.token = token;
        this.tipsType = tipsType;
        this.successCallback = successCallback;
    }

    public SmsCodeProvider createIdentityPresenter() {
        return new SmsCodeProvider();
    }

    @Override
    protected void initListener() {
        Agl.i("dianchuSDK>>>tipsType: " + tipsType);
        // showTipsText reads contentText and titleDeleteIcon, so initView must already have bound
        // them.
        showTipsText();

        // 获取当前用户的token
        GameAccountBean gameAccountBean = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
        // With no current account the constructor's token stays in place and is what bindIdentity
        // receives.
        if (gameAccountBean != null) {
            token = gameAccountBean.getLonge_token();
        }
    }

    /**
     * 显示提示文字
     */
    private void showTipsText() {
        titleDeleteIcon.setVisibility(View.VISIBLE);

        // 根据不同的提示类型显示不同的文案
        String plainText;
        // TYPE_NORMAL, TYPE_CALLBACK, TYPE_BLOCKING and any value outside 0–5 all share the
        // default text. For example, tipsType 4 shows sdk_realname_verification_content.
        switch (tipsType) {
            case TYPE_NORMAL:
            case TYPE_CALLBACK:
            case TYPE_BLOCKING:
                plainText = getString(R.string.sdk_realname_verification_content);
                break;

            case TYPE_TIME:
                plainText = getString(R.string.sdk_realname_verification_content_time);
                break;

            case TYPE_NIGHT:
                plainText = getString(R.string.sdk_realname_verification_content_night);
                break;

            case TYPE_RECHARGE:
                plainText = getString(R.string.sdk_realname_verification_content_recharge);
                break;

            default:
                plainText = getString(R.string.sdk_realname_verification_content);
                break;
        }
        // Html.fromHtml is used so the string resources can carry HTML markup such as emphasis.
        contentText.setText(Html.fromHtml(plainText));
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.frag_verification_title);
        // The close button is looked up inside the title view, not the dialog root.
        deleteButton = titleView.findViewById(R.id.comm_delete);
        titleDeleteIcon = (ImageView) titleView.findViewById(R.id.title_delete_iv);

        // 初始化内容文本
        ViewCalculateUtil.setTextSize(
                contentText = (TextView) findViewById(R.id.frag_verification_content), 22
        );
        ViewCalculateUtil.setViewLayoutParam(contentText, 84, 0, 42, 42);

        // 初始化姓名输入框
        nameInput = (EditerIconView) findViewById(R.id.frag_verification_name);
        ViewCalculateUtil.setViewLayoutParam(nameInput, 14, 0, 0, 0);

        // 初始化身份证号输入框
        idInput = (EditerIconView) findViewById(R.id.frag_verification_id);
        ViewCalculateUtil.setViewLayoutParam(idInput, 7, 0, 0, 0);

        // 初始化提交按钮
        ViewCalculateUtil.setTextSize(
                submitButton = (TextView) findViewById(R.id.frag_verification_btn), 30
        );
        ViewCalculateUtil.setViewLayoutParam(submitButton, 0, 68, 7, 0, 40, 40);

        // 初始化协议勾选框
        agreementCheckBox = (CheckBoxView) findViewById(R.id.frag_verification_bottom_cb);
        ViewCalculateUtil.setViewLayoutParam(agreementCheckBox, 24, 0, 20, 0, 0);

        // 初始化协议文字
        ViewCalculateUtil.setTextSize(
                checkLabel = (TextView) findViewById(R.id.frag_verification_bottom_tv), 24
        );
        ViewCalculateUtil.setViewLayoutParam(checkLabel, 0, 0, 9, 0);

        ViewCalculateUtil.setTextSize(
                userAgreementText = (TextView) findViewById(R.id.frag_verification_bottom_user), 24
        );
        ViewCalculateUtil.setTextSize(
                privacyText = (TextView) findViewById(R.id.frag_verification_bottom_pri), 24
        );
        ViewCalculateUtil.setTextSize(
                andText = (TextView) findViewById(R.id.frag_verification_bottom_and), 24
        );
    }

    @Override
    protected void initData() {
        // 删除按钮点击事件
        deleteButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6026") {
            @Override
            public void onViewClick(View v) {
                BehaviorBean behaviorSingleBean = new BehaviorBean();
                // A tipsType outside 0–5 matches no case, so a tap only records the throttled
                // behavior id and nothing closes. TYPE_NORMAL shuts the whole SDK rather than just
                // this dialog.
                switch (tipsType) {
                    case TYPE_NORMAL:
                        DianchuSdk.getInstance().closeSdk();
                        break;

                    case TYPE_TIME:
                    case TYPE_NIGHT:
                        // 时间限制/宵禁限制时返回登录页
                        BehaviorTools.endPage(IdVerificationFragment.this.pageId);
                        // Time and curfew limits end this page's tracking, start a new "login"
                        // behavior with behavior_0000, and open CheckAccountFragment so another
                        // account can be chosen.
                        BehaviorTools.currentEvent = "login";
                        behaviorSingleBean.behavior_id = "behavior_0000";
                        BehaviorTools.startCurrent(behaviorSingleBean);
                        DialogManager.getInstance().showDialog(new CheckAccountFragment());
                        break;

                    case TYPE_RECHARGE:
                    case TYPE_CALLBACK:
                    case TYPE_BLOCKING:
                        // Recharge, callback and blocking limits only end page tracking and remove
                        // this dialog; the SDK stays open.
                        BehaviorTools.endPage(IdVerificationFragment.this.pageId);
                        DialogManager.getInstance().dismissDialog(IdVerificationFragment.this);
                        break;
                }
            }
        });

        // 协议文字点击事件
        checkLabel.setOnClickListener(this::toggleAgreement);

        // 提交按钮点击事件
        submitButton.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6025") {
            // The checks run in order and stop at the first failure, each showing one toast and
            // sending nothing. For example, a filled name with an ID that fails isValidIdCard
            // shows sdk_id_num_error, the same toast as an empty ID.
            @Override
            public void onViewClick(View v) {
                // 校验姓名
                if (TextUtils.isEmpty(nameInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_real_name);
                } else if (TextUtils.isEmpty(idInput.getEdiTextString())) {
                    // 校验身份证号
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_id_num_error);
                } else if (!ActivityUtils.isValidIdCard(idInput.getEdiTextString())) {
                    // 验证身份证号格式
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_id_num_error);
                } else if (!agreementCheckBox.getCheckStatus()) {
                    // 校验协议勾选
                    DianchuSdk.getInstance().showToastRes(R.string.sdk_agree_privacy_content_read);
                } else {
                    // 发起提交请求
                    loading();
                    // loading() is shown before the request, and the result is handled in
                    // accessSuccess. Tapping checkLabel toggles the same box, so either view
                    // satisfies the agreement check.
                    BehaviorTools.logRequest(IdVerificationFragment.this.pageId, "usercenter/client/IdentityBing", "behavior_0100");
                    ((SmsCodeProvider) presenter).buildRequest()
                            .bindIdentity(nameInput.getEdiTextString(), idInput.getEdiTextString(), token);
                }
            }
        });

        // 用户协议点击事件
        userAgreementText.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6002") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().showDialog(new AgreementDialog(context, 1, 0));
            }
        });

        // 隐私政策点击事件
        privacyText.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6003") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().showDialog(new AgreementDialog(context, 2, 0));
            }
        });
    }

    /**
     * 切换协议勾选状态
     */
    private void toggleAgreement(View view) {
        agreementCheckBox.toggle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_identity_verification;
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        // 刷新用户信息
        DianchuSdk.getInstance().updateFloatRedPoint();
        // These refresh the float badge and the addiction status before either branch closes
        // anything.
        DianchuSdk.getInstance().checkAddictionStatus();

        // 根据类型处理后续流程
        if (tipsType == TYPE_CALLBACK) {
            // For TYPE_CALLBACK the callback runs first, then the dialog is removed only if it is
            // still topmost. Every other type goes through closePage, which closes the SDK.
            if (successCallback != null) {
                successCallback.call();
            }
            DialogManager.getInstance().dismissDialogIfTop(this);
        } else {
            closePage();
        }
    }

    /**
     * 关闭页面
     */
    public void closePage() {
        DianchuSdk.getInstance().closeSdk();
    }

    @Override
    public void onDialogShown() {
        // Logs event_20 each time the dialog becomes visible.
        doMonitor("玩家进入实名认证页", "event_20", null);
    }

    @Override
    public String getPageId() {
        return "page_012";
    }
}
