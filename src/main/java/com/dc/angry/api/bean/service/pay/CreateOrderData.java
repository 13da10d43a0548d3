package com.dc.angry.api.bean.service.pay;

import com.dc.angry.api.bean.service.pay.data.OrderIdWithExtra;

/**
 * The pay center's answer to order/CreateOrder: {code, info, data{order_id, is_test, extra}}.
 * Code 0 means success.
 */
public class CreateOrderData {
    private int code;
    private String info;
    private OrderIdWithExtra data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public OrderIdWithExtra getData() {
        return data;
    }

    public void setData(OrderIdWithExtra data) {
        this.data = data;
    }
}
