/*
 * Logs in and uploads auth info against the 3.0 user center, through a remote service proxy built
 * from the gateway service. Each call builds a request from device data, the engine language and
 * the caller's uid and token, sends it, and turns a nonzero stat into a UserCenterException that
 * stops the rest of the chain. On success, a login disconnects push if a session token came back,
 * stores the user info in the user service and returns a LoginResultInfo. Social login also merges
 * the third uid and platform into a cached JSON bundle.
 */
package com.dc.angry.inner.service.helper.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.IUsercenterV3;
import com.dc.angry.api.gateway.DynamicBackend;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DeviceUtil;

/**
 * <pre>
 * 接入了3.0的用户中心服务
 *
 * </pre>
 */
public class V3UserCenterLoginHelper extends BaseLoginHelper {

    /**
     * Built in the field initializer, so the gateway service must be findable when the helper is
     * constructed. One proxy is shared by all calls on this instance.
     */
    private final IUsercenterV3 usercenterV3Service = DynamicBackend.getRemoteService(getGatewayService())
            .getService(IUsercenterV3.class);

    @Override
    public ITask<ILoginHelper.LoginResultInfo> socialLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                           String serviceProvider, boolean autoLoginOnNextBoot) {
        // The uid, token and attach come from the caller. getLoginType(false) gives the value sent
        // in the request, while the log line and the bundle below use getLoginType(true).
        return Tasker.from(usercenterV3Service.socialLogin(new IUsercenterV3.SocialLoginReqBean(
                10003,
                this.getDeviceService().getEngineDeviceId(),
                this.getDeviceService().getDeviceType(),
                this.getDeviceService().getDeviceOs(),
                uidAndToken.uid,
                uidAndToken.token,
                uidAndToken.attach,
                this.getDeviceService().getDcDeviceId(),
                uidAndToken.getLoginType(false),
                this.getPackageInnerService().getEngineLanguage()
        ))).map(resultBean -> {
            // A stat of 0 means success. Any other stat throws with the server's info and stat, so
            // none of the later maps run: push stays connected, user info is not updated and the
            // bundle is not written.
            if (resultBean.getStat() != 0)
                throw new ILoginHelper.UserCenterException(resultBean.getInfo(), resultBean.getStat());
            return resultBean;
        }).map(respBean -> {
            // Push is disconnected only when the session token is non-empty. A null or empty token
            // skips the disconnect, but the user info below is still stored.
            if (!TextUtils.isEmpty(respBean.getSessionToken())) {
                if (this.getPushService() != null) this.getPushService().disconnectPush(); // 登录后断开push服务
            }
            // The user service is updated before the result is returned, so anything awaiting this
            // task already sees the new session and refresh tokens.
            this.getUserService().updateGameUserInfo(new ILoginService.UserInfo(
                    respBean.getUid(),
                    respBean.getSessionToken(),
                    autoLoginOnNextBoot,
                    serviceProvider,
                    respBean.getRefreshToken()
            ));
            // Holds the same fields that were just stored, plus the attach value from the
            // response.
            return new ILoginHelper.LoginResultInfo(
                    respBean.getUid(),
                    respBean.getSessionToken(),
                    autoLoginOnNextBoot,
                    serviceProvider,
                    respBean.getRefreshToken(),
                    respBean.getAttach()
            );
        }).map(result -> {
            // Runs only after a successful login. The class, file and line-number arguments are
            // fixed strings and a fixed number passed to the logger.
            AKLogger.info("V3 login,uid:" + uidAndToken.uid + ",platform:" + uidAndToken.getLoginType(true),
                    "com.dc.angry.inner.service.helper.edition.V3UserCenter", "V3UserCenter.java", 60);
            // Read-modify-write: other keys already in the cached JSON are kept, and only
            // thirdUid, loginPlatform and isSocialLogin are added or overwritten.
            JSONObject bundleInfo = JSONObject.parseObject(DeviceUtil.readInfoFromLong9Json());
            bundleInfo.put("thirdUid", uidAndToken.uid);
            bundleInfo.put("loginPlatform", uidAndToken.getLoginType(true));
            bundleInfo.put("isSocialLogin", 1);
            DeviceUtil.cacheInfo2Longe9Json(bundleInfo.toJSONString());
            return result;
        }).toTask();
    }

    /**
     * Follows the same pipeline as socialLogin with a ThirdLoginReqBean, but does not update the
     * cached JSON bundle.
     */
    @Override
    public ITask<ILoginHelper.LoginResultInfo> thirdLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                          String serviceProvider, boolean autoLoginOnNextBoot) {
        return Tasker.from(usercenterV3Service.thirdLogin(new IUsercenterV3.ThirdLoginReqBean(
                10000,
                this.getDeviceService().getEngineDeviceId(),
                this.getDeviceService().getDeviceType(),
                this.getDeviceService().getDeviceOs(),
                uidAndToken.uid,
                uidAndToken.token,
                uidAndToken.attach,
                this.getDeviceService().getDcDeviceId(),
                uidAndToken.getLoginType(false),
                this.getPackageInnerService().getEngineLanguage()
        ))).map(resultBean -> {
            // A nonzero stat throws here, before any push or user-info change.
            if (resultBean.getStat() != 0)
                throw new ILoginHelper.UserCenterException(resultBean.getInfo(), resultBean.getStat());
            return resultBean;
        }).map(respBean -> {
            // Same rule as in socialLogin: push is disconnected only for a non-empty session
            // token.
            if (!TextUtils.isEmpty(respBean.getSessionToken())) {
                if (this.getPushService() != null) this.getPushService().disconnectPush(); // 登录后断开push服务
            }
            this.getUserService().updateGameUserInfo(new ILoginService.UserInfo(
                    respBean.getUid(),
                    respBean.getSessionToken(),
                    autoLoginOnNextBoot,
                    serviceProvider,
                    respBean.getRefreshToken()
            ));
            return new ILoginHelper.LoginResultInfo(
                    respBean.getUid(),
                    respBean.getSessionToken(),
                    autoLoginOnNextBoot,
                    serviceProvider,
                    respBean.getRefreshToken(),
                    respBean.getAttach()
            );
        }).toTask();
    }

    /**
     * Uploads the certification data for the user identified by loginResultInfo's uid. The task
     * completes with null once the server reports stat 0.
     */
    @Override
    public ITask<Void> uploadAuthInfo(int userTye, int certyType, ILoginHelper.LoginResultInfo loginResultInfo) {
        return Tasker.from(usercenterV3Service.uploadAuth(new IUsercenterV3.UploadAuthReqBean(
                1209,
                loginResultInfo.getUid(),
                userTye,
                certyType,
                1,
                this.getPackageInnerService().getEngineLanguage()
        ))).map(resultBean -> {
            // A nonzero stat fails the task with UserCenterException. On success the response body
            // is discarded by the following map.
            if (resultBean.getStat() != 0)
                throw new ILoginHelper.UserCenterException(resultBean.getInfo(), resultBean.getStat());
            return resultBean;
        }).map(resultBean -> (Void) null).toTask();
    }

}
