/*
 * Plain holder of three ints with getters and setters and no checks. A field that is never set
 * reads 0, so a 0 limit cannot be told apart from an absent one here.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/**
 * What a pay plugin reports when anti-addiction refuses a payment: the player's age bracket and
 * the per-payment and monthly limits.
 */
public class PayResultBean {
    private int age;
    private int every;
    private int all;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getEvery() {
        return every;
    }

    public void setEvery(int every) {
        this.every = every;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }
}
