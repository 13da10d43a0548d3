/*
 * Mutable holder for one connect or request's host, port, elapsed time and transport, filled
 * through setters.
 */
package com.dc.angry.gateway.bean;

/**
 * The line a logged connect or request went over.
 */
public class WiringInfo {
    private String host;
    private String port;
    /**
     * Stays 0 until it is set, so an unset record cannot be told apart from one that took no time.
     */
    private long consumeTime;
    private ProtocolType protocolType;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public long getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(long consumeTime) {
        this.consumeTime = consumeTime;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }
}
