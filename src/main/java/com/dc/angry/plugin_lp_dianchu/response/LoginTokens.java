/*
 * Base of the data in several login replies. QuickGameBean, PhoneRegisterBean and
 * WithdrawlCancelBean each nest a DataEntity that extends it, so uid, longe_token and
 * refresh_token are read the same way from each of them.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * The user and tokens a login reply's data carries.
 */
public class LoginTokens {
    private String uid;
    private String longe_token;
    private String refresh_token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLonge_token() {
        return longe_token;
    }

    public void setLonge_token(String longe_token) {
        this.longe_token = longe_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
