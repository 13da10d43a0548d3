/*
 * Maps the flat order-check answer field by field. isSuccess reads errCode alone, and orderId and
 * is_test sit beside it at the top level.
 */
package com.dc.angry.api.bean.service.pay;

/**
 * The old trade center's answer to an order check: {orderId, is_test, errCode, msg}, flat and
 * without a data object. errCode 0 means success.
 */
public class CheckOldOrderData {
    private String orderId;
    private boolean is_test;
    private int errCode;
    private String msg;

    /**
     * errCode is a plain int that defaults to 0, so an answer that lacks it reads as success.
     */
    public boolean isSuccess() {
        return errCode == 0;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Named isIs_test because the bean getter keeps the field name is_test.
     */
    public boolean isIs_test() {
        return is_test;
    }

    public void setIs_test(boolean is_test) {
        this.is_test = is_test;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
