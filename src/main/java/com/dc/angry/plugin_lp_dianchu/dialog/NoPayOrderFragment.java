/*
 * Tells the player about an unpaid order and sends them to the user center to deal with it. The
 * dialog logs a pay behavior event when it opens, and its only button opens the user center at
 * navigation type 22 and closes the dialog. accessSuccess ignores every response.
 */
package com.dc.angry.plugin_lp_dianchu.dialog;

import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePageDialog;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.provider.StringProvider;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class NoPayOrderFragment extends BasePageDialog {
    private TextView mComfireTv;

    public NoPayOrderFragment() {
    }


    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public StringProvider buildPresenter() {
        return new StringProvider();
    }


    /**
     * Sets the current behavior event to pay and records this page's opening with its page id.
     */
    @Override
    protected void initListener() {
        BehaviorTools.currentEvent = "pay";
        BehaviorBean dialogBean = new BehaviorBean();
        dialogBean.behavior_id = "behavior_0001";
        dialogBean.page_id = pageId;
        BehaviorTools.startCurrent(dialogBean);
    }


    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        TextView contentTv = findViewById(R.id.frag_order_content_tv);
        ViewCalculateUtil.setTextSize(contentTv, 32);

        mComfireTv = findViewById(R.id.frag_order_comfire);
        ViewCalculateUtil.setTextSize(mComfireTv, 30);
        ViewCalculateUtil.setViewLayoutParam(mComfireTv, 520, 68, 0, 50, 40, 40);
    }

    @Override
    protected void initData() {
        // Opens the user center first, then closes only this dialog through the dialog manager.
        mComfireTv.setOnClickListener(new ThrottledClickListener(pageId, "behavior_6033") {
            @Override
            public void onViewClick(View v) {
                UserCenterActivity.startWithNavigationType(DianchuSdk.getInstance().getCurrentActivity(), 22);
                DialogManager.getInstance().dismissDialog(NoPayOrderFragment.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_nopay_order;
    }

    /**
     * Nothing is done with a successful response.
     */
    @Override
    public void accessSuccess(ResponseBean data) {

    }

    @Override
    public String getPageId() {
        return "page_014";
    }
}
