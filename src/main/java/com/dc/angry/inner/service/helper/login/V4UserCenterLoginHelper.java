/*
 * Logs in and uploads auth info against the 4.0 user center, whose responses carry a code and a
 * data payload. Social login takes two steps: the social uid and token are exchanged for a uid and
 * token, which are stored with updateLongeUserInfo, and these are then passed to thirdLogin. The
 * caller receives thirdLogin's result, and the JSON bundle is updated only after both steps
 * succeed. Third login disconnects push when a user token is returned and stores the game user
 * info. Auth upload identifies the user by the login token.
 */
package com.dc.angry.inner.service.helper.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.IUsercenterV4;
import com.dc.angry.api.gateway.DynamicBackend;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DeviceUtil;

/**
 * <pre>
 * 接入了4.0的用户中心服务
 *
 * </pre>
 */
public class V4UserCenterLoginHelper extends BaseLoginHelper {

    /**
     * Initialized at construction from the gateway service, so that service must already be
     * findable. One proxy is shared by every call on this instance.
     */
    private final IUsercenterV4 usercenterV4Service = DynamicBackend.getRemoteService(getGatewayService())
            .getService(IUsercenterV4.class);

    @Override
    public ITask<ILoginHelper.LoginResultInfo> socialLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                           String serviceProvider, boolean autoLoginOnNextBoot) {
        return Tasker.from(usercenterV4Service.usercenterClientSocialLogin(
                new IUsercenterV4.UsercenterClientSocialLoginReqBean(
                        uidAndToken.token,
                        uidAndToken.uid,
                        uidAndToken.attach,
                        this.getDeviceService().getDcDeviceId(),
                        uidAndToken.getLoginType(false),
                        this.getDeviceService().getDeviceOs(),
                        this.getDeviceService().getDeviceType()
                ))).map(resultBean -> {
            // A code of 0 unwraps the data payload. Any other code throws UserCenterException,
            // which skips both the second step and the bundle update.
            if (resultBean.getCode() == 0) return resultBean.getData();
            throw new ILoginHelper.UserCenterException(resultBean.getInfo(), resultBean.getCode());
        }).map(data -> {
            // This first step only stores the user record with updateLongeUserInfo and does not
            // touch push. The push disconnect and updateGameUserInfo happen inside thirdLogin.
            this.getUserService().updateLongeUserInfo(new ILoginService.UserInfo(
                    data.getUid(),
                    data.getLongeToken(),
                    autoLoginOnNextBoot,
                    serviceProvider,
                    data.getRefreshToken()
            ));
            // An intermediate result: its uid, token and empty attach become the UidAndToken for
            // the thirdLogin call in the next step.
            return new ILoginHelper.LoginResultInfo(
                    data.getUid(),
                    data.getLongeToken(),
                    autoLoginOnNextBoot,
                    serviceProvider,
                    data.getRefreshToken(),
                    ""
            );
        }).taskMap(info -> thirdLogin(
                new ISocialLoginService.UidAndToken(
                        "100",  // 社交账号登录后再间接走第三方登录接口
                        info.getUid(),
                        info.getToken(),
                        info.getAttach()
                ),
                info.getServiceProvider(),
                autoLoginOnNextBoot
        )).map(result -> {
            // Runs only after the nested thirdLogin task succeeds. It logs and caches the caller's
            // original social uid, not the uid returned by the first step.
            AKLogger.info("V4 login,uid:" + uidAndToken.uid + ",platform:" + uidAndToken.getLoginType(true),
                    "com.dc.angry.inner.service.helper.edition.V4UserCenter", "V4UserCenter.java", 61);
            JSONObject bundleInfo = JSONObject.parseObject(DeviceUtil.readInfoFromLong9Json());
            bundleInfo.put("thirdUid", uidAndToken.uid);
            bundleInfo.put("loginPlatform", uidAndToken.getLoginType(true));
            bundleInfo.put("isSocialLogin", 1);
            DeviceUtil.cacheInfo2Longe9Json(bundleInfo.toJSONString());
            return result;
        }).toTask();
    }

    /**
     * Also called internally by socialLogin, so a change here changes the second step of every
     * social login.
     */
    @Override
    public ITask<ILoginHelper.LoginResultInfo> thirdLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                          String serviceProvider, boolean autoLoginOnNextBoot) {
        return Tasker.from(usercenterV4Service.usercenterClientThirdLogin(
                new IUsercenterV4.UsercenterClientThirdLoginReqBean(
                        uidAndToken.token,
                        uidAndToken.uid,
                        uidAndToken.attach,
                        this.getDeviceService().getDcDeviceId(),
                        uidAndToken.getLoginType(false),
                        "",
                        this.getDeviceService().getDeviceOs(),
                        this.getDeviceService().getDeviceType()
                ))).map(resultBean -> {
            // A code of 0 yields the data payload, and anything else fails the task with the
            // server's info and code.
            if (resultBean.getCode() == 0) return resultBean.getData();
            throw new ILoginHelper.UserCenterException(resultBean.getInfo(), resultBean.getCode());
        }).map(data -> {
            // Push is disconnected only for a non-empty user token. Null or empty skips the
            // disconnect, but the user info is still stored.
            if (!TextUtils.isEmpty(data.getUserToken())) {
                if (this.getPushService() != null)
                    this.getPushService().disconnectPush(); // 登录后断开push服务
            }
            // The user token goes into the token slot of both the stored user info and the
            // returned result.
            this.getUserService().updateGameUserInfo(new ILoginService.UserInfo(
                    data.getUid(),
                    data.getUserToken(),
                    autoLoginOnNextBoot,
                    serviceProvider,
                    data.getRefreshToken()
            ));
            return new ILoginHelper.LoginResultInfo(
                    data.getUid(),
                    data.getUserToken(),
                    autoLoginOnNextBoot,
                    serviceProvider,
                    data.getRefreshToken(),
                    data.getAttach()
            );
        }).toTask();
    }

    /**
     * Identifies the user by loginResultInfo's token rather than its uid, so the login result
     * passed in must carry the token from thirdLogin.
     */
    @Override
    public ITask<Void> uploadAuthInfo(int userTye, int certyType, ILoginHelper.LoginResultInfo loginResultInfo) {
        return Tasker.from(usercenterV4Service.usercenterClientSendRetailAuth(
                new IUsercenterV4.UsercenterClientSendRetailAuthReqBean(
                        loginResultInfo.getToken(),
                        userTye,
                        certyType,
                        1
                ))).map(resultBean -> {
            // A nonzero code fails the task. On success the response is replaced by null so that
            // the task yields Void.
            if (resultBean.getCode() == 0) return resultBean;
            throw new ILoginHelper.UserCenterException(resultBean.getInfo(), resultBean.getCode());
        }).map(resultBean -> (Void) null).toTask();
    }

}
