/*
 * Fixed-size 500 by 223 prompt offering to leave or stay during payment. The exit button clears
 * DialogManager and then quits the whole app, while the continue button only dismisses this
 * prompt. initView binds both buttons before initData attaches the listeners to them.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.blankj.utilcode.util.AppUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class PayExitDialog extends BaseDialog {
    private TextView exitButton; // 退出按钮
    private TextView continueButton; // 继续支付按钮

    public PayExitDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void initData() {
        // 退出按钮点击事件
        exitButton.setOnClickListener(new ThrottledClickListener(null, null) {
            // This listener passes no page id and no behavior id, unlike the page dialogs.
            @Override
            public void onViewClick(View v) {
                // DialogManager.exit runs before AppUtils.exitApp, so the managed dialogs are
                // handled before the app's activities are closed.
                DialogManager.getInstance().exit();
                AppUtils.exitApp();
            }
        });

        // 继续支付按钮点击事件
        continueButton.setOnClickListener(this::onContinueClick);
    }

    /**
     * 继续支付按钮点击回调
     */
    private void onContinueClick(View view) {
        // Only this prompt closes; nothing else is notified.
        dismiss();
    }

    @Override
    protected void initView() {
        // 标题文字
        TextView titleView = (TextView) findViewById(R.id.dialog_exit_pay_title);
        continueButton = (TextView) findViewById(R.id.dialog_pay_exit);
        exitButton = (TextView) findViewById(R.id.dialog_paying);

        ViewCalculateUtil.setTextSize(titleView, 28);
        ViewCalculateUtil.setViewLayoutParam(titleView, 45, 0, 0, 0);

        // 继续支付按钮样式设置
        ViewCalculateUtil.setTextSize(continueButton = (TextView) findViewById(R.id.dialog_pay_exit), 28);
        ViewCalculateUtil.setViewLayoutParam(
                continueButton, 200, 64, 0, 34, 30, 0
        );

        // 退出按钮样式设置
        ViewCalculateUtil.setTextSize(exitButton = (TextView) findViewById(R.id.dialog_paying), 28);
        ViewCalculateUtil.setViewLayoutParam(
                exitButton, 200, 64, 0, 0, 0, 30
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_intercept_backpress;
    }

    @Override
    protected void initListener() {
        // 空实现，所有事件在initData中处理
    }

    @Override
    public DialogBuilder createDialogBuilder() {
        // Touching outside does not close the prompt, so the user has to pick one of the two
        // buttons.
        return new DialogBuilder()
                .setHeight(223)
                .setWidth(500)
                .setCancelOnTouchOutside(false);
    }
}
