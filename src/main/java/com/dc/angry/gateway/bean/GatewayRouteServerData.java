/*
 * Holds the route service's reply envelope; only the code decides success, whatever info or data
 * hold.
 */
package com.dc.angry.gateway.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The answer of approute/GetRegionRouteWithProtocol2: {"code":0,"info":"","data":{...}}. Code 0
 * is success.
 */
public class GatewayRouteServerData {
    /**
     * Starts at -1 so a reply without a code field counts as a failure.
     */
    private int code = -1;
    private String info;
    private GatewayRouteEntireData data;

    /**
     * Left out of serialization so the derived flag is not written back as a field.
     */
    @JSONField(serialize = false)
    public boolean isRespondSuccess() {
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

    public GatewayRouteEntireData getData() {
        return data;
    }

    public void setData(GatewayRouteEntireData data) {
        this.data = data;
    }
}
