/*
 * Implements the account operations (refreshing the game token, token login, binding a social
 * platform and listing bound platforms) as ITask chains over the remote user-center API. inject()
 * must run before anything else, because it fills the injected services and userCenterApi that
 * every chain reads. mUserService is the shared state: refreshUserToken rewrites the stored game
 * user info, and fastLogin rewrites the stored longe user info. Every public chain ends by handing
 * errors to mLoginHelper.doOnErrorForAccount. bind and getBindingList also pass errors through
 * RecoverFromErrorFunc into handleLoginError, which reacts only to user-center code 342.
 */
package com.dc.angry.inner.service.helper.account

import android.text.TextUtils
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.IUsercenterV4
import com.dc.angry.api.IUsercenterV4.UsercenterClientFastLoginReqBean
import com.dc.angry.api.IUsercenterV4.UsercenterClientRefreshUserTokenReqBean
import com.dc.angry.api.IUsercenterV4.UsercenterClientSocialBindReqBean
import com.dc.angry.api.IUsercenterV4.UsercenterDcsdkGetUserInfoReqBean
import com.dc.angry.api.gateway.DynamicBackend
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IAccountService.AccountExFactory
import com.dc.angry.api.service.external.IAccountService.AccountExFactory.ACCOUNT_PLATFORM_NOT_FOUND
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.ILoginService.UserInfo
import com.dc.angry.api.service.external.IPushService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.AngryVoid
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * 账号Api实现
 */
class AccountServiceImpl : AccountHelperApi {

    /**
     * These lateinit fields are set in inject(); reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @InjectSer
    lateinit var mAndroidService: IAndroidService
    @InjectSer
    lateinit var mUserService: IUserService
    @InjectSer
    internal lateinit var mDeviceService: IDeviceService
    /**
     * Nullable, so tokenLogin uses a safe call and login still works when no push service is
     * injected.
     */
    @InjectSer
    @JvmField internal var pushService: IPushService? = null
    @InjectSer(path = "helper/login")
    lateinit var mLoginHelper: ILoginHelper

    /**
     * Internal so that SocialUnBindCall can call the API through this service.
     */
    internal lateinit var userCenterApi: IUsercenterV4

    //region 初始化
    override fun inject() {
        InjectUtil.inject(this)
        userCenterApi = DynamicBackend.getRemoteService(IUsercenterV4::class.java)
    }
    //endregion

    //region 刷新Uid对应的UserToken
    override fun refreshUserToken(): ITask<UserInfo> {
        // Fails at once without a network call when no game user is logged in.
        if (!mUserService.isGameUserLogin) {
            return Tasker.error(AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        // The old info supplies everything except the token: only userToken is replaced, while
        // uid, tourist flag, provider and the old refresh token are kept.
        val oldUserInfo = mUserService.gameUserInfo
        return Tasker.from(userCenterApi.usercenterClientRefreshUserToken(UsercenterClientRefreshUserTokenReqBean(
                oldUserInfo!!.refreshToken)))
                .map(RefreshTokenRespMapper)
                .map { data ->
                    val info = UserInfo(oldUserInfo.uid, data!!.userToken, oldUserInfo.isTourist, oldUserInfo.serviceProvider, oldUserInfo.refreshToken)
                    // Stores the refreshed info so later reads of gameUserInfo see the new token.
                    mUserService.updateGameUserInfo(info)
                    info
                }
                .doOnError { e -> mLoginHelper.doOnErrorForAccount(e) }
                .toTask()
    }

    //endregion

    //region 快速登录
    override fun tokenLogin(): ITask<UserInfo> {
        // The chain first runs fastLogin to get a fresh longe token, then runs the third-channel
        // login with that uid and token. On success it logs the event, disconnects push and copies
        // the result into a new UserInfo.
        return Tasker.just<Unit>(LoginStartFunc)
                .taskMap { fastLogin() }
                .taskMap { info ->
                    mLoginHelper.thirdChannelLogin(UidAndToken("100", info!!.uid, info.token), info.serviceProvider, info.isTourist)
                }
                .map { info ->
                    LoginEventDelegate.logLoginSuccess()
                    pushService?.disconnectPush()
                    UserInfo(info!!.uid, info.token, info.isTourist, info.serviceProvider, info.refreshToken)
                }
                .doOnError(LoginErrorFunc)
                .doOnError {
                    // Runs after LoginErrorFunc, so the helper receives the already-converted
                    // error (codes 345 and 346 become ACCOUNT_REFRESH_TOKEN_INVALID).
                    e -> mLoginHelper.doOnErrorForAccount(e)
                }
                .toTask()
    }
    //endregion

    //region 绑定指定平台登录
    override fun bind(platform: String): ITask<AngryVoid> {
        // Binding needs a logged-in longe user, not a game user, because the request carries
        // longeToken.
        if (!mUserService.isLongeUserLogin) {
            return Tasker.error(AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        // The platform string selects the social login service; when no service is found, the call
        // fails with ACCOUNT_PLATFORM_NOT_FOUND.
        val socialLoginService = ServiceFinderProxy.findService(ISocialLoginService::class.java, platform) ?: return Tasker.error(ACCOUNT_PLATFORM_NOT_FOUND.create())
        return Tasker.from(Func0 {socialLoginService.login(mAndroidService!!.activity)})
                .map<UsercenterClientSocialBindReqBean> {
                    // Combines the social login's uid, token and attach with the longe token and
                    // the device id into one bind request.
                    uidAndToken -> UsercenterClientSocialBindReqBean(mUserService.longeToken, uidAndToken!!.token, uidAndToken.uid, mDeviceService.dcDeviceId, uidAndToken.attach, uidAndToken.getLoginType(false))
                }
                .taskMap { bind -> userCenterApi.usercenterClientSocialBind(bind) }
                .map(BindResponseMapper)
                .retryWhen(RecoverFromErrorFunc(this))
                .doOnError { e -> mLoginHelper.doOnErrorForAccount(e) }
                .toTask()
    }
    //endregion

    //region 解绑指定平台登录
    override fun unBind(platform: String): ITask<AngryVoid> {
        // Every call fails with ACCOUNT_PLATFORM_NOT_FOUND, whatever the platform, and no request
        // is made.
        return Tasker.error(ACCOUNT_PLATFORM_NOT_FOUND.create())
    }
    //endregion

    //region 获取已绑定的平台列表
    override fun getBindingList(): ITask<List<String>> {
        if (!mUserService.isLongeUserLogin) {
            return Tasker.error(AccountExFactory.ACCOUNT_NOT_LOGIN.create())
        }
        // longeToken is read inside the Func0, so its value is taken when the task runs, not when
        // it is built.
        return Tasker.just(Func0 {UsercenterDcsdkGetUserInfoReqBean(mUserService.longeToken)})
                .taskMap {
                    req -> userCenterApi.usercenterDcsdkGetUserInfo(req)
                }
                .map(SocialTypesMapper)
                .retryWhen(RecoverFromErrorFunc(this))
                .doOnError { e -> mLoginHelper.doOnErrorForAccount(e) }
                .toTask()
    }
    //endregion

    //region 内部工具函数
    /**
     * 快速登录
     *
     * @return 长效Token登录结果
     */
    private fun fastLogin(): ITask<UserInfo> {
        // Precondition: stored longe info with a non-empty refreshToken; otherwise the task fails
        // with code 808005.
        val longeUserInfo = mUserService.getLongeUserInfo()
        return if (longeUserInfo != null && !TextUtils.isEmpty(longeUserInfo.refreshToken)) {
            Tasker.just(Func0 { UsercenterClientFastLoginReqBean(longeUserInfo.refreshToken, mDeviceService.dcDeviceId) })
                .taskMap { req -> userCenterApi.usercenterClientFastLogin(req!!) }
                .map { data ->
                    if (data!!.code != 0) {
                        // Any non-zero server code becomes a UserCenterException carrying the
                        // server's info and code.
                        throw ILoginHelper.UserCenterException(data.info, data.code)
                    }
                    // Both the longe token and the refresh token come from the response; uid,
                    // tourist flag and provider are kept.
                    val info = UserInfo(longeUserInfo.uid, data.data.longeToken, longeUserInfo.isTourist, longeUserInfo.serviceProvider, data.data.refreshToken)
                    // Persists the new tokens so the next fastLogin sends the new refresh token.
                    mUserService.updateLongeUserInfo(info)
                    info
                }.toTask()
        } else Tasker.error(AccountExFactory.ACCOUNT_REFRESH_TOKEN_INVALID.create(null, 808005, "refresh token为空"))
    }

    /**
     * 处理我们自己GameAccount登录异常
     */
    internal fun handleLoginError(e: Throwable): ITask<UserInfo> {
        // Only a UserCenterException with code 342 triggers a fast login. For example, code 342
        // runs fastLogin, and if that also fails, ConstantErrorFunc re-emits the original 342
        // error. Any other error is returned unchanged.
        if (e is ILoginHelper.UserCenterException) {
            if (e.code == 342) {
                return Tasker.from(fastLogin())
                    .doOnError(ConstantErrorFunc(e))
                    .toTask()
            }
        }
        return Tasker.error(e)
    }
    //endregion
}
