/*
 * Holds the result as three fixed values set once in the constructor. The success flag comes from
 * the caller, not from response here.
 */
package com.dc.angry.abstraction.impl.pay;

/**
 * What a pay platform answered to a query: its response code and message, and whether that code
 * means success.
 */
public class IabCommonResult {
    private final int response;
    private final String message;
    private final boolean isSuccess;

    public IabCommonResult(int response, String message, boolean isSuccess) {
        this.response = response;
        this.message = message;
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    /** The platform answered, so no exception stands behind the result. */
    public Throwable getException() {
        // This is always null, so a caller checking getException alone never sees a failure;
        // isSuccess is the flag to read.
        return null;
    }
}
