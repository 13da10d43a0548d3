/*
 * Holds the three limit numbers of a refused order. fastjson fills them from the keys named in the
 * JSONField annotations rather than from the field names.
 */
package com.dc.plugin_extra_antiaddiction.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The pay center's details when anti-addiction refuses an order (the extra of its 1000-1005
 * codes): the user's age and the per-payment and monthly maximums, under the keys the Dianchu pay
 * page reads from the same answer (age, every, all).
 */
public class OrderLimitBean {
    /**
     * A key missing from the answer leaves its field at 0.
     */
    @JSONField(name = "age")
    private int userAge;
    @JSONField(name = "every")
    private int onceMaximum;
    @JSONField(name = "all")
    private int monthMaximum;

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getOnceMaximum() {
        return onceMaximum;
    }

    public void setOnceMaximum(int onceMaximum) {
        this.onceMaximum = onceMaximum;
    }

    public int getMonthMaximum() {
        return monthMaximum;
    }

    public void setMonthMaximum(int monthMaximum) {
        this.monthMaximum = monthMaximum;
    }
}
