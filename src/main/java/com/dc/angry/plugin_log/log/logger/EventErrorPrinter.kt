/*
 * Prints the stack trace of any Throwable handed to this error callback.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.arch.action.Action1

internal object EventErrorPrinter : Action1<Throwable> {
    override fun call(e: Throwable) {
        e.printStackTrace()
    }
}
