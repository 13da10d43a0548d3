/*
 * Starts a payment. pay shows loading and returns a task whose hook calls doPay. doPay either
 * fails at once when unconsumed orders exist and shows NoPayOrderFragment, or stores the product,
 * role, payload and extras along with the task's IAwait and posts a PayFragment. The stored values
 * are exposed through the getters, and this class never completes the stored callback itself; each
 * pay call that passes the order check overwrites them.
 */
package com.dc.angry.plugin_lp_dianchu.login3;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.dialog.NoPayOrderFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.PayFragment;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.List;
import java.util.Map;

public class PayFlow {

    /**
     * Set only when doPay gets past the unconsumed-order check; an early failure leaves the
     * previous value in place.
     */
    private IAwait<PayOrderInfo> payCallback;
    /**商品信息*/
    private IPayService.ClientProduct mProduct;
    /**角色信息*/
    private IPayService.Role mRole;
    /**透传参数*/
    private String payload;
    /**额外参数*/
    private Map<String, Object> payExtras;

    /**
     * 获取支付回调
     */
    public IAwait<PayOrderInfo> getPayCallback() {
        return payCallback;
    }

    /**
     * 设置支付回调
     */
    public void setPayCallback(IAwait<PayOrderInfo> payCallback) {
        this.payCallback = payCallback;
    }


    public IPayService.ClientProduct getProduct() {
        return mProduct;
    }

    public IPayService.Role getRole() {
        return mRole;
    }

    public String getPayload() {
        return payload;
    }

    public Map<String, Object> getPayExtras() {
        return payExtras;
    }

    /**
     * 支付
     */
    public ITask<PayOrderInfo> pay(IPayService.ClientProduct product, IPayService.Role role, String payload, Map<String, Object> extra) {
        DianchuSdk.getInstance().showLoading();
        return Tasker.empty().runOnSubThread(UIHandler.INSTANCE.sub()).<PayOrderInfo>hookMap((o,await) -> {
            doPay(product, role, payload, extra, o, await);
        }).toTask();
    }

    private void doPay(IPayService.ClientProduct product, IPayService.Role role, String payload, Map extra, Object o, IAwait await) {
        List<OrderInfo> orders = DianchuSdk.getInstance().getUnconsumedOrders();
        // With unconsumed orders the task fails with PAY_PRODUCT_UNCONSUMED, and payCallback and
        // the stored product fields keep their earlier values.
        if (orders.size() > 0) { //存在未消耗订单
            DianchuSdk.getInstance().setOrders(orders);
            DianchuSdk.getInstance().getMainHandler().post(() -> showUnconsumedDialog());
            await.onError(IPayService.PayExFactory.PAY_PRODUCT_UNCONSUMED.create());
            DianchuSdk.getInstance().hideLoading();
            return;
        }
        payCallback = await;
        // Reset to 0 before each payment dialog is posted.
        GlobalDefined.code.INTOWEIXINPAYUIFLAG = 0;
        this.mProduct = product;
        this.mRole = role;
        this.payload = payload;
        this.payExtras = extra;
        Agl.i("dianchuSDK>>>: jump to payFrag..");
        List<String> payMethods = DianchuSdk.getInstance().getSocialPayServices();
        // One named entry is removed before counting, so it never counts toward the single-method
        // case.
        payMethods.remove("dianchu");
        DianchuSdk.getInstance().hideLoading();
        DianchuSdk.getInstance().getMainHandler().post(() -> dispatchPayMethods(payMethods));
    }

    private static void showUnconsumedDialog(){
        DialogManager.getInstance().showDialog(new NoPayOrderFragment());
    }

    private void dispatchPayMethods(List payMethods){
        showPayMethodDialog(payMethods.size());
    }

    /**
     * Exactly one remaining method builds PayFragment(true). Zero, two or more build
     * PayFragment(false), so a list of two methods gives false.
     */
    private void showPayMethodDialog(int method){
        if (method == 1) {
            DialogManager.getInstance().showDialog(new PayFragment(true));
        } else {
            DialogManager.getInstance().showDialog(new PayFragment(false));
        }
    }
}
