/*
 * The error handler given to retryWhen in bind and getBindingList. It forwards each error to
 * handleLoginError, which acts only on user-center code 342.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.api.service.external.ILoginService.UserInfo
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask

/**
 * 通过一些自动化的方式从进入的异常中恢复
 */
internal class RecoverFromErrorFunc(private val accountService: AccountServiceImpl) : Func1<ITask<UserInfo>, Throwable> {

    override fun call(e: Throwable): ITask<UserInfo> {
        return accountService!!.handleLoginError(e)
    }
}
