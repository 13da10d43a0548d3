/*
 * getUserMessage is meant for display, while getCode may be null when no business code applies.
 */
package com.dc.angry.base.ex;

/**
 * An exception that carries a business code and a message meant for the user. The code is boxed
 * and may be null.
 */
public interface IBusinessCodeException {
    Integer getCode();

    String getUserMessage();
}
