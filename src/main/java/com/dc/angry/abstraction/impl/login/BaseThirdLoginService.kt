/*
 * Runs a third-party login as one task chain: send a start notification, log in through the social
 * service, and exchange its uid and token through the login helper. The result then passes through
 * afterThirdLogin before a UserInfo is built and an end notification is sent. It also relays
 * user-state events: one bridge listener is registered with the social service while this service
 * has any listeners, and it forwards logins and logouts to all of them. After a logout, a login
 * reported by the social service goes through the same helper and afterThirdLogin steps and is
 * forwarded as an account switch.
 */
package com.dc.angry.abstraction.impl.login

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.ex.DcEx
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

abstract class BaseThirdLoginService : ILoginService {

    lateinit var mAndroidService: IAndroidService
    lateinit var mUserService: IUserService
    lateinit var mLoginHelper: ILoginHelper
    lateinit var mNotifyService: INotifyService

    private val listeners = ArrayList<IUserStateListener>()
    /**
     * Handle returned by the social service's registration; non-null only while at least one
     * listener is registered here.
     */
    private var disposable: Action0? = null
    /**
     * Until onLogout sets this, onLogin callbacks from the social service are ignored, so only a
     * login arriving after a logout is processed as an account switch.
     */
    internal var currentLogout: Boolean = false

    protected abstract fun getServiceProvider(): String

    protected abstract fun getSocialLoginService(): ISocialLoginService


    protected abstract fun getSender(): String

    override fun login(): ITask<ILoginService.UserInfo> {
        // Start step: logs the provider and whether the helper reports a third-party login type,
        // then sends "social_login_start" from getSender().
        return Tasker.just(Func0<Unit> {
                    val serviceProvider = getServiceProvider()
                    val thirdLoginType = mLoginHelper.isThirdLoginType()
                    LoginEventDelegate.logLoginStart(serviceProvider, thirdLoginType)
                    mNotifyService.notify("social_login_start", getSender(), null)
                }).taskMap {
                    LoginEventDelegate.logLoginThirdStart()
                    getSocialLoginService().login(mAndroidService.activity)
                }.map { it }
                .doOnError(ISocialLoginService.SocialEx::class.java) { Tasker.error<ISocialLoginService.UidAndToken>(it) }
                .map {
                    // false marks the explicit login path; the account-switch path in
                    // registerUserStateListener passes true.
                    LoginEventDelegate.logLoginHelpStart(false)
                    it
                }
                .taskMap { mLoginHelper.thirdPartTokenLogin(it, getServiceProvider(), getSocialLoginService().isTourist) }
                .map { it }
                .taskMap { afterThirdLogin(it) }
                .map {
                    ILoginService.UserInfo(
                            it.getUid(),
                            it.getToken(),
                            it.getIsTourist(),
                            it.getServiceProvider(),
                            it.getRefreshToken()
                    )
                }
                .map {
                    LoginEventDelegate.logLoginSuccess()
                    mNotifyService.notify("social_login_end", getSender(), null)
                    it
                }
                .doOnError {
                    // Any failure in the chain is logged as a dump and handed to the helper's
                    // login error handler.
                    LoginEventDelegate.logLoginError(DcEx.dump(it))
                    mLoginHelper.doOnErrorForLogin(it)
                }.toTask()
    }

    /**
     * The default passes the helper result through unchanged; BaseThirdAntiLoginService overrides
     * it to add authentication.
     */
    protected open fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<ILoginHelper.LoginResultInfo> {
        return Tasker.success(loginResultInfo)
    }

    /**
     * Only the social SDK is told; registered listeners hear of the logout only if it calls back
     * onLogout.
     */
    override fun logout() {
        getSocialLoginService().logout(mAndroidService.activity)
    }

    /**
     * The first listener installs one bridge listener on the social service that fans out to every
     * entry. Example: registering A and then B keeps one bridge; disposing A leaves [B]; disposing
     * B empties the list, calls the stored handle and clears it.
     */
    override fun registerUserStateListener(listener: IUserStateListener): Action0 {
        if (listeners.size == 0) {
            disposable = getSocialLoginService().registerUserStateListener(object : IUserStateListener {
                override fun onLogin(token: IUserStateListener.AccessToken) {
                    if (!currentLogout) {
                        println("非切换账号")
                        return
                    }
                    LoginEventDelegate.logLoginHelpStart(true)
                    // Repeats the helper exchange and afterThirdLogin steps of login(), without
                    // its start and end notifications.
                    Tasker.just(ISocialLoginService.UidAndToken(token.getLoginType(), token.getUid(), token.getToken()))
                            .taskMap { mLoginHelper.thirdPartTokenLogin(it, getServiceProvider(), getSocialLoginService().isTourist) }
                            .map { it }
                            .taskMap {
                                afterThirdLogin(it)
                            }
                            .map {
                                ILoginService.UserInfo(
                                        it.getUid(),
                                        it.getToken(),
                                        it.getIsTourist(),
                                        it.getServiceProvider(),
                                        it.getRefreshToken()
                                )
                            }
                            .doOnError {
                                LoginEventDelegate.logLoginError(DcEx.dump(it))
                                mLoginHelper.doOnErrorForLogin(it)
                            }
                            .await(object : Tasker.StubAwait<ILoginService.UserInfo>() {
                                override fun onSuccess(userInfo: ILoginService.UserInfo) {
                                    LoginEventDelegate.logUserStateLoginListener("success")
                                    // Each listener gets an AccessToken built from the new uid and
                                    // token, with the two middle arguments null.
                                    for (userStateListener in listeners) {
                                        userStateListener.onLogin(IUserStateListener.AccessToken(
                                                userInfo.getUid(),
                                                userInfo.getToken(),
                                                null,
                                                null,
                                                getServiceProvider(),
                                                getSocialLoginService().isTourist
                                        ))
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    LoginEventDelegate.logUserStateLoginListener("error : ${e.message}")
                                    // A failed switch is reported to listeners as a logout with
                                    // type 0, which also leaves currentLogout true.
                                    onLogout(0)
                                }
                            })
                }

                override fun onLogout(type: Int) {
                    currentLogout = true
                    LoginEventDelegate.logUserStateLogoutListener()
                    for (userStateListener in listeners) {
                        userStateListener.onLogout(type)
                    }
                }
            })
        }
        listeners.add(listener)
        return object : Action0 {
            override fun call() {
                listeners.remove(listener)
                if (listeners.size == 0) {
                    disposable?.call()
                    disposable = null
                }
            }
        }
    }
}
