/*
 * Holds the five values of one platform price, all as strings, behind plain getters and setters
 * with no checks or conversions. The payId is the key by which IConsumeProductManager looks one
 * up.
 */
package com.dc.angry.api.bean.pay;

/**
 * The price of one pay id as the pay platform gives it. Cached as JSON, so it keeps bean getters
 * and setters.
 */
public class RemoteProductItem {
    private String payId;
    /**
     * Text, not a number; parse it before any arithmetic.
     */
    private String amount;
    private String currency;
    private String price;
    private String name;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
