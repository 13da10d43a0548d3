/*
 * Adds an authentication step after each third-party login and links its result to the
 * anti-addiction manager through role events. afterThirdLogin authenticates and pairs that result
 * with the login result. It stores the pair in a single role-event handler, which is registered
 * with mEventService the first time and only updated after that. The handler starts the manager's
 * time-limit check when a role is created or logged in, and releases the manager on role logout.
 */
package com.dc.angry.abstraction.impl.login

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.IAuthenticateService
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IEventInnerService
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.TaskUtil
import com.dc.plugin_extra_antiaddiction.AntiAddictionManager

abstract class BaseThirdAntiLoginService : BaseThirdLoginService() {

    /**
     * Role codes matched in AntiAddictionAction.call: 1 and 2 start the time-limit check, 5
     * releases the manager, and any other code does nothing.
     */
    val ROLE_CREATE = 1
    val ROLE_LOGIN = 2
    val ROLE_LOGOUT = 5

    lateinit var mEventService: IEventInnerService

    /** The one role-event action of this service; each login hands it that login's result. */
    private var antiAddictionAction: AntiAddictionAction? = null

    abstract fun getAuthenticateService(): IAuthenticateService

    /**
     * Maps the authentication "IsAdult" value to the status expected by the anti-addiction manager.
     */
    open fun getAuthStatus(isAdult: Int): Int {
        // For example, 1 becomes 2, 2 becomes 1, and any other value, such as 0 or 3, becomes 0.
        return when (isAdult) {
            1 -> 2
            2 -> 1
            else -> 0
        }
    }

    override fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<ILoginHelper.LoginResultInfo> {
        return Tasker.just(loginResultInfo)
                .map {
                    LoginEventDelegate.logLoginAntiStart()
                    it
                }.taskMap {
                    // combine yields a Tuple2 whose item1 is the authentication info and item2 the
                    // login result, the order AntiAddictionAction reads them in.
                    val auth = getAuthenticateService().authenticate(false, loginResultInfo)
                    TaskUtil.combine(auth, it)
                }.map {
                    // Only the first successful login creates and registers the handler; later
                    // logins swap its tuple, so role events always see the latest login and the
                    // handler is never registered twice.
                    val action = antiAddictionAction
                    if (action != null) {
                        action.tuple = it
                    } else {
                        antiAddictionAction = AntiAddictionAction(this, it)
                        mEventService.registerRoleEvent(antiAddictionAction!!)
                    }
                    it
                }
                .map { it.item2 }
                .doOnError {
                    // Both branches log; for AuthEx the handler returns a successful task with the
                    // original login result, for anything else an error task with the same
                    // exception.
                    if (it is IAuthenticateService.AuthEx) {
                        LoginEventDelegate.logLoginAntiErr(it)
                        Tasker.success(loginResultInfo)
                    } else {
                        LoginEventDelegate.logLoginAntiErr(it)
                        Tasker.error(it)
                    }
                }.toTask()

    }

    /**
     * Handles every role event after a successful authentication, using the values of the latest
     * such login.
     */
    private class AntiAddictionAction(
            private val service: BaseThirdAntiLoginService,
            var tuple: Tuple2<IAuthenticateService.AuthReturnInfo, ILoginHelper.LoginResultInfo>) : Action2<Int, IPayService.Role> {
        override fun call(role: Int, ignore: IPayService.Role) {
            when (role) {
                service.ROLE_CREATE, service.ROLE_LOGIN -> {
                    val antiAddictionManager = AntiAddictionManager.getInstance()
                    val uid = tuple.getItem2().uid
                    val status = service.getAuthStatus(tuple.getItem1().IsAdult)
                    val action = Action0 {
                        service.mNotifyService.notify("anti_addiction_confirm",
                                service.getServiceProvider(),
                                null)
                    }
                    // The manager receives the uid, the mapped status and a callback that sends
                    // the "anti_addiction_confirm" notification under this service's provider
                    // name.
                    antiAddictionManager.dealDcTimeLimit(uid, status, action)
                }
                service.ROLE_LOGOUT -> AntiAddictionManager.getInstance().release()
            }
        }
    }

}
