/*
 * Wraps an AccountServiceImpl so that its login helper's doOnErrorForAccount can be passed as a
 * Func1 error handler, returning the helper's task.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask

internal class DoOnErrorForAccountFunc(private val accountService: AccountServiceImpl) : Func1<ITask<AngryVoid>, Throwable> {

    override fun call(e: Throwable): ITask<AngryVoid> {
        return accountService!!.mLoginHelper!!.doOnErrorForAccount(e)
    }
}
