/*
 * Generic base of the pay center answers. Subclasses fix D to the shape of data, and success
 * depends on code only.
 */
package com.dc.angry.api.bean.service.pay;

/**
 * An answer of the pay center: {code, info, data}. Code 0 means success.
 */
public class PayCenterData<D> {
    private int code;
    private String info;
    private D data;

    /**
     * code defaults to 0, so an answer parsed without code counts as success.
     */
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

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }
}
