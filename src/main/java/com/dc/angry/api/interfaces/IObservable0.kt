/*
 * Keep the returned Action0, since this interface offers no other way to unsubscribe.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0

/**
 * An event without a payload that can be subscribed to. Calling the returned action unsubscribes.
 */
interface IObservable0 {
    fun subscribe(subscriber0: Action0): Action0
}
