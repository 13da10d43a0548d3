/*
 * Lists the stages one transmitter's connection moves through.
 */
package com.dc.angry.gateway.bean;

/**
 * State of one TCP transmitter.
 */
public enum ConnectState {
    IDLE, CONNECTING, CONNECTED, DISCONNECT
}
