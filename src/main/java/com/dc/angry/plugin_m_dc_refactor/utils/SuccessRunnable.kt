/*
 * Timeout action for the aaid and oaid wait. When run, it completes the manager with whatever pair
 * the reference holds at that moment, so either id may still be null.
 */
package com.dc.angry.plugin_m_dc_refactor.utils

import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.arch.tuple.Tuple2
import java.util.concurrent.atomic.AtomicReference

internal class SuccessRunnable internal constructor(private val manager: DefaultAwaitManager<Tuple2<String, String>>, private val ref: AtomicReference<Tuple2<String, String>>) : Runnable {
    override fun run() {
        manager.withSuccess(ref.get())
    }
}
