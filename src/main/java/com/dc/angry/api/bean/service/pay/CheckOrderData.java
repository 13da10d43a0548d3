package com.dc.angry.api.bean.service.pay;

import com.dc.angry.api.bean.service.pay.data.OrderIdOnly;

/**
 * The pay center's answer to an order check: {code, info, data{order_id, is_test}}. Code 0 means
 * success.
 */
public class CheckOrderData {
    private int code;
    private String info;
    private OrderIdOnly data;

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

    public OrderIdOnly getData() {
        return data;
    }

    public void setData(OrderIdOnly data) {
        this.data = data;
    }
}
