/*
 * Reports a null success to the wrapped await each time it runs.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.task.IAwait

internal class DelayedSuccessRunnable(private val await: IAwait<Void?>) : Runnable {
    override fun run() {
        await.onSuccess(null)
    }
}
