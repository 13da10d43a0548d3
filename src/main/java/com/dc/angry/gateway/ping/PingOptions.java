/*
 * Immutable settings for the Java ping; the caller chooses only the timeout.
 */
package com.dc.angry.gateway.ping;

/**
 * Timeout and TTL of one ping.
 */
public class PingOptions {
    /**
     * Every instance gets this TTL; no constructor takes another one.
     */
    private static final int DEFAULT_TTL = 64;

    private final int timeoutMillis;
    private final int timeToLive;

    public PingOptions(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        this.timeToLive = DEFAULT_TTL;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getTimeToLive() {
        return timeToLive;
    }
}
