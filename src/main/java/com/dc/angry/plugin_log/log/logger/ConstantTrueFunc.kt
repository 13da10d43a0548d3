/*
 * Maps any result, null included, to true so the upload loop continues.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.arch.func.Func1

internal object ConstantTrueFunc : Func1<Boolean, Void?> {
    override fun call(r: Void?): Boolean = toTrue(r)

    private fun toTrue(ignore: Void?): Boolean = true
}
