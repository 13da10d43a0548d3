/*
 * Generic envelope that the reply beans here extend. Each fixes D to its own nested DataEntity, so
 * getData is typed per request while code and info are read the same way for all.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * A user-center reply: code (0 = done), info and the data of its kind.
 */
public class ServerReply<D> {
    private int code;
    private String info;
    private D data;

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
