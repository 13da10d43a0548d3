/*
 * A Func0 that logs a login-start event for "tokenLogin" with a false flag; call() only delegates
 * to startLogin().
 */
package com.dc.angry.inner.service.helper.account

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.base.arch.func.Func0

/**
 * 开始登录，埋点。
 */
internal object LoginStartFunc : Func0<Unit> {
    override fun call() {
        startLogin()
    }
    fun startLogin() {
        LoginEventDelegate.logLoginStart( "tokenLogin", false)
    }

}
