/*
 * Holds one gateway endpoint entry read from the JSON keys Host, Port and Protocol, plus a flag
 * for locally supplied config. For the HTTPS and DCDN protocols, getHosts strips the scheme from
 * each host through GatewayClient on the first read and keeps the stripped list until setHosts
 * replaces it. Every read returns a new copy, so callers cannot change the stored list.
 */
package com.dc.angry.gateway.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.gateway.route.GatewayClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GatewayProtocolWiringData {
    @JSONField(name = "Host")
    private List<String> hosts;
    @JSONField(name = "Port")
    private String port;
    @JSONField(name = "Protocol")
    private String protocol;
    /**
     * True once hosts already holds scheme-stripped values; setHosts resets it so that a new list
     * is stripped again on its next read.
     */
    private boolean stripHostSchema;
    private boolean localConfig = false;

    public List<String> getHosts() {
        // HTTPS / DCDN hosts are stored without their schema, stripped lazily once
        if (!stripHostSchema && this.hosts != null
                && (ProtocolType.HTTPS.name().equals(getProtocol()) || ProtocolType.DCDN.name().equals(getProtocol()))) {
            synchronized (this) {
                List<String> list = new ArrayList<>();
                for (String host : this.hosts) {
                    list.add(GatewayClient.INSTANCE.stripScheme(host));
                }
                this.hosts = list;
                stripHostSchema = true;
            }
        }
        // Reading the field once means the null check and the copy both see the same list, even if
        // setHosts runs in between.
        List<String> current = this.hosts;
        return new ArrayList<>(current == null ? Collections.<String>emptyList() : current);
    }

    public void setHosts(List<String> hosts) {
        stripHostSchema = false;
        this.hosts = hosts;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public boolean isLocalConfig() {
        return localConfig;
    }

    public void setLocalConfig(boolean localConfig) {
        this.localConfig = localConfig;
    }
}
