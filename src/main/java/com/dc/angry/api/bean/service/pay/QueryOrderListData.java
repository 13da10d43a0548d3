package com.dc.angry.api.bean.service.pay;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;

import java.util.List;

/**
 * The pay center's answer to order/QueryOrder: {code, info, data{order_info:[...]}}. Code 0 means
 * success.
 */
public class QueryOrderListData {
    private int code;
    private String info;
    private OrderList data;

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

    public OrderList getData() {
        return data;
    }

    public void setData(OrderList data) {
        this.data = data;
    }

    public static class OrderList {
        private List<OrderInfo> order_info;

        public List<OrderInfo> getOrder_info() {
            return order_info;
        }

        public void setOrder_info(List<OrderInfo> order_info) {
            this.order_info = order_info;
        }
    }
}
