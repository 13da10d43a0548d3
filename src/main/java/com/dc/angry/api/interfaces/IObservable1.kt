/*
 * Like its payload-free form, but each subscriber is an Action1<T> that receives the value. Keep
 * the returned Action0 to unsubscribe.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action1

/**
 * An event with a payload that can be subscribed to. Calling the returned action unsubscribes.
 */
interface IObservable1<T> {
    fun subscribe(subscriber1: Action1<T>): Action0
}
