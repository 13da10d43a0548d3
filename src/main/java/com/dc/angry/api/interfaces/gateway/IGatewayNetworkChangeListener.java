/*
 * Two callbacks, onConnected and onDisconnected, each without arguments, so a listener learns only
 * that the state changed.
 */
package com.dc.angry.api.interfaces.gateway;

/**
 * Hears the gateway connection come and go.
 */
public interface IGatewayNetworkChangeListener {
    void onConnected();

    void onDisconnected();

    /**
     * Does nothing on either change; subclass it and override only what is needed.
     */
    class DefaultGatewayTcpMonitor implements IGatewayNetworkChangeListener {
        /**
         * Empty, so a subclass that does not override it ignores connects.
         */
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }
    }
}
