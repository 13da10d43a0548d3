/*
 * Wraps a Kotlin lambda as a Runnable that calls it on run.
 */
package com.dc.angry.gateway.monitor

internal class InvokeRunnable(private val action: () -> Unit): Runnable {
    override fun run() {
        this.action.invoke()
    }

}
