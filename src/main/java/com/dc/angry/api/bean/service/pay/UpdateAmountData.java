package com.dc.angry.api.bean.service.pay;

/**
 * The pay center's answer to sync/UpdateSp. The SDK only waits for it and reads nothing from it.
 */
public class UpdateAmountData {
}
