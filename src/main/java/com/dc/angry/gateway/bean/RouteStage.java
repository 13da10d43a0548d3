/*
 * Declares the two route sources as constants.
 */
package com.dc.angry.gateway.bean;

/**
 * Where the route in use comes from: the server's route table, or the local config only.
 */
public enum RouteStage {
    APP_ROUTE, WEB_CONFIG
}
