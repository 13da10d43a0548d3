/*
 * Account-center operations: token login, token refresh, binding, unbinding and listing
 * third-party platforms, each returned as an ITask. Failures use AccountEx, built only through
 * AccountExFactory. Each factory constant pairs a fixed 902xxx code with its message. The create
 * overloads add an optional cause, sub-code and sub-message on top. AccountInfo and BindInfo are
 * plain public-field holders.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * 用户中心服务<br>
 * 提供了与用户中心或账号系统操作相关的API，通常在初始化完成后才可以正常调用
 */
public interface IAccountService {
    /**
     * 向用户中心请求使用token登录
     *
     * @return 返回登录结果UserInfo
     */
    ITask<ILoginService.UserInfo> tokenLogin();

    /**
     * 向用户中心刷新用户token
     *
     * @return 返回登录结果UserInfo
     */
    ITask<ILoginService.UserInfo> refreshUserToken();

    /**
     * 向用户中心发起绑定第三方平台请求
     *
     * @param platform 第三方平台标识符 例如facebook
     * @return 不包含有效信息或请求報錯
     */
    ITask<AngryVoid> bind(String platform);

    /**
     * 获取已绑定的第三方平台列表
     *
     * @return 已绑定的第三方标识符 例如已绑定了facebook，返回["facebook"]
     */
    ITask<List<String>> getBindingList();

    /**
     * 向用户中心发起解绑定第三方平台请求
     *
     * @param platform 第三方平台标识符
     * @return 不包含有效信息或请求報錯
     */
    ITask<AngryVoid> unBind(String platform);

    /**
     * 账户服务异常
     */
    class AccountEx extends DcEx {
        /**
         * Private, so outside this interface instances come only from AccountExFactory.create.
         */
        private AccountEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            super(message, code, cause, subCode, subMessage);
        }
    }

    /**
     * 账户服务异常进行异常工厂化
     */
    enum AccountExFactory implements IExFactory<AccountEx> {
        /**
         * Each constant carries a distinct code in the 902xxx range; 902999 is the catch-all for
         * unknown SDK errors.
         */
        ACCOUNT_NOT_LOGIN(902001, "用户尚未登录"),
        ACCOUNT_UCENTER_ERROR(902002, "向用户中心请求用户信息或者请求登录时，用户中心返回了失败的结果"),
        ACCOUNT_REFRESH_TOKEN_INVALID(902003, "调用快速登录接口时，本地缓存的授权信息出现异常"),
        ACCOUNT_SESSION_TOKEN_INVALID(902004, "网关返回了Token异常的错误"),
        ACCOUNT_GATEWAY_ERROR(902005, "SDK向网关发起请求时，网络出现了异常"),
        ACCOUNT_PLATFORM_NOT_FOUND(902006, "调用与第三方平台操作相关的接口时，传入的第三方平台信息不存在"),
        ACCOUNT_THIRD_ERROR(902007, "获取第三方授权信息时，第三方接口返回了失败的结果"),
        ACCOUNT_THIRD_CANCEL(902008, "获取第三方授权信息时，用户取消了授权操作"),
        ACCOUNT_UNKNOWN(902999, "SDK发生了未知异常"),

        /**
         * The lone semicolon ends the constant list before the enum's fields and methods.
         */
        ;
        private final int code;
        private final String message;

        AccountExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public AccountEx create(Throwable cause, Integer errorCode, String errorMessage) {
            // The constant supplies the main code and message, while the caller's errorCode and
            // errorMessage become the exception's sub-code and sub-message.
            return new AccountEx(message, code, cause, errorCode, errorMessage);
        }

        @Override
        public AccountEx create(Throwable cause) {
            // The sub-message stays null here, unlike the ad and customer factories, which extract
            // it from the cause.
            return create(cause, null, null);
        }

        @Override
        public AccountEx create() {
            // Example: ACCOUNT_NOT_LOGIN.create() yields an AccountEx with code 902001, no cause,
            // and null sub-code and sub-message.
            return create(null);
        }
    }

    class AccountInfo {
        //账号
        public String account;
        //密码
        public String password;
    }
    //绑定 需要传第三方授权码
    class BindInfo {
        //第三方平台标识
        public String platform;
        //跨平台跳转唯一标识
        public String state;
        //第三方返回的用户授权码
        public String token;
    }
}
