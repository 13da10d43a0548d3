/*
 * An error handler that discards the error it receives and returns a failed task holding the error
 * given at construction, so handleLoginError reports the original failure.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.service.external.ILoginService.UserInfo
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

internal class ConstantErrorFunc(private val error: Throwable) : Func1<ITask<UserInfo>, Throwable> {
    override fun call(e: Throwable): ITask<UserInfo> {
        return Tasker.error(error)
    }
}
