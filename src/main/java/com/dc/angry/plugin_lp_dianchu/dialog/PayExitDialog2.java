/*
 * Confirmation popup asking whether to leave a payment in progress. Setting it up logs a ui
 * behavior for page_029. The continue button logs a page_026 ui behavior and closes only this
 * popup. The exit button ends the current behavior with behavior_9999 on page_029 and then calls
 * DialogManager's exit. The listeners in initData use the buttons found in initView, so initView
 * has to run before initData.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class PayExitDialog2 extends BaseDialog {

    private TextView exitPayButton;
    private TextView payingButton;

    public PayExitDialog2(Activity activity) {
        super(activity, R.style.MyDialog);
    }

    @Override
    protected void initData() {
        // Continue paying: the behavior is logged under the payment page id page_026, not this
        // popup's page_029, and only this popup is dismissed.
        payingButton.setOnClickListener(new ThrottledClickListener("page_029","behavior_6065") {
            @Override
            public void onViewClick(View v) {
                BehaviorBean behavior = new BehaviorBean("page_026");
                behavior.behaviorType = "ui";
                behavior.behavior_id = "behavior_0600";
                BehaviorTools.processing(BehaviorTools.currentEvent, behavior);
                PayExitDialog2.this.dismiss();
            }
        });
        exitPayButton.setOnClickListener(new ThrottledClickListener("page_029","behavior_6064") {
            @Override
            public void onViewClick(View v) {

                // Abandon payment: the behavior_9999 end record is written before DialogManager's
                // exit is called, so it is sent before the dialog flow is left.
                BehaviorBean behavior = new BehaviorBean();
                behavior.behavior_id = "behavior_9999";
                behavior.page_id = "page_029";
                BehaviorTools.endCurrent(behavior);

                DialogManager.getInstance().exit();
            }
        });

    }

    @Override
    protected void initListener() {
        // Logs the popup's own page_029 as a ui behavior when it is set up, with no behavior id
        // filled in.
        BehaviorBean behavior = new BehaviorBean("page_029");
        behavior.behaviorType = "ui";
        BehaviorTools.processing(BehaviorTools.currentEvent, behavior);
    }

    @Override
    protected void initView() {
        TextView titleText = findViewById(R.id.dialog_exit_pay_title);
        exitPayButton = findViewById(R.id.dialog_pay_exit);
        payingButton = findViewById(R.id.dialog_paying);

        ViewCalculateUtil.setTextSize(titleText,28);
        ViewCalculateUtil.setViewLayoutParam(titleText,45,0,0,0);

        ViewCalculateUtil.setTextSize(exitPayButton = findViewById(R.id.dialog_pay_exit),28);
        ViewCalculateUtil.setViewLayoutParam(exitPayButton,200,64,0,34,30,0);

        ViewCalculateUtil.setTextSize(payingButton = findViewById(R.id.dialog_paying),28);
        ViewCalculateUtil.setViewLayoutParam(payingButton,200,64,0,0,0,30);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_pay;
    }

    @Override
    public BaseDialog.DialogBuilder createDialogBuilder() {
        // Fixed 500 by 223 design size; touching outside does not close it, so the user has to
        // pick one of the two buttons.
        return new BaseDialog.DialogBuilder().setHeight(223).setWidth(500).setCancelOnTouchOutside(false);
    }

}
