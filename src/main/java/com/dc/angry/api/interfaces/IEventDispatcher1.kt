/*
 * dispatch takes one value of type T and returns nothing.
 */
package com.dc.angry.api.interfaces

/**
 * Fires an event with a payload to its subscribers.
 */
interface IEventDispatcher1<T> {
    fun dispatch(v: T)
}
