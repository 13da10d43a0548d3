/*
 * Bean with getters and setters named after the answer's snake_case keys. It does no conversion,
 * so price stays text and the creation time stays in seconds.
 */
package com.dc.angry.api.bean.service.pay.data;

/**
 * One order as the pay center's order query returns it. provider is not sent by the pay center:
 * the SDK stamps it with the channel that asked.
 */
public class OrderInfo {
    private String order_id;
    private String product_id;
    private String price;
    // 秒级时间戳
    private long create_order_time;
    private String provider;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Seconds, not milliseconds: multiply by 1000 for Date or System.currentTimeMillis, so
     * 1700000000 becomes 1700000000000.
     */
    public long getCreate_order_time() {
        return create_order_time;
    }

    public void setCreate_order_time(long create_order_time) {
        this.create_order_time = create_order_time;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * The only field filled after parsing; it stays null until this is called.
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }
}
