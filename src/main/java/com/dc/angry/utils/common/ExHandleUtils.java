/*
 * Renders a Throwable as the text printStackTrace would write, by printing it into a StringWriter
 * and returning that buffer.
 */
package com.dc.angry.utils.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text of exceptions for logs and reports.
 */
public final class ExHandleUtils {

    private ExHandleUtils() {
    }

    /**
     * The full stack trace of e, with its causes and suppressed exceptions, as printed by
     * printStackTrace; "" for null.
     */
    public static String exMsg(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // Makes sure everything printed has reached the StringWriter before its text is read.
        pw.flush();
        return sw.toString();
    }
}
