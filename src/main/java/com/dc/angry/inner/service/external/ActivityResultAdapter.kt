/*
 * Adapts a plain Kotlin function to the Action1 interface for an Int, Int, Intent? triple; call
 * passes the triple unchanged to that function.
 */
package com.dc.angry.inner.service.external

import android.content.Intent

import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.tuple.Tuple3

internal class ActivityResultAdapter<T>(
        private val function: (Tuple3<Int, Int, Intent?>) -> Unit
) : Action1<Tuple3<Int, Int, Intent?>> {

  override fun call(any: Tuple3<Int, Int, Intent?>) {
    dispatch(any)
  }

  protected fun dispatch(tuple: Tuple3<Int, Int, Intent?>) {
    function.invoke(tuple)
  }
}
