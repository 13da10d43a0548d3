/*
 * Mutable holder of an order id and a test flag; is_test() and isIs_test() both read the same
 * field, so either accessor name reports one value.
 */
package com.dc.angry.api.bean.service.pay.data;

public class OrderIdOnly {

    private boolean is_test;
    private String order_id;

    public boolean is_test() {
        return is_test;
    }

    public boolean isIs_test() {
        return is_test;
    }

    public void setIs_test(boolean is_test) {
        this.is_test = is_test;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
