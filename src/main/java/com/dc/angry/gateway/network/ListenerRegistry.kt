/*
 * Manages a set of Listener callbacks: add one, remove one, or remove all.
 */
package com.dc.angry.gateway.network

interface ListenerRegistry {
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun clearListeners()
}
