/*
 * Fixes D to OrderList, so a caller reaches the orders through getData().getOrder_info().
 */
package com.dc.angry.api.bean.service.pay;

import com.dc.angry.api.bean.service.pay.data.OrderInfo;

import java.util.List;

/**
 * The pay center's answer to order/QueryOrder: {code, info, data{order_info:[...]}}.
 */
public class QueryOrderListData extends PayCenterData<QueryOrderListData.OrderList> {
    /**
     * Holds only the order_info list, named after its key in data.
     */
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
