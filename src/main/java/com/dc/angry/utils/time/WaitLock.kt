/*
 * Coordinates attempts through a one-count latch, which opens on the last failure, the first
 * success, or a count of zero. remaining counts the failures still allowed, interrupted records a
 * success, and ended marks that lockWithExpect has returned.
 */
package com.dc.angry.utils.time

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Blocks one thread until the first of several parallel attempts succeeds, or all have failed.
 *
 * Each failed attempt calls [tick]; the first successful one calls [interrupt]. [lockWithExpect]
 * waits for either and tells which. A [timeoutMillis] above 0 caps the wait; 0 waits with no cap.
 * After the wait ends for any reason, [terminated] is true, so late results can be dropped.
 */
class WaitLock @JvmOverloads constructor(count: Int, private val timeoutMillis: Int = 0) {

    private val remaining = AtomicInteger(count)
    private val latch = CountDownLatch(1)
    private val interrupted = AtomicBoolean(false)
    private val ended = AtomicBoolean(false)

    init {
        // With nothing to wait for, lockWithExpect returns false at once.
        if (count <= 0) {
            latch.countDown()
        }
    }

    /**
     * One attempt failed. When every attempt has failed, the wait ends with false.
     */
    fun tick() {
        // For example, with WaitLock(3) the third tick takes remaining to 0 and opens the latch.
        // Later ticks go below 0 and count down a latch that is already open, which does nothing.
        if (remaining.decrementAndGet() <= 0) {
            latch.countDown()
        }
    }

    /**
     * An attempt succeeded: the wait ends with true. Returns false when another attempt had
     * already reported its success, so of successes that come together only one wins.
     */
    fun interrupt(): Boolean {
        val first = interrupted.compareAndSet(false, true)
        // A later success also counts down here; the latch is already open by then and stays open.
        latch.countDown()
        return first
    }

    /**
     * True once a success was reported, every attempt failed, or the wait has ended.
     */
    fun terminated(): Boolean {
        return interrupted.get() || ended.get() || latch.count == 0L
    }

    /**
     * Blocks until [interrupt], the last [tick] or the timeout. Returns true only if an attempt
     * succeeded. An interrupt of the waiting thread also ends the wait, keeping its interrupt flag.
     */
    fun lockWithExpect(): Boolean {
        try {
            if (timeoutMillis > 0) {
                latch.await(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
            } else {
                latch.await()
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        ended.set(true)
        // A timeout returns false unless a success was reported in the meantime; two ticks and
        // then interrupt on WaitLock(3) return true.
        return interrupted.get()
    }
}
