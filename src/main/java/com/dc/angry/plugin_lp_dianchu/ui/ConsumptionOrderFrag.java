/*
 * Lists the unconsumed orders kept by DianchuSdk and lets the user consume them one at a time
 * through the pay service registered for each order's provider. initViews copies the orders into a
 * private list shown by an OrderAdapter. A row click reaches onPayClick, which shows loading and
 * hands the service, order and row position to the model. accessSuccess removes that row, while
 * accessError only ends loading and shows a toast. Both the title back button and the system back
 * key go to the user center when the navigation graph's consumption_order_flag default is 1, and
 * otherwise pop one step.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.adapter.OrderAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorTools;
import com.dc.angry.plugin_lp_dianchu.comm.ThrottledClickListener;
import com.dc.angry.plugin_lp_dianchu.util.DeviceUtil2;
import com.dc.angry.plugin_lp_dianchu.model.PayModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorResponse;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsumptionOrderFrag extends BaseFragment<PayModel, String> {

    /**
     * Name of the navigation graph argument that initArguments reads.
     */
    public static final String CONSUMPTION_ORDER_FLAG = "consumption_order_flag";

    private RecyclerView orderList;

    private OrderAdapter adapter;
    /**
     * Private copy of the SDK's order list; removing a consumed row changes only this list and the
     * adapter.
     */
    private List<OrderInfo> orders;

    private UsercenterTitleView titleView;

    private ImageView emptyIcon;
    private TextView emptyText;

    /**
     * 是否从用户中心进入到此页面，如果是，点击该页面的返回键时应该跳转回用户中心
     */
    private int fromUserCenter;

    @Override
    public PayModel getModelP() {
        return new PayModel(this);
    }

    @Override
    protected void initViews() {
        // initData assigns orderList and the empty-state views, so it must run before this method.
        orders = new ArrayList<>();
        List<OrderInfo> data = DianchuSdk.getInstance().getUnconsumedOrders();
        // 判断是否为空
        if (data != null && data.size() != 0) {
            orders.addAll(data);
            orderList.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else {
            orderList.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        int orientation = getResources().getConfiguration().orientation;
        // The adapter takes the current orientation at construction, and onConfigChanged updates
        // it later.
        adapter = new OrderAdapter(mContext, orders, R.layout.item_consumption_order, orientation);
        orderList.setLayoutManager(new LinearLayoutManager(mContext));
        orderList.setAdapter(adapter);

        adapter.setConsumptionListener(this::onPayClick);

    }

    private void onPayClick(int pos, OrderInfo orderInfo) {
        // The click is logged before any check, so it is recorded even when no pay service is
        // found.
        BehaviorTools.logClick(pageId, "behavior_6056");
        // 开启loading
        loading();

        // Looks up the pay service by the order's provider; if none is found, the loading started
        // above is ended and nothing is sent.
        ISocialPayService mPayService = ServiceFinderProxy.findService(ISocialPayService.class, orderInfo.getProvider());
        if (mPayService != null) {
            // 请求上报
            BehaviorTools.logRequest(pageId, "", "behavior_0100");
            // pos travels with the request and must come back as responseBean.flag, which
            // accessSuccess uses to remove the row.
            model.consumptionOrder(mPayService, orderInfo, pos);
        } else {
            finishLoading();
            Agl.e("sampleSDK>>>: payservice is null...");
        }
    }

    @Override
    protected void initData() {
        orderList = (RecyclerView) findViewById(R.id.frag_consumtion_order_rv);
        titleView = (UsercenterTitleView) findViewById(R.id.frag_order_title);

        // 暂无订单
        emptyIcon = findViewById(R.id.frag_consumtion_order_iv);
        ViewCalculateUtil.setViewGroupLayoutParam(emptyIcon, 152, 164);
        emptyText = findViewById(R.id.frag_consumtion_order_tv);
        ViewCalculateUtil.setTextSize(emptyText, 26);
        ViewCalculateUtil.setViewLayoutParam(emptyText, 31, 0, 0, 0);
        // Applies the orientation layout once the views are assigned; adapter is still null at
        // this point, because initViews builds it afterwards.
        onConfigChanged();
    }

    @Override
    protected void onConfigChanged() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCalculateUtil.setViewLayoutParam(orderList, 5, 0, 25, 24);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setStatusBarVisible(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Portrait title height is set in a post 10 ms later, where updateTitleBar adds the
            // system bar height when the device has one, e.g. 48 gives 128, and otherwise uses 80.
            titleView.postDelayed(this::updateTitleBar, 10);
            ViewCalculateUtil.setViewLayoutParam(orderList, 15, 0, 30, 34);
        }
        // Rows depend on orientation, so the adapter gets the new value and every row is bound
        // again.
        if (adapter != null) {
            adapter.setOrientation(orientation);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateTitleBar() {
        int statusHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
        boolean is = DeviceUtil2.hasStatusBar(getActivity());
        titleView.setStatusBarVisible(is);
        if (is) {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, statusHeight + 80);
        } else {
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
        }
    }

    @Override
    protected void initListeners() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new ThrottledClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View view) {
                // Returning to the user center ends the current behavior with behavior_9999, then
                // starts a new one with behavior_0002 under the user_center event.
                if (fromUserCenter == 1) {
                    Navigation.findNavController(view).navigate(R.id.action_consumptionOrderFrag_to_usercenterfrag);
                    BehaviorBean behaviorBean = new BehaviorBean();
                    behaviorBean.behavior_id = "behavior_9999";
                    behaviorBean.page_id = pageId;
                    BehaviorTools.endCurrent(behaviorBean);
                    BehaviorTools.currentEvent = "user_center";
                    BehaviorBean bean = new BehaviorBean();
                    bean.behavior_id = "behavior_0002";
                    bean.page_id = pageId;
                    BehaviorTools.startCurrent(bean);
                } else
                    Navigation.findNavController(view).navigateUp();
            }
        });
    }

    @Override
    public void accessSuccess(ResponseBean<String> responseBean) {
        super.accessSuccess(responseBean);
        // Sets the static UserCenterFrag.needUserInfoLoad so that page knows to load user info
        // again.
        UserCenterFrag.needUserInfoLoad = true;
        DianchuSdk.getInstance().showToastRes(R.string.sdk_consumption_order_success);
        // flag holds the row position; the same index is removed from the list and reported to the
        // adapter, which keeps the two aligned.
        orders.remove(responseBean.flag);
        adapter.notifyItemRemoved(responseBean.flag);
        //删除数据
        if (orders.size() == 0) {
            orderList.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            orderList.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void accessError(ErrorResponse errorResponse) {
        // 失败显示Toast
        finishLoading();
        DianchuSdk.getInstance().showToastRes(R.string.sdk_consumption_order_failed);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_consumtion_order;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // The flag comes from the navigation graph's own arguments, as a default value, not from
        // this fragment's bundle. That default must be an int for the cast, and with no such
        // argument fromUserCenter stays 0.
        NavController controller = NavHostFragment.findNavController(this);
        NavGraph navGraph = controller.getGraph();
        Map<String, NavArgument> arguments = navGraph.getArguments();
        NavArgument argument = arguments.get(CONSUMPTION_ORDER_FLAG);
        if (argument != null) {
            fromUserCenter = (int) argument.getDefaultValue();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Claims every back press, so onBackPressed handles it.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Same targets as the title back button, but without its behavior tracking.
        if (fromUserCenter == 1) {
            Navigation.findNavController(titleView).navigate(R.id.action_consumptionOrderFrag_to_usercenterfrag);
        } else
            Navigation.findNavController(titleView).navigateUp();
    }

    @Override
    public String getPageId() {
        return "page_016";
    }

    @Override
    protected boolean shouldFixLayoutSize() {
        return false;
    }
}
