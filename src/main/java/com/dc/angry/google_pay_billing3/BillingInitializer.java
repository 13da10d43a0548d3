/*
 * Billing operations plus an init step that binds them to a Context.
 */
package com.dc.angry.google_pay_billing3;

import android.content.Context;

public interface BillingInitializer extends BillingOperations{
    void init(Context context);
}
