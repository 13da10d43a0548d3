/*
 * A one-method callback; implementations decide how stored logs leave the device.
 */
package com.dc.angry.plugin_log.api;

/**
 * Starts uploading what has been stored.
 */
public interface ISendListener {
    void send();
}
