/*
 * Immutable pair of host and port, both kept as strings exactly as given, with no parsing or
 * checks.
 */
package com.dc.angry.gateway.bean;

/**
 * One host and port that a connection was made to.
 */
public class RouteWiringData {
    private final String host;
    private final String port;

    public RouteWiringData(String host, String port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }
}
