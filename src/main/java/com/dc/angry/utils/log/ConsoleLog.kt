/*
 * Forwards formatted messages, only while debug mode is on, to one of two back ends:
 * android.util.Log under a fixed tag, or the pretty-printing Logger library configured in the
 * constructor. The constructor builds, for each back end, a map from priority to output action and
 * stores both maps in a SparseArray. Every public log method wraps its work in an Action0; call()
 * runs it only in debug mode and swallows errors, and getLogAction picks the map by the system-log
 * flag and the action by priority. The lm overloads also prefix a bracketed caller file name.
 */
package com.dc.angry.utils.log

import android.util.SparseArray
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.utils.log.api.ILogger
import com.dc.angry.utils.log.api.ILogger.P
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class ConsoleLog : ILogger {
    private var isSystemLog: Boolean = false
    private var isDebugMode: Boolean = false
    /**
     * Index 0 holds the android.util.Log actions and index 1 holds the Logger library actions;
     * _getLogger chooses between them.
     */
    private val loggerMap = SparseArray<Map<P, Action2<String, Array<out Any?>?>>>()
    private val TAG = "SDK-B-Z-S: "
    private fun createMessage(message: String, args: Array<out Any?>?): String {
        // Formats only when arguments exist, so a message such as "50%" logged with no arguments
        // passes through untouched instead of being fed to String.format.
        return if (args == null || args.isEmpty()) message else String.format(
                message, *args)
        }
    init {
        val formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false)
                .methodCount(1)
                .methodOffset(6)
                .tag(TAG).build()
        // Registers an adapter on the library's global Logger, so every ConsoleLog that is created
        // adds another adapter.
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))

        val systemMap = HashMap<P, Action2<String, Array<out Any?>?>>()
        systemMap[P.d] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                android.util.Log.d(TAG, createMessage(s, os))
            }

        }
        systemMap[P.e] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                android.util.Log.e(TAG, createMessage(s, os))
            }

        }
        systemMap[P.i] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                android.util.Log.i(TAG, createMessage(s, os))
            }

        }
        systemMap[P.v] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                android.util.Log.v(TAG, createMessage(s, os))
            }

        }
        systemMap[P.w] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                android.util.Log.w(TAG, createMessage(s, os))
            }

        }
        loggerMap.put(0, systemMap)
        val consoleMap = HashMap<P, Action2<String, Array<out Any?>?>>()
        consoleMap[P.d] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                // A null argument array becomes an empty one because the spread operator cannot
                // take null.
                Logger.d(s, *(os ?: emptyArray<Any?>()))
            }

        }
        consoleMap[P.e] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                Logger.e(s, *(os ?: emptyArray<Any?>()))
            }

        }
        consoleMap[P.i] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                Logger.i(s, *(os ?: emptyArray<Any?>()))
            }

        }
        consoleMap[P.v] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                Logger.v(s, *(os ?: emptyArray<Any?>()))
            }

        }
        consoleMap[P.w] = object : Action2<String, Array<out Any?>?> {
            override fun call(s: String, os: Array<out Any?>?) {
                Logger.w(s, *(os ?: emptyArray<Any?>()))
            }

        }
        loggerMap.put(1, consoleMap)
    }

    override fun toggleSystemLog(toSystemLog: Boolean) {
        this.isSystemLog = toSystemLog
    }

    override fun toggleDebugMode(toDebug: Boolean) {
        this.isDebugMode = toDebug
    }

    override fun isDebugMode(): Boolean {
        return isDebugMode
    }

    private fun getClassName(): String {
        // Frame 5 of the current stack is taken as the caller, and its file name is stripped of
        // .java or .kt, e.g. "MainActivity.kt" gives "[MainActivity]". With fewer than six frames,
        // the simple name of this class is used instead.
        val className = if (isDebugMode) {
            val stackTrace = Thread.currentThread().stackTrace
            if (stackTrace.size > 5) {
                val element = stackTrace[5]
                val fileName = element.fileName
                "[${fileName.replace("(\\.java|\\.kt)".toRegex(), "")}]"
            } else "[${javaClass.simpleName}]"
        } else ""
        return className
    }


    /**
     * Concatenates all arguments with no separator, e.g. lm("id=", 5, null) logs "id=5null" at
     * debug level, and passes null instead of format arguments.
     */
    override fun lm(vararg obj: Any?) {
        var sb = StringBuilder()
        obj.forEach { sb.append(it) }
        call(object : Action0 {
            override fun call() {
                getLogAction(P.d).call(getClassName() + sb.toString(), null)
            }

        })
    }

    override fun lm(msg: String, vararg obj: Any?) {
        call(object : Action0 {
            override fun call() {
                getLogAction(P.d).call(getClassName() + msg, obj)
            }

        })
    }

    override fun lm(priority: P, msg: String, vararg obj: Any?) {
        call(object : Action0 {
            override fun call() {

                getLogAction(priority).call(getClassName() + msg, obj)
            }

        })
    }

    /**
     * Unlike the lm overloads, d, i, w and e log the message without the file-name prefix.
     */
    override fun d(msg: String, vararg obj: Any?) {
        call(object : Action0 {
            override fun call() {
                getLogAction(P.d).call(msg, obj)
            }

        })
    }

    override fun i(msg: String, vararg obj: Any?) {
        call(object : Action0 {
            override fun call() {
                getLogAction(P.i).call(msg, obj)
            }

        })
    }

    override fun w(msg: String, vararg obj: Any?) {
        call(object : Action0 {
            override fun call() {
                getLogAction(P.w).call(msg, obj)
            }

        })
    }

    override fun e(msg: String, vararg obj: Any?) {
        call(object : Action0 {
            override fun call() {
                getLogAction(P.e).call(msg, obj)
            }

        })
    }

    /**
     * The supplier is invoked only inside call(), so building the message and its arguments costs
     * nothing when debug mode is off.
     */
    override fun d(arg: Func0<Tuple2<String, Array<out Any>?>>) {
        call(object : Action0 {
            override fun call() {
                var tuple= argStruct(arg)
                getLogAction(P.d).call(tuple.item1, tuple.item2)
            }

        })
    }

    override fun i(arg: Func0<Tuple2<String, Array<out Any>?>>) {
        call(object : Action0 {
            override fun call() {
                var tuple= argStruct(arg)
                getLogAction(P.i).call(tuple.item1, tuple.item2)
            }

        })
    }

    override fun w(arg: Func0<Tuple2<String, Array<out Any>?>>) {
        call(object : Action0 {
            override fun call() {
                var tuple= argStruct(arg)
                getLogAction(P.w).call(tuple.item1, tuple.item2)
            }

        })
    }

    override fun e(arg: Func0<Tuple2<String, Array<out Any>?>>) {
        call(object : Action0 {
            override fun call() {
                var tuple= argStruct(arg)
                getLogAction(P.e).call(tuple.item1, tuple.item2)
            }

        })
    }

    /**
     * Replaces a null argument array with an empty one and keeps the message unchanged.
     */
    private fun argStruct(arg: Func0<Tuple2<String, Array<out Any>?>>): Tuple2<String, Array<out Any>?>{
        var tuple= arg.call()
        if(tuple.item2==null){
            return Tuple2(tuple.item1, emptyArray<Any>())
        }
        return tuple
    }

    /**
     * Every log method funnels through here, so nothing, not even errors, is logged unless debug
     * mode is on. Any Throwable from formatting or a back end, such as one from a bad format
     * string, is printed rather than thrown to the caller.
     */
    private fun call(action: Action0) {
        if (isDebugMode) {
            try {
                action.call()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun _getLogger(): Map<P, Action2<String, Array<out Any?>?>> {
        // The system-log flag starts false, so output goes to the Logger library until
        // toggleSystemLog(true) selects android.util.Log.
        val index = if (!isSystemLog) 1 else 0
        return loggerMap.get(index)
    }

    private fun getLogAction(level: P): Action2<String, Array<out Any?>?> {
        // getValue throws for a priority missing from the map. Only d, e, i, v and w are
        // registered, and call() catches the exception.
        return _getLogger().getValue(level)
    }
}
