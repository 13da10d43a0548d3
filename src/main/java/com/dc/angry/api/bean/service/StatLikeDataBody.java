/*
 * Wraps a stat/info answer and turns stat into a yes or no through isSuccess; info carries the
 * text that comes with it.
 */
package com.dc.angry.api.bean.service;

/**
 * An answer in the stat/info form, {stat, info}, where stat 0 means success (the same form as the
 * old user center's answers).
 */
public class StatLikeDataBody {
    // A body without stat does not count as success.
    private int stat = -1;
    private String info;

    /**
     * Only exactly 0 passes; the default -1 and any other stat fail.
     */
    public boolean isSuccess() {
        return stat == 0;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
