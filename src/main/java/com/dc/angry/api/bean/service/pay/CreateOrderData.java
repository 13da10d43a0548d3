package com.dc.angry.api.bean.service.pay;

import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra;

/**
 * The pay center's answer to order/CreateOrder: {code, info, data{order_id, is_test, extra}}.
 */
public class CreateOrderData extends PayCenterData<OrderIdWithExtra> {
}
