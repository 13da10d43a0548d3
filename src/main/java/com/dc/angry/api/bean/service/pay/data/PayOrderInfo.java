/*
 * Mutable record of one payment order: id, sandbox flag, amount, currency, whether the price came
 * from local config, and whether the order came from an unconsumed purchase. The two-argument
 * constructor leaves amount at 0 and currency null, while priceFromLocalConfig keeps its
 * initializer value true. The four-argument constructor delegates to the five-argument one with
 * true. isFromUnconsumedOrder starts false and changes only through its setter.
 */
package com.dc.angry.api.bean.service.pay.data;

public class PayOrderInfo {
    // 是否是沙箱测试支付
    private boolean isSandBoxPay;
    // 订单ID
    private String orderId;
    private boolean priceFromLocalConfig = true; // 默认价格来自本地配置
    // 支付金额
    private float payAmount;
    // 支付货币
    private String payCurrency;
    //是否是由未消耗订单过来的订单
    private boolean isFromUnconsumedOrder = false;

    /**
     * Example: new PayOrderInfo("A1", false) gives payAmount 0.0, payCurrency null,
     * priceFromLocalConfig true and isFromUnconsumedOrder false.
     */
    public PayOrderInfo(String orderId, boolean isSandBoxPay) {
        this.orderId = orderId;
        this.isSandBoxPay = isSandBoxPay;
    }

    public PayOrderInfo(String orderId, boolean isSandBoxPay, float payAmount, String payCurrency, boolean priceFromLocalConfig) {
        this.orderId = orderId;
        this.isSandBoxPay = isSandBoxPay;
        this.payAmount = payAmount;
        this.payCurrency = payCurrency;
        this.priceFromLocalConfig = priceFromLocalConfig;
    }
    public boolean isPriceFromLocalConfig() {
        return priceFromLocalConfig;
    }

    public void setPriceFromLocalConfig(boolean priceFromLocalConfig) {
        this.priceFromLocalConfig = priceFromLocalConfig;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    /**
     * Passes true, so only callers of the five-argument form can mark a price as not coming from
     * local config.
     */
    public PayOrderInfo(String orderId, boolean isSandBoxPay, float payAmount, String payCurrency){
        this(orderId, isSandBoxPay, payAmount, payCurrency, true);
    }
    public void setIsFromUnconsumedOrder(boolean isFromUnconsumedOrder) {
        this.isFromUnconsumedOrder = isFromUnconsumedOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isFromUnconsumedOrder() {
        return isFromUnconsumedOrder;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public boolean isSandBoxPay() {
        return isSandBoxPay;
    }

    public void setSandBoxPay(boolean sandBoxPay) {
        isSandBoxPay = sandBoxPay;
    }
}
