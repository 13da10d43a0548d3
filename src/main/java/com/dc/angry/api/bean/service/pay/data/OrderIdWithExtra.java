/*
 * Adds only the extra text to the id and test flag inherited from OrderIdOnly.
 */
package com.dc.angry.api.bean.service.pay.data;

/**
 * The data of a created order: its id and test flag, plus the pay center's extra text (the
 * anti-addiction limits when creation was refused).
 */
public class OrderIdWithExtra extends OrderIdOnly {

    /**
     * Plain string; nothing here parses it.
     */
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
