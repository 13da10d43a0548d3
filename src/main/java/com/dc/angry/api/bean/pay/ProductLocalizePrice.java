/*
 * Plain public-field holder: amount and currency kept apart, price as one display string.
 */
package com.dc.angry.api.bean.pay;

/**
 * The platform's price of one product, as handed to the game.
 */
public class ProductLocalizePrice {
    public String productId;
    public String amount;
    public String currency;
    //带货币的价格文本，例如 "USD0.99"
    public String price;
}
