/*
 * The exception is unchecked, so it travels through callbacks undeclared. It exposes the platform
 * response as its business code and the message as both the exception text and the user text.
 */
package com.dc.angry.abstraction.impl.pay.exception;

import com.dc.angry.base.ex.IBusinessCodeException;

/** The pay platform refused a query for its purchases; the code is the platform's response. */
public class PayQueryException extends RuntimeException implements IBusinessCodeException {
    private final int response;
    private final String userMessage;

    public PayQueryException(int response, String message, Throwable exception) {
        super(message, exception);
        this.response = response;
        this.userMessage = message;
    }

    @Override
    public Integer getCode() {
        // The int is boxed, so the code is never null.
        return response;
    }

    @Override
    public String getUserMessage() {
        return userMessage;
    }
}
