package com.dc.angry.api.bean.pay;

/**
 * One product as a payment uses it: the game's product, its configured price and the price the
 * pay platform gives for it.
 */
public class NativeProductInfo {
    //游戏侧商品id
    public String productId;
    //商品名
    public String productName;
    //配置的pay_id，即平台侧商品id
    public String configPayId;
    //配置的金额
    public float configAmount;
    //配置的货币
    public String configCurrency;
    //平台返回的金额
    public String remoteAmount;
    //平台返回的货币
    public String remoteCurrency;
    //平台返回的带货币的价格文本
    public String remotePrice;
}
