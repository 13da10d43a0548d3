/*
 * Lets an Action0 be invoked where a Kotlin () -> Unit function is expected.
 */
package com.dc.angry.inner.service.external

import com.dc.angry.base.arch.action.Action0

internal class UnitActionFunction(private val action: Action0) : () -> Unit {
  override fun invoke() {
    action.call()
  }
}
