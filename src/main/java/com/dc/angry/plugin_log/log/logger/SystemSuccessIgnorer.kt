/*
 * Success callback for system-log writes; it ignores the Void result.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.arch.action.Action1

internal object SystemSuccessIgnorer : Action1<Void> {
    override fun call(v: Void?) {}
}
