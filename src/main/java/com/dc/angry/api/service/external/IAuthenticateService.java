/*
 * Real-name authentication: querying the current state and requesting authentication, both
 * returning AuthReturnInfo in an ITask. AuthReturnInfo exposes public capitalized fields. Its
 * constructors fill progressively more of them and leave the rest at 0 or null. Failures use
 * AuthEx from AuthExFactory, which uses 908xxx codes. The factory adds a create(Integer) overload
 * that sets only a sub-code.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

/**
 * 实名认证服务<br>
 * 用于提供实名认证相关功能<br>
 * 开发者可以考虑是否要在合适的时机调用{@link #authenticate(boolean, ILoginHelper.LoginResultInfo)}请求实名认证
 */
public interface IAuthenticateService {
    /**
     * 对实名认证相关信息请求查询接口{@link #queryAuthenticateState()}的结果信息封装类
     */
    class AuthReturnInfo {
        /**
         * 是否成人
         */
        public int IsAdult;
        /**
         * 性别
         */
        public int Sex;
        /**
         * 生日  格式：1993-08-10
         */
        public String Birthday;
        /**
         * 是否享受额外福利
         */
        public int IsExtraBonus;
        /**
         * 年龄
         */
        public int Age;

        /**
         * Only Birthday and IsAdult are set; Sex, IsExtraBonus and Age stay 0.
         */
        public AuthReturnInfo(String Birthday, int IsAdult) {
            this.Birthday = Birthday;
            this.IsAdult = IsAdult;
        }

        /**
         * 基本参数
         * @param Birthday 生日
         * @param IsAdult 是否成人
         * @param Sex 性别
         * @param IsExtraBonus 是否享受额外福利
         */
        public AuthReturnInfo(String Birthday, int IsAdult, int Sex, int IsExtraBonus) {
            this.Birthday = Birthday;
            this.IsAdult = IsAdult;
            this.Sex = Sex;
            this.IsExtraBonus = IsExtraBonus;
        }

        /**
         * The only constructor that sets Age; the four-argument form leaves it 0.
         */
        public AuthReturnInfo(String Birthday, int IsAdult, int Sex, int IsExtraBonus, int Age) {
            this.Birthday = Birthday;
            this.IsAdult = IsAdult;
            this.Sex = Sex;
            this.IsExtraBonus = IsExtraBonus;
            this.Age = Age;
        }


        /**
         * Leaves every int field at 0 and Birthday null.
         */
        public AuthReturnInfo() {
        }
    }

    /**
     * 实名认证服务异常
     */
    class AuthEx extends DcEx {
        private AuthEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            super(message, code, cause, subCode, subMessage);
        }
    }

    /**
     * 实名认证服务异常进行异常工厂化
     */
    enum AuthExFactory implements IExFactory<AuthEx> {
        AUTHENTICATE_THIRD_ERROR(908001, "实名认证时，第三方返回错误"),
        AUTHENTICATE_THIRD_CANCEL(908002, "实名认证时，用户取消操作"),
        AUTHENTICATE_UCENTER_ERROR(908003, "向用户中心请求认证时，用户中心返回了失败的结果"),
        AUTHENTICATE_GATEWAY_ERROR(908004, "SDK向网关发起请求时，网络出现了异常"),
        AUTHENTICATE_TOKEN_ERROR(908005, "请求实名认证时，网关返回了Token异常的错误"),
        AUTHENTICATE_UNKNOWN(908999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        AuthExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public AuthEx create(Throwable cause, Integer errorCode, String errorMessage) {
            return new AuthEx(message, code, cause, errorCode, errorMessage);
        }

        @Override
        public AuthEx create(Throwable cause) {
            // Sub-code and sub-message stay null; only the cause is attached.
            return create(cause, null, null);
        }

        /**
         * Sets only the sub-code. Example: AUTHENTICATE_UCENTER_ERROR.create(5) gives code 908003,
         * sub-code 5, and no cause or sub-message.
         */
        public AuthEx create(Integer errorCode) {
            return create(null, errorCode, null);
        }

        @Override
        public AuthEx create() {
            // The cast is required because a bare create(null) would be ambiguous between
            // create(Throwable) and create(Integer) and would not compile.
            return create((Throwable) null);
        }
    }

    /**
     * 查询实名认证状态
     */
    ITask<AuthReturnInfo> queryAuthenticateState();

    /**
     * 请求实名认证
     * @param returnLastResultIfAuthed 已经实名认证过时是否返回上次的结果
     * @param loginResult 需校验用户的登录结果
     */
    ITask<AuthReturnInfo> authenticate(boolean returnLastResultIfAuthed,
                                               ILoginHelper.LoginResultInfo loginResult);

}
