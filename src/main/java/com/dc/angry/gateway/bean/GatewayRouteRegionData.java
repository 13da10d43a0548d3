/*
 * Holds one decoded region from the route table; its lookup always returns a wiring for the
 * protocol asked for, so callers need no null check.
 */
package com.dc.angry.gateway.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * One region of the route table: its name, its id and a wiring (hosts, port) per protocol.
 */
public class GatewayRouteRegionData {
    @JSONField(name = "region_name")
    private String regionName;
    @JSONField(name = "region_id")
    private int regionId;
    /**
     * Starts empty so a region decoded without protocols still has a list; setProtocols can still
     * set null, which getSourceItem tolerates.
     */
    @JSONField(name = "protocols")
    private List<GatewayProtocolWiringData> protocols = new ArrayList<>();

    /**
     * The wiring for protocol; a region that names none gets one without hosts, which its route
     * provider turns into a server data error.
     */
    public GatewayProtocolWiringData getSourceItem(ProtocolType protocol) {
        if (protocols != null) {
            for (GatewayProtocolWiringData item : protocols) {
                // Null entries are skipped and names are matched ignoring case, so DCRPC matches
                // an item named dcrpc; the first match in list order wins.
                if (item != null && protocol.name().equalsIgnoreCase(item.getProtocol())) {
                    return item;
                }
            }
        }
        // The fallback is a new object on every call and carries only the protocol name.
        GatewayProtocolWiringData none = new GatewayProtocolWiringData();
        none.setProtocol(protocol.name());
        return none;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public List<GatewayProtocolWiringData> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<GatewayProtocolWiringData> protocols) {
        this.protocols = protocols;
    }
}
