/*
 * Logs a dump of each login error through LoginEventDelegate and then returns a failed task.
 * User-center errors with code 345 or 346 become ACCOUNT_REFRESH_TOKEN_INVALID, with the original
 * as cause and its code and user message kept. Any other error passes through unchanged.
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID
import com.dc.angry.api.service.external.ILoginService.UserInfo
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.ex.DcEx
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * 登录错误，埋点，并不直接消费。
 */
internal object LoginErrorFunc : Func1<ITask<UserInfo>, Throwable> {
    override fun call(e: Throwable): ITask<UserInfo> {
        val msg = DcEx.dump(e)
        LoginEventDelegate.logLoginError(msg)
        if (e is ILoginHelper.UserCenterException) {
            // The range is inclusive, so exactly 345 and 346 match; for example, 344 and 347 fall
            // through.
            if ((e.code in 345..346)) {
                return Tasker.error(ACCOUNT_REFRESH_TOKEN_INVALID.create(e, e.code, e.userMessage))
            }
        }
        return Tasker.error(e)
    }

}
