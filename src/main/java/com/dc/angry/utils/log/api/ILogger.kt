/*
 * Declares the console logger behind the static log entry. It has eager format-string overloads
 * for each priority and lm overloads that add the calling file. Its lazy Func0 overloads take a
 * builder that yields the format string and an argument array that may be null.
 */
package com.dc.angry.utils.log.api

import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.tuple.Tuple2

/**
 * A console logger. Messages are format strings with their arguments; the Func0 overloads build
 * the message and its arguments only when the line is really printed.
 */
interface ILogger {

    /**
     * Priority of a line: debug, error, info, verbose and warn.
     */
    enum class P {
        /**
         * The lower-case names match the interface's short priority methods d, i, w and e.
         */
        d, e, i, v, w
    }

    /**
     * True writes through android.util.Log, false through the Logger library.
     */
    fun toggleSystemLog(toSystemLog: Boolean)

    /**
     * Nothing is printed unless debug mode is on.
     */
    fun toggleDebugMode(toDebug: Boolean)

    fun isDebugMode(): Boolean

    /**
     * Joins the parts into one debug line, prefixed with the calling file.
     */
    fun lm(vararg obj: Any?)

    /**
     * A debug line prefixed with the calling file.
     */
    fun lm(msg: String, vararg obj: Any?)

    /**
     * A line of the given priority prefixed with the calling file.
     */
    fun lm(priority: P, msg: String, vararg obj: Any?)

    fun d(msg: String, vararg obj: Any?)

    fun i(msg: String, vararg obj: Any?)

    fun w(msg: String, vararg obj: Any?)

    fun e(msg: String, vararg obj: Any?)

    fun d(arg: Func0<Tuple2<String, Array<out Any>?>>)

    fun i(arg: Func0<Tuple2<String, Array<out Any>?>>)

    fun w(arg: Func0<Tuple2<String, Array<out Any>?>>)

    fun e(arg: Func0<Tuple2<String, Array<out Any>?>>)
}
