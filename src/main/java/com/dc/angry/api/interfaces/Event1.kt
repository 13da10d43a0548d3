/*
 * Uses the same subscribe and dispatch scheme as Event0, but each subscriber receives the
 * dispatched value of type T.
 */
package com.dc.angry.api.interfaces

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action1

import java.util.LinkedList

class Event1<T> : IObservable1<T>, IEventDispatcher1<T> {

    private val linkedList = LinkedList<Action1<T>>()

    /**
     * Duplicates are allowed: subscribing one action twice makes it run twice per dispatch. Each
     * call of a returned remover removes only the first occurrence found.
     */
    override fun subscribe(subscriber1: Action1<T>): Action0 {
        linkedList.add(subscriber1)
        return object : Action0 {
            override fun call() {
                linkedList.remove(subscriber1)
            }
        }
    }

    override fun dispatch(v: T) {
        // Iterate over a snapshot so subscribers may unsubscribe while being called
        linkedList.toTypedArray().forEach { action ->
            try {
                action.call(v)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
