/*
 * Forwards log calls to one shared ConsoleLog. It first turns a null message into "null" and null
 * varargs into a shared empty array, so these overloads never hand nulls to the logger. Debug mode
 * is a single global switch, read and set through that same logger.
 */
package com.dc.angry.utils.log;

import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.utils.log.api.ILogger;

/**
 * Static entry to the SDK's console log. Every call goes to one ConsoleLog, which prints only in
 * debug mode. Debug mode is off until toggleDebugMode(true) is called, so by default nothing is
 * printed and the Func0 message builders are never run.
 * <p>
 * Messages are format strings: d("order %s failed", id). A null message prints as "null" and null
 * args as no args, instead of throwing.
 */
public final class Agl {

    /**
     * Shared by every call that passes null args, so no array is allocated for them.
     */
    private static final Object[] NO_ARGS = new Object[0];

    /**
     * Static and final, so debug mode and every other setting of this logger are shared by all
     * callers in the process.
     */
    private static final ILogger LOGGER = new ConsoleLog();

    private Agl() {
    }

    public static boolean isDebugMode() {
        return LOGGER.isDebugMode();
    }

    public static void toggleDebugMode(boolean toDebug) {
        LOGGER.toggleDebugMode(toDebug);
    }

    /**
     * The parts are joined with no separator, e.g. lm("code=", 3) prints "code=3".
     */
    public static void lm(Object... parts) {
        LOGGER.lm(parts == null ? NO_ARGS : parts);
    }

    public static void lm(String msg, Object... args) {
        LOGGER.lm(text(msg), args(args));
    }

    public static void d(String msg, Object... args) {
        LOGGER.d(text(msg), args(args));
    }

    public static void i(String msg, Object... args) {
        LOGGER.i(text(msg), args(args));
    }

    public static void w(String msg, Object... args) {
        LOGGER.w(text(msg), args(args));
    }

    public static void e(String msg, Object... args) {
        LOGGER.e(text(msg), args(args));
    }

    /**
     * The builder gives the format string and its args, and runs only when the line is printed.
     */
    public static void d(Func0<Tuple2<String, Object[]>> arg) {
        // A null builder is dropped here, so nothing is printed and the logger never sees a null.
        if (arg != null) {
            LOGGER.d(arg);
        }
    }

    public static void i(Func0<Tuple2<String, Object[]>> arg) {
        if (arg != null) {
            LOGGER.i(arg);
        }
    }

    public static void w(Func0<Tuple2<String, Object[]>> arg) {
        if (arg != null) {
            LOGGER.w(arg);
        }
    }

    public static void e(Func0<Tuple2<String, Object[]>> arg) {
        if (arg != null) {
            LOGGER.e(arg);
        }
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    private static Object[] args(Object[] args) {
        return args == null ? NO_ARGS : args;
    }
}
