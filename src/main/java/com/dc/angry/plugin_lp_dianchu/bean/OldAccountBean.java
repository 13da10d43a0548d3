/*
 * Holds old account records as a list of string lists, which callers read and replace whole
 * through its two accessors.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import java.util.List;

/**
 * 旧账号数据
 */
public class OldAccountBean {

    private List<List<String>> accounts;

    public void setAccounts(List<List<String>> accounts) {
        this.accounts = accounts;
    }

    public List<List<String>> getAccounts() {
        return accounts;
    }
}
