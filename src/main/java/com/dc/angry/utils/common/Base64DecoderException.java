/*
 * Checked exception that Base64.decode throws; its message names the broken rule and, where known,
 * the index.
 */
package com.dc.angry.utils.common;

/**
 * Thrown by {@link Base64#decode(String)} for text that is not Base64.
 */
public class Base64DecoderException extends Exception {

    public Base64DecoderException(String message) {
        super(message);
    }

    public Base64DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
