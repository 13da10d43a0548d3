/*
 * Keeps an ordered list of no-argument subscribers and calls them in subscription order on each
 * dispatch. Subscribe returns an action that removes that subscriber again.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0

import java.util.LinkedList

class Event0 : IEventDispatcher0, IObservable0 {

    private val linkedList = LinkedList<Action0>()

    override fun subscribe(subscriber0: Action0): Action0 {
        linkedList.add(subscriber0)
        return object : Action0 {
            override fun call() {
                linkedList.remove(subscriber0)
            }
        }
    }

    /**
     * A subscriber that throws an Exception is logged and skipped, so later subscribers still run.
     * Subscribers added during a dispatch first run on the next one.
     */
    override fun dispatch() {
        // Iterate over a snapshot so subscribers may unsubscribe while being called
        linkedList.toTypedArray().forEach { action ->
            try {
                action.call()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
