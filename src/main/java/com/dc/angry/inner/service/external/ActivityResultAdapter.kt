package com.dc.angry.inner.service.external

import android.content.Intent

import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.tuple.Tuple3

internal class ActivityResultAdapter<T>(
        private val function: (Tuple3<Int, Int, Intent?>) -> Unit
) : Action1<Any> {

  override fun call(any: Any) {
    // The payload must be a Tuple3. Any other type throws ClassCastException here.
    dispatch(any as Tuple3<Int, Int, Intent?>)
  }

  protected fun dispatch(tuple: Tuple3<Int, Int, Intent?>) {
    function.invoke(tuple)
  }
}
