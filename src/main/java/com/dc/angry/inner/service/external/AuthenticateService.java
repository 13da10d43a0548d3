/*
 * Queries the user center's GetUserInfo with a long token, turns the answer into an
 * AuthReturnInfo, and caches the latest successful result per uid. queryAuthenticateState asks
 * about the current user from mUserService; authenticate asks about a fresh login result and may
 * answer from the cache without a request. The remote API is fetched on the first query and then
 * kept.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.IUsercenterV4;
import com.dc.angry.api.IUsercenterV4.UsercenterDcsdkGetUserInfoReqBean;
import com.dc.angry.api.gateway.DynamicBackend;
import com.dc.angry.api.service.external.IAuthenticateService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own real-name service: a user's real-name state is what the user center reports for
 * the user's long token (usercenter/dcsdk/GetUserInfo: is_adult 0 unverified, 1 adult, 2 minor,
 * and is_extra_bonus). Every failure is an AuthEx, which a login through BaseThirdAntiLoginService
 * passes over.
 */
@ServiceProvider(IAuthenticateService.class)
public class AuthenticateService implements IAuthenticateService {

    /**
     * Read only by queryAuthenticateState, which dereferences it without a check, so it must be
     * set before that call.
     */
    IUserService mUserService;

    /**
     * Null until the first query fetches it from DynamicBackend.
     */
    private IUsercenterV4 userCenterApi;
    /** The last result of each uid. */
    private final Map<String, AuthReturnInfo> lastResults = new HashMap<>();

    @Override
    public ITask<AuthReturnInfo> queryAuthenticateState() {
        return query(mUserService.getUserId(), mUserService.getLongeToken());
    }

    @Override
    public ITask<AuthReturnInfo> authenticate(boolean returnLastResultIfAuthed, ILoginHelper.LoginResultInfo loginResult) {
        AuthReturnInfo last = lastResults.get(loginResult.getUid());
        // The cache answers only when asked to and when the stored IsAdult is nonzero. With
        // IsAdult 1 stored for uid u1, authenticate(true, u1's result) returns it at once; IsAdult
        // 0 or returnLastResultIfAuthed false sends a new request.
        if (returnLastResultIfAuthed && last != null && last.IsAdult != 0) {
            return Tasker.success(last);
        }
        return query(loginResult.getUid(), loginResult.getToken());
    }

    private ITask<AuthReturnInfo> query(String uid, String longeToken) {
        if (userCenterApi == null) {
            userCenterApi = DynamicBackend.getRemoteService(IUsercenterV4.class);
        }
        return Tasker.just(() -> new UsercenterDcsdkGetUserInfoReqBean(longeToken))
                .taskMap(req -> userCenterApi.usercenterDcsdkGetUserInfo(req))
                .map(resp -> {
                    // A nonzero code throws before anything is cached, so a failed query leaves
                    // any earlier result for the uid in place.
                    if (resp.getCode() != 0) {
                        throw AuthExFactory.AUTHENTICATE_UCENTER_ERROR.create(null, resp.getCode(), resp.getInfo());
                    }
                    AuthReturnInfo info = new AuthReturnInfo(null, resp.getData().getIsAdult(), 0,
                            resp.getData().getIsExtraBonus());
                    lastResults.put(uid, info);
                    return info;
                })
                .doOnError(e -> Tasker.<AuthReturnInfo>error(toAuthEx(e)))
                .toTask();
    }

    /**
     * Keeps an AuthEx as it is, wraps a GatewayEx with its code and describer, and wraps anything
     * else as AUTHENTICATE_UNKNOWN.
     */
    private static AuthEx toAuthEx(Throwable e) {
        if (e instanceof AuthEx) {
            return (AuthEx) e;
        }
        if (e instanceof IGatewayService.GatewayEx) {
            IGatewayService.GatewayEx gatewayEx = (IGatewayService.GatewayEx) e;
            return AuthExFactory.AUTHENTICATE_GATEWAY_ERROR.create(gatewayEx, gatewayEx.getCode(), gatewayEx.getDescriber());
        }
        return AuthExFactory.AUTHENTICATE_UNKNOWN.create(e);
    }
}
