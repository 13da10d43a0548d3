/*
 * Immutable product entry read from backend JSON. Fastjson builds it through the @JSONCreator
 * constructor by matching the snake_case keys pay_id, amount, currency, remote_amount and
 * remote_currency to its parameters. The annotated getters write the same keys back when the
 * object is serialized. All fields are final, so values are fixed once parsed.
 */
package com.dc.angry.api.bean.pay;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 这个类是从后端获取产品item用的
 */
public class ProductItem {
    //对应pay_id
    private final String payId;
    //对应amount
    private final float amount;
    //对应currency
    private final String currency;
    //对应remote_amount
    private final String remote_amount;
    //对应remote_currency
    private final String remote_currency;

    /**
     * Amount arrives as a float, but remote_amount is taken as a String, so the remote price is
     * kept as received text and never converted to a number here.
     */
    @JSONCreator
    public ProductItem(@JSONField(name = "pay_id") String payId,
                       @JSONField(name = "amount") float amount,
                       @JSONField(name = "currency") String currency,
                       @JSONField(name = "remote_amount") String remote_amount,
                       @JSONField(name = "remote_currency") String remote_currency){
        this.payId = payId;
        this.amount = amount;
        this.currency = currency;
        this.remote_amount = remote_amount;
        this.remote_currency = remote_currency;
    }

    @JSONField(name = "pay_id")
    public String getPayId() {
        return payId;
    }

    @JSONField(name = "amount")
    public float getAmount() {
        return amount;
    }

    @JSONField(name = "currency")
    public String getCurrency() {
        return currency;
    }

    /**
     * The explicit JSON name pins the serialized key to remote_amount whatever bean property name
     * fastjson would derive from this underscored getter.
     */
    @JSONField(name= "remote_amount")
    public String getRemote_amount(){
        return remote_amount;
    }

    @JSONField(name = "remote_currency")
    public String getRemote_currency(){
        return remote_currency;
    }
}
