/*
 * Plain mutable holder whose two fields start null and are stored as given, with no format checks.
 */
package com.dc.angry.gateway.bean;

/**
 * The user's network type and locale at the time of a logged connect.
 */
public class UserNetworkInfo {
    private String netStatus;
    private String locale;

    public String getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
