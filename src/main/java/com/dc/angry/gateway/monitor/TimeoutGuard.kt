/*
 * At construction, hands an action to TimeoutLock.asyncWait with a delay that defaults to 15000
 * ms; stop cancels through the same Runnable instance that was registered.
 */
package com.dc.angry.gateway.monitor

import com.dc.angry.utils.time.TimeoutLock

/**
 * 超时执行监控
 */
class TimeoutGuard(action: () -> Unit, time: Long = 15 * 1000L) {

    private val stopAction: () -> Unit
    init {
        val runnable = InvokeRunnable(action)
        this.stopAction = {
            TimeoutLock.cancel(runnable)
        }

        TimeoutLock.asyncWait(time, runnable)
    }

    fun stop() {
        this.stopAction.invoke()
    }
}
