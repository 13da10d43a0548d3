/*
 * Runs account operations for the logged-in game user against the user-center backend: renewing
 * the session from the stored refresh token, binding and unbinding third-party social accounts,
 * and listing current bindings. Each operation builds a request bean, sends it through
 * userCenterV3Api inside a task chain, and turns a response stat of 0 into a result; any other
 * stat becomes a UserCenterException. Errors from bind, unBind, getBindingList and a started
 * tokenLogin chain all reach mLoginHelper.doOnErrorForAccount. inject must run before any other
 * method, because it fills every lateinit field, including userCenterV3Api.
 */
package com.dc.angry.inner.service.helper.account

import android.text.TextUtils

import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.IUsercenterV3
import com.dc.angry.api.gateway.DynamicBackend
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IAccountService
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.IPushService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.ex.DcEx
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

internal class AccountHelper : AccountHelperApi {

    @InjectSer
    lateinit var mUserService: IUserService

    @InjectSer
    lateinit var mAndroidService: IAndroidService

    @InjectSer(path = "helper/login")
    lateinit var mLoginHelper: ILoginHelper

    @InjectSer
    lateinit var mPackageInnerService: IPackageInnerService

    @InjectSer
    lateinit var mDeviceService: IDeviceService

    /**
     * Unlike the other injected fields this one is nullable, so code using it must tolerate its
     * absence.
     */
    @InjectSer
    @JvmField var pushService: IPushService? = null

    private lateinit var userCenterV3Api: IUsercenterV3

    /**
     * Injection runs first so the injected services are set before the backend proxy is fetched
     * and before any operation runs.
     */
    override fun inject() {
        InjectUtil.inject(this)
        userCenterV3Api = DynamicBackend.getRemoteService(IUsercenterV3::class.java)
    }

    /**
     * Fails at once with ACCOUNT_NOT_LOGIN, without a network call, when no game user is logged
     * in; otherwise it is the same as tokenLogin.
     */
    override fun refreshUserToken(): ITask<ILoginService.UserInfo> {
        if (!mUserService.isGameUserLogin()) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        return tokenLogin()
    }

    /**
     * Does not check login state itself; it depends only on the stored user info holding a
     * non-empty refresh token.
     */
    override fun tokenLogin(): ITask<ILoginService.UserInfo> {
        // May be null, and a null value takes the same error branch as an empty refresh token.
        val s = mUserService.getGameUserInfo()
        LoginEventDelegate.logLoginStart("tokenLogin", false)
        return if (null != s && !TextUtils.isEmpty(s.refreshToken)) {
            Tasker.just(Func0 {
                IUsercenterV3.TokenLoginReqBean(
                        10005,
                        mDeviceService.dcDeviceId,
                        mDeviceService.engineDeviceId,
                        s.refreshToken,
                        mPackageInnerService.engineLanguage
                )
            })
                    .taskMap(Func1 {
                        userCenterV3Api.tokenLogin(it)
                    })
                    .map(Func1 { resp ->
                        if (resp.stat == 0) {
                            // The stored isTourist and serviceProvider values carry over, while
                            // uid, session token and refresh token come from the response, so each
                            // success replaces the refresh token.
                            val userInfo = ILoginService.UserInfo(
                                    resp.uid,
                                    resp.sessionToken,
                                    s.isTourist,
                                    s.serviceProvider,
                                    resp.refreshToken
                            )
                            // Persisting here makes the next tokenLogin send the refresh token
                            // just returned rather than the old one.
                            mUserService.updateGameUserInfo(userInfo)
                            pushService?.disconnectPush()
                            LoginEventDelegate.logLoginSuccess()
                            return@Func1 userInfo
                        } else {
                            // The response stat becomes the exception code, which
                            // RefreshTokenErrorHandler inspects next.
                            throw ILoginHelper.UserCenterException(resp.info, resp.stat)
                        }
                    })
                    .doOnError(RefreshTokenErrorHandler)
                    .doOnError(Func1 {
                        mLoginHelper.doOnErrorForAccount(it)
                    })
                    .toTask()
        } else {
            // Logged here because this branch never reaches the chain's error handlers.
            val e = IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID.create(null, 808005, "refresh token为空")
            LoginEventDelegate.logLoginError(DcEx.dump(e))
            Tasker.error(e)
        }
    }

    /**
     * Remaps only a UserCenterException whose code is 10010, turning it into
     * ACCOUNT_REFRESH_TOKEN_INVALID with the original as cause and without logging. For example,
     * stat 10010 becomes refresh-token-invalid, while stat 5 or a network error is logged and
     * passed on unchanged.
     */
    private object RefreshTokenErrorHandler : Func1<ITask<ILoginService.UserInfo>, Throwable> {
        override fun call(t: Throwable): ITask<ILoginService.UserInfo> {
            if (t is ILoginHelper.UserCenterException) {
                // A null code skips the remap and falls through to logging.
                t.code?.run {
                    if (this == 10010) {
                        return Tasker.error(
                                IAccountService.AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID.create(
                                        t, t.code, t.userMessage
                                )
                        )
                    }
                }
            }
            LoginEventDelegate.logLoginError(DcEx.dump(t))
            return Tasker.error(t)
        }
    }

    /**
     * Resolves the social login service registered under platform, runs its interactive login on
     * the current activity, and sends the resulting uid, token and attach data with the user's
     * gwToken so the backend links that account to the current user.
     */
    override fun bind(platform: String): ITask<AngryVoid> {
        if (!mUserService.isGameUserLogin()) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        // An unknown platform yields ACCOUNT_PLATFORM_NOT_FOUND before any login UI is shown.
        val socialLoginService = ServiceFinderProxy.findService(ISocialLoginService::class.java, platform)
        return if (socialLoginService != null) {
            Tasker.from(Func0 {
                socialLoginService.login(mAndroidService.activity)
            }).map(Func1 { data ->
                IUsercenterV3.SocialBindReqBean(
                        10004,
                        mDeviceService.engineDeviceId,
                        data.getLoginType(true),
                        data.uid,
                        mUserService.gwToken,
                        data.token,
                        data.attach,
                        mDeviceService.dcDeviceId,
                        data.getLoginType(false),
                        mPackageInnerService.engineLanguage
                )
            }).taskMap(Func1 {
                userCenterV3Api.socialBind(it)
            }).map(SocialBindResultMapper)
                    .doOnError(Func1 {
                        mLoginHelper.doOnErrorForAccount(it)
                    })
                    .toTask()
        } else {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND.create())
        }
    }

    /**
     * Maps stat 0 to the shared AngryVoid instance and throws a UserCenterException for any other
     * stat.
     */
    private object SocialBindResultMapper : Func1<AngryVoid, IUsercenterV3.SocialBindRespBean> {
        override fun call(it: IUsercenterV3.SocialBindRespBean): AngryVoid {
            return if (it.stat == 0) {
                AngryVoid.instance
            } else {
                throw ILoginHelper.UserCenterException(it.info, it.stat)
            }
        }
    }

    /**
     * The platform lookup only decides whether to proceed; the found service is never called, and
     * the raw platform string goes into the request.
     */
    override fun unBind(platform: String): ITask<AngryVoid> {
        if (!mUserService.isGameUserLogin()) {
            return Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        val socialLoginService = ServiceFinderProxy.findService(ISocialLoginService::class.java, platform)
        return if (socialLoginService != null) {
            // Starts an empty task whose value the next map ignores, so the request bean is built
            // inside the chain.
            Tasker.empty<Any>()
                    .map(Func1 {
                        IUsercenterV3.SocialUnbindReqBean(
                                10012,
                                platform,
                                mUserService.gwToken,
                                mPackageInnerService.engineLanguage
                        )
                    })
                    .taskMap(Func1 {
                        userCenterV3Api.socialUnbind(it)
                    })
                    .map(SocialUnbindResultMapper)
                    .doOnError(Func1 {
                        mLoginHelper.doOnErrorForAccount(it)
                    })
                    .toTask()
        } else {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND.create())
        }
    }

    /**
     * Same stat rule as SocialBindResultMapper, applied to the unbind response.
     */
    private object SocialUnbindResultMapper : Func1<AngryVoid, IUsercenterV3.SocialUnbindRespBean> {
        override fun call(t: IUsercenterV3.SocialUnbindRespBean): AngryVoid {
            return if (t.stat == 0) {
                AngryVoid.instance
            } else {
                throw ILoginHelper.UserCenterException(t.info, t.stat)
            }
        }
    }

    /**
     * Requires a logged-in user and asks the backend for the accounts bound to the user's gwToken.
     */
    override fun getBindingList(): ITask<List<String>> {
        return if (!mUserService.isGameUserLogin()) {
            Tasker.error(IAccountService.AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        } else {
            Tasker.just(Func0 {
                IUsercenterV3.SocialBindListReqBean(
                        10006,
                        mUserService.gwToken,
                        mPackageInnerService.engineLanguage
                )
            })
                    .taskMap(Func1 {
                        userCenterV3Api.socialBindList(it)
                    })
                    .map(BindingListMapper)
                    .doOnError(Func1 {
                        mLoginHelper.doOnErrorForAccount(it)
                    })
                    .toTask()
        }
    }

    /**
     * Collects the uidType of each thirdList entry in order, keeping duplicates; an empty
     * thirdList gives an empty list, and a non-zero stat throws instead.
     */
    private object BindingListMapper : Func1<List<String>, IUsercenterV3.SocialBindListRespBean> {
        override fun call(it: IUsercenterV3.SocialBindListRespBean): List<String> {
            return if (it.stat == 0) {
                val list = ArrayList<String>()
                it.thirdList.forEach {
                    list.add(it.uidType)
                }
                list
            } else {
                throw ILoginHelper.UserCenterException(it.info, it.stat)
            }
        }
    }
}
