/*
 * The three overloads let a caller give the cause, sub code and sub message, or only the cause, or
 * nothing.
 */
package com.dc.angry.base.ex;

/**
 * Builds one kind of DcEx. The factories are enums whose constants fix the main code and main
 * message; the arguments give the cause and the plugin's sub code and sub message.
 */
public interface IExFactory<E extends DcEx> {
    E create(Throwable cause, Integer subCode, String subMessage);

    E create(Throwable cause);

    E create();
}
