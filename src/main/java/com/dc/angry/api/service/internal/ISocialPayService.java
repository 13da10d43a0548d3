package com.dc.angry.api.service.internal;

import android.app.Activity;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

/**
 * 第三方支付服务<br>
 * 每个支付渠道以自己的名字为 extra 注册一个实现，由 SDK 自己的支付界面调用
 */
public interface ISocialPayService extends IPayService {
    /**
     * 与 {@link IPayService#pay} 相同，但在给定的 Activity 上支付
     */
    ITask<PayOrderInfo> pay(Activity activity, ClientProduct clientProduct, Role role, String payload, Map<String, Object> bigDataPayload);

    /**
     * 与 {@link IPayService#payAfterCheckUnconsumedOrder} 相同，但在给定的 Activity 上支付
     */
    ITask<PayOrderInfo> payAfterCheckUnconsumedOrder(Activity activity, ClientProduct clientProduct, Role role, String payload, Map<String, Object> bigDataPayload);

    /**
     * @return 本渠道尚未消耗的订单
     */
    ITask<List<OrderInfo>> getUnconsumedOrdersInfo();
}
