/*
 * Defines one social platform's login. login returns a UidAndToken, which getLoginInfo hands back
 * later; the interface also covers logout, a tourist check and user-state listening. UidAndToken
 * carries the login type id, uid, token, an optional attach and a UserInfo. Failures are SocialEx
 * values built only through SocialExFactory, whose two constants each hold a code and a Chinese
 * message.
 */
package com.dc.angry.api.service.external;

import android.app.Activity;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.global.constants.CONST_ERROR;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.utils.common.MapUtils;

/**
 * 社交平台登录服务<br>
 * 每个社交平台（google、facebook、点触账号等）以自己的名字为 extra 注册一个实现
 */
public interface ISocialLoginService {
    /**
     * 拉起社交平台登录
     *
     * @return 平台返回的用户标识与授权信息
     */
    ITask<UidAndToken> login(Activity activity);

    /**
     * @return 最近一次登录成功的信息，尚未登录时为 null
     */
    UidAndToken getLoginInfo();

    void logout(Activity activity);

    /**
     * 注册用户状态监听器，用于平台内切换账号等情况
     *
     * @return 取消注册
     */
    Action0 registerUserStateListener(IUserStateListener listener);

    /**
     * @return 当前用户是否为游客
     */
    boolean isTourist();

    /**
     * 社交平台的登录结果
     */
    class UidAndToken {
        // 登录类型id，例如 "105"
        private final String loginType;
        /**
         * uid, token and attach are public and mutable; only loginType and the UserInfo reference
         * are fixed.
         */
        public String uid;
        public String token;
        // 平台附带的数据，可为 null
        public String attach;
        /**
         * Created empty along with the result, so callers fill it through setUserEmail rather than
         * replacing it.
         */
        private final UserInfo userInfo = new UserInfo();

        /**
         * The three-argument form leaves attach null.
         */
        public UidAndToken(String loginType, String uid, String token) {
            this(loginType, uid, token, null);
        }

        public UidAndToken(String loginType, String uid, String token, String attach) {
            this.loginType = loginType;
            this.uid = uid;
            this.token = token;
            this.attach = attach;
        }

        /**
         * @param old true 返回旧的登录类型名（例如 "google"），false 返回登录类型id（例如 "105"）
         */
        public String getLoginType(boolean old) {
            // A null loginType is returned as null either way; only a non-null one is converted.
            if (old && loginType != null) {
                // The conversion from id to old name is left to MapUtils.
                return MapUtils.INSTANCE.newLoginTypeIdConvertToOld(loginType);
            }
            return loginType;
        }

        /**
         * Never null; a value the platform did not give is null inside it.
         */
        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /**
     * 社交平台给出的用户资料
     */
    class UserInfo {
        private String userEmail;

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }
    }

    class SocialEx extends DcEx {
        /**
         * Private, so instances come only from SocialExFactory.
         */
        private SocialEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            // Passes everything to DcEx unchanged; this class adds no state.
            super(message, code, cause, subCode, subMessage);
        }
    }

    /**
     * The codes are CONST_ERROR.code_special: a failure (998001) and a user cancel (998002) can
     * be told apart by code alone.
     */
    enum SocialExFactory implements IExFactory<SocialEx> {
        /**
         * Each constant pairs one code with its message, so the enum instance alone fixes what a
         * SocialEx says.
         */
        SOCIAL_ERROR(CONST_ERROR.code_special.social_error, "社交平台登录失败"),
        SOCIAL_CANCEL(CONST_ERROR.code_special.social_cancel, "用户取消了社交平台登录");

        private final int code;
        private final String message;

        SocialExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public SocialEx create(Throwable cause, Integer subCode, String subMessage) {
            // Every other create overload ends here, with the constant's message and code.
            return new SocialEx(message, code, cause, subCode, subMessage);
        }

        @Override
        public SocialEx create(Throwable cause) {
            // subCode stays null; the sub message is taken from the cause by
            // DcEx.extractSubMessage.
            return create(cause, null, DcEx.extractSubMessage(cause));
        }

        /**
         * For a numeric sub code without a cause; no sub message is set.
         */
        public SocialEx create(Integer subCode) {
            return create(null, subCode, null);
        }

        @Override
        public SocialEx create() {
            // The cast selects the Throwable overload; a bare null would also match
            // create(Integer).
            return create((Throwable) null);
        }
    }
}
