/*
 * Declares the login contract: login yields an ITask of UserInfo, user-state listeners are
 * registered, and logout is declared alongside. UserInfo is an immutable holder of the login
 * result, and fastjson builds it through its annotated constructor. Failures are LoginEx values,
 * which only LoginExFactory constants create, each with a 901-prefixed code and message.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.aop.ano.Aop;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;

/**
 * 登陆模块接口封装抽象
 */
public interface ILoginService {
    int DEFAULT_TYPE = 0;

    int SWITCH_ACCOUNT_TYPE = 1;

    /**
     * @return 登陆任务
     */
    @Aop(useString = "com.dc.angry.inner.aop.handler.LogViewHandler")
    ITask<UserInfo> login();

    Action0 registerUserStateListener(IUserStateListener listener);

    /**
     * 登出操作
     */
    void logout();

    /**
     * 用户信息封装
     */
    class UserInfo{
        private final String uid;
        private final String token;
        private final boolean isTourist;
        private final String serviceProvider;
        private final String refreshToken;

        /**
         * There is no no-arg constructor and every field is final, so fastjson must build UserInfo
         * here, binding each parameter to the JSON property of the same name.
         */
        @JSONCreator
        public UserInfo(
                @JSONField(name = "uid") final String uid,
                @JSONField(name = "token") final String token,
                @JSONField(name = "isTourist") final boolean isTourist,
                @JSONField(name = "serviceProvider")final String serviceProvider,
                @JSONField(name = "refreshToken")final String refreshToken){
            this.uid = uid;
            this.token = token;
            this.isTourist = isTourist;
            this.serviceProvider = serviceProvider;
            this.refreshToken = refreshToken;
        }

        public String getUid(){
            return uid;
        }
        public String getToken(){
            return token;
        }
        /**
         * Named getIsTourist, so a bean-style serializer derives the property name "isTourist",
         * which matches the constructor's JSON name; a serialized UserInfo therefore reads back
         * with this flag intact.
         */
        public boolean getIsTourist(){
            return isTourist;
        }
        public String getServiceProvider(){ return serviceProvider; }
        public String getRefreshToken(){ return refreshToken; }

    }

    /**
     * LOGIN_AUTHENTICATE_ERROR is declared after LOGIN_UNKNOWN although its code 901005 is lower,
     * so ordinal order does not follow code order.
     */
    enum LoginExFactory implements IExFactory<LoginEx>{

        /** 第三方返回失败 */
        LOGIN_THIRD_ERROR(901001, "获取第三方授权信息时，第三方接口返回了失败的结果"),
        /** 用户取消操作 */
        LOGIN_THIRD_CANCEL(901002, "获取第三方授权信息时，用户取消了授权操作"),
        /** Ucenter 登录失败 */
        LOGIN_UCENTER_ERROR(901003, "SDK向用户中心请求登录时，用户中心返回了失败的结果"),
        /** 网络错误 */
        LOGIN_GATEWAY_ERROR(901004, "SDK向网关发起请求时，网络出现了异常"),
        /** 未知异常 */
        LOGIN_UNKNOWN(901999, "SDK发生了未知异常"),

        // ------------------ 实名 -------------------
        LOGIN_AUTHENTICATE_ERROR(901005, "实名认证出现异常");

        private final int code;
        private final String message;

        LoginExFactory(final int code, final String message){
            this.code = code;
            this.message = message;
        }

        @Override
        public LoginEx create(final Throwable ex, final Integer subCode, final String subMessage) {
            return new LoginEx(message, code, ex, subCode, subMessage);
        }

        @Override
        public LoginEx create(Throwable ex) {
            // With no sub-code given, the sub-message comes from the throwable via
            // DcEx.extractSubMessage.
            return create(ex, null, DcEx.extractSubMessage(ex));
        }

        /**
         * Sets only the subCode, with null throwable and sub-message; unlike GatewayExFactory,
         * this enum has no String-only overload.
         */
        public LoginEx create(final Integer subCode) {
            return create(null, subCode, null);
        }

        @Override
        public LoginEx create() {
            // Without the cast, null would match both the Throwable and Integer overloads and fail
            // to compile.
            return create((Throwable) null);
        }
    }

    class LoginEx extends DcEx {
        /**
         * The private constructor keeps construction inside ILoginService, namely
         * LoginExFactory.create.
         */
        private LoginEx(String message, int code, Throwable throwable, Integer subCode, String subMessage) {
            super(message, code, throwable, subCode, subMessage);
        }
    }
}
