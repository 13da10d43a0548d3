/*
 * Starts a thread at construction that sleeps 15000 ms and then runs the action, repeating until
 * stop interrupts it.
 */
package com.dc.angry.gateway.monitor

/**
 *  看门狗定时器
 */
class WatchdogTimer(action: () -> Unit) {

    private var time: Long = 15 * 1000L

    private val thread = object : Thread() {
        override fun run() {
            // Any exception, including one thrown by the action, ends the loop and the thread.
            try {
                while (true) {
                    sleep(time)
                    action.invoke()
                }
            } catch (exception: Exception) {
                // 线程被中断时退出循环
            }
        }
    }

    init {
        this.thread.start()
    }

    fun stop() {
        thread.interrupt()
    }
}
