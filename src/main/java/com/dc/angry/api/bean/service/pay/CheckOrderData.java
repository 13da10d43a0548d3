package com.dc.angry.api.bean.service.pay;

import com.dc.angry.api.bean.service.pay.data.OrderIdOnly;

/**
 * The pay center's answer to an order check: {code, info, data{order_id, is_test}}.
 */
public class CheckOrderData extends PayCenterData<OrderIdOnly> {
}
