/*
 * Provides the "dianchu" IPayService. pay and payAfterCheckUnconsumedOrder both delegate to
 * DianchuSdk.pay. Order consumption, unconsumed-order checks and localised prices are passed on to
 * the first social pay service this build lists that is not "dianchu". When no such channel
 * exists, each forwarded call has its own fallback: an error task, false, or an empty list.
 */
package com.dc.angry.plugin_lp_dianchu.pay;

import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game's pay service "dianchu": a pay opens the Dianchu pay screens (PayFlow), which check the
 * unconsumed orders first and let the chosen channel make and finish its own order. Orders and
 * prices belong to the channels (the social pay services other than "dianchu").
 */
@ServiceProvider(value = IPayService.class, extra = "dianchu")
public class DianchuPayService implements IPayService {

    @Override
    public ITask<PayOrderInfo> pay(ClientProduct newProduct, Role role, String serverId, Map<String, Object> otherChannelParams) {
        // The task completes through the Dianchu pay screens, whose outcome it reports.
        return DianchuSdk.getInstance().pay(newProduct, role, serverId, otherChannelParams);
    }

    @Override
    public ITask<PayOrderInfo> payAfterCheckUnconsumedOrder(ClientProduct newProduct, Role role, String serverId, Map<String, Object> otherChannelParams) {
        // PayFlow checks the unconsumed orders before every pay.
        return pay(newProduct, role, serverId, otherChannelParams);
    }

    @Override
    public ITask<PayOrderInfo> consumeOrder(String orderId) {
        ISocialPayService channel = channel();
        // With no channel to consume through, the task fails with PAY_QUERY_UNCONSUMED_ERROR.
        if (channel == null) {
            return Tasker.error(PayExFactory.PAY_QUERY_UNCONSUMED_ERROR.create());
        }
        return channel.consumeOrder(orderId);
    }

    @Override
    public ITask<Boolean> checkUnconsumedOrder(String productId) {
        ISocialPayService channel = channel();
        if (channel == null) {
            // No channel is reported as "no unconsumed order" rather than as an error.
            return Tasker.success(false);
        }
        return channel.checkUnconsumedOrder(productId);
    }

    @Override
    public List<ProductLocalizePrice> getProductLocalizePrice(List<String> productIdList) {
        ISocialPayService channel = channel();
        if (channel == null) {
            // A fresh, modifiable empty list, so callers can add to it without checking.
            return new ArrayList<>();
        }
        return channel.getProductLocalizePrice(productIdList);
    }

    /**
     * The first pay channel of this build, as the pay screen lists them; null when there is none.
     */
    private static ISocialPayService channel() {
        // Keeps getSocialPayServices' order. A listed name whose service cannot be found is
        // skipped, and the search moves on to the next name.
        for (String name : DianchuSdk.getInstance().getSocialPayServices()) {
            if (!"dianchu".equals(name)) {
                ISocialPayService service = ServiceFinderProxy.findService(ISocialPayService.class, name);
                if (service != null) {
                    return service;
                }
            }
        }
        return null;
    }
}
