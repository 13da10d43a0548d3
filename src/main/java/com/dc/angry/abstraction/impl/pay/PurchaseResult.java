/*
 * A mutable holder with public fields set by whoever reads the purchase; nothing here checks or
 * fills them.
 */
package com.dc.angry.abstraction.impl.pay;

/**
 * A platform purchase as the pay center checks it: the platform's product id, the payload the
 * order was made with, and the signed receipt.
 */
public class PurchaseResult {
    public String payId;
    public String developerPayload;
    public String signature;
    public String receipt;
}
