/*
 * Holds the data part of the route answer, mapped by fastjson from its JSON keys.
 */
package com.dc.angry.gateway.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The route table: the regions ("routes") and the name of the default one ("region").
 */
public class GatewayRouteEntireData {
    @JSONField(name = "region")
    private String region;
    /**
     * Null when the answer has no routes key, since no default list is set, unlike a region's
     * protocol list.
     */
    @JSONField(name = "routes")
    private List<GatewayRouteRegionData> routeItemDataList;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public List<GatewayRouteRegionData> getRouteItemDataList() {
        return routeItemDataList;
    }

    public void setRouteItemDataList(List<GatewayRouteRegionData> routeItemDataList) {
        this.routeItemDataList = routeItemDataList;
    }
}
