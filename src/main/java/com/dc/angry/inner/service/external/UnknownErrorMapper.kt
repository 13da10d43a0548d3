/*
 * Maps any throwable to a failed string task whose DcEx is COMMON_UNKNOWN, built from that
 * throwable and its message.
 */
package com.dc.angry.inner.service.external

import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.ex.DcEx
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

internal object UnknownErrorMapper : Func1<ITask<String>, Throwable> {
  override fun call(ex: Throwable): ITask<String> {
    return Tasker.error(DcEx.DcCommonExFactory.COMMON_UNKNOWN.create(ex, null, ex.message))
  }
}
