/*
 * Declares the login helper operations: third-party channel and token logins, auth-info upload,
 * login-mode queries and error mapping. It also holds the LoginResultInfo value those logins yield
 * and a UserCenterException that carries a business code. LoginResultInfo is immutable, and
 * fastjson builds it through its annotated constructor, so incoming JSON keys must match the
 * JSONField names. doOnErrorForAccount is generic in its result, so an error handler can return a
 * task of whatever type the surrounding chain expects.
 */
package com.dc.angry.api.service.helper;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.ex.IBusinessCodeException;
import com.dc.angry.base.task.ITask;

public interface ILoginHelper {
    ITask<LoginResultInfo> thirdChannelLogin(ISocialLoginService.UidAndToken uidAndToken, String channelName, boolean onlyCheckToken);

    ITask<LoginResultInfo> thirdPartTokenLogin(ISocialLoginService.UidAndToken uidAndToken, String thirdName, boolean isHalfAccount);

    ITask<Void> uploadAuthInfo(int type, int version, ILoginHelper.LoginResultInfo loginResultInfo);

    Boolean isThirdLoginType();

    boolean isV4UserCenter();

    boolean isSocialLoginMode();

    <T> ITask<T> doOnErrorForAccount(Throwable either);

    ITask<ILoginService.UserInfo> doOnErrorForLogin(Throwable either);

    static class LoginResultInfo {
        private final String uid;
        private final String token;
        private final boolean isTourist;
        private final String serviceProvider;
        private final String refreshToken;
        private final String attach;

        @JSONCreator
        public LoginResultInfo(@JSONField(name = "uid") String uid,
                               @JSONField(name = "token") String token,
                               @JSONField(name = "isTourist") boolean isTourist,
                               @JSONField(name = "serviceProvider") String serviceProvider,
                               @JSONField(name = "refreshToken")String refreshToken,
                               @JSONField(name = "attach")String attach) {
            this.uid = uid;
            this.token = token;
            this.isTourist = isTourist;
            this.serviceProvider = serviceProvider;
            this.refreshToken = refreshToken;
            this.attach = attach;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public boolean getIsTourist() {
            return isTourist;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
        public String getAttach() {
            return attach;
        }
    }

    class UserCenterException extends RuntimeException implements IBusinessCodeException {
        private final String info;
        private final Integer code;

        /**
         * info and code are stored in their own fields and never passed to RuntimeException, so
         * getMessage() returns null. Callers read getUserMessage() and getCode() instead, and
         * code, being a boxed Integer, may be null.
         */
        public UserCenterException(String info, Integer code) {
            this.info = info;
            this.code = code;
        }

        @Override
        public String getUserMessage() {
            return info;
        }

        @Override
        public Integer getCode() {
            return code;
        }
    }
}
