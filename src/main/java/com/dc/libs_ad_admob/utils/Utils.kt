/*
 * Maps the ad library's callback and preferences names onto the SDK's types. It also provides a
 * timer interface and a base for companions that build one instance lazily.
 */
package com.dc.libs_ad_admob.utils

import java.util.TimerTask

/** The ad library's callbacks are the SDK's own. */
typealias Action0 = com.dc.angry.base.arch.action.Action0
typealias Action1<T> = com.dc.angry.base.arch.action.Action1<T>
typealias Action3<A, B, C> = com.dc.angry.base.arch.action.Action3<A, B, C>
typealias Func0<R> = com.dc.angry.base.arch.func.Func0<R>

/** Saved flags in the app's default preferences (blankj, which the SDK initialises). */
typealias SPUtils = com.blankj.utilcode.util.SPUtils

/** Runs a task once after a delay in milliseconds. */
interface ITimer {
    fun schedule(task: TimerTask, delay: Long)
}

/**
 * The companion of a class made once from two arguments: [init] makes it (later calls give the
 * same one), [instance] gives it and fails before [init].
 */
abstract class Singleton2<T, A, B>(private val creator: (A, B) -> T) {
    @Volatile
    private var made: T? = null

    val instance: T
        get() = made ?: throw IllegalStateException("init must run first")

    /**
     * Double-checked on the volatile field: the creator runs until one call succeeds, and
     * arguments passed to later calls are ignored. If the creator throws, nothing is stored, so
     * the next init tries again.
     */
    fun init(a: A, b: B): T = made ?: synchronized(this) {
        made ?: creator(a, b).also { made = it }
    }
}
