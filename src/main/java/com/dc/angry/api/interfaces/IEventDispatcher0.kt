/*
 * A single method with no argument and no result, so nothing comes back from subscribers.
 */
package com.dc.angry.api.interfaces

/**
 * Fires an event without a payload to its subscribers.
 */
interface IEventDispatcher0 {
    fun dispatch()
}
