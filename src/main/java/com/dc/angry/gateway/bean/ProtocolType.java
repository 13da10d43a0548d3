/*
 * Constant names are also matched, ignoring case, against the protocol names in the route table.
 */
package com.dc.angry.gateway.bean;

/**
 * The gateway's transports, in the order a connect degrades through them: GatewayConnectTool
 * indexes its requesters by ordinal.
 */
public enum ProtocolType {
    DCRPC, HTTPS, DCDN
}
