/*
 * Mutable record whose only fixed part is the address; isReachable starts false, timeTaken 0 and
 * the strings null until a ping sets them.
 */
package com.dc.angry.gateway.ping;

import java.net.InetAddress;

/**
 * The outcome of one ping of an address. PingNative and PingHelper fill the fields directly.
 */
public class PingResult {
    public final InetAddress address;
    public boolean isReachable;
    public String error;
    public float timeTaken;
    public String fullStack;
    public String result;

    public PingResult(InetAddress address) {
        this.address = address;
    }
}
