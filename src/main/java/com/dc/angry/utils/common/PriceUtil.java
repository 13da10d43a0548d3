/*
 * Handles order amounts: price formats a double through BigDecimal as display text, and amount
 * chooses between the store's amount text and the configured float.
 */
package com.dc.angry.utils.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts of products and orders.
 */
public final class PriceUtil {

    private PriceUtil() {
    }

    /**
     * The amount as plain decimal text, rounded half up to 2 places, with no trailing zeros and no
     * grouping, whatever the locale: 1.99 gives "1.99", 4.5 gives "4.5", 120.0 gives "120" and
     * 0.999 gives "1". NaN and infinities give "0".
     */
    public static String price(double amount) {
        if (Double.isNaN(amount) || Double.isInfinite(amount)) {
            return "0";
        }
        // BigDecimal.valueOf goes through Double.toString, so 1.005 rounds to 1.01; the exact
        // binary value lies just below 1.005. After stripTrailingZeros, 120.00 becomes 1.2E+2,
        // which toPlainString prints as "120".
        BigDecimal value = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any amount that rounds to zero, such as 0.004 or -0.004, gives "0".
        if (value.signum() == 0) {
            return "0";
        }
        return value.toPlainString();
    }

    /**
     * The amount an order was paid in: the store's remote amount when it is a number, otherwise the
     * amount from the local product config. For example (6.0, "4.99") gives 4.99 and (6.0, "4,99")
     * or (6.0, null) gives 6.0.
     */
    public static float amount(float configAmount, String remoteAmount) {
        if (remoteAmount != null) {
            try {
                float remote = Float.parseFloat(remoteAmount.trim());
                // parseFloat accepts "NaN" and "Infinity", so those texts are turned away here and
                // the config amount is used instead.
                if (!Float.isNaN(remote) && !Float.isInfinite(remote)) {
                    return remote;
                }
            } catch (NumberFormatException e) {
                // Not a number: keep the config amount.
            }
        }
        return configAmount;
    }
}
