package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * Nested request and response bean classes for user center calls, each with JSON-mapped accessors.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * Response for the cancel-cancellation-by-social call. The deserializer builds it through the
     * implicit no-arg constructor and then calls the annotated setters. Classes nested in an
     * interface are implicitly public and static, so no outer instance is needed.
     */
    class UsercenterDcsdkCancelCancellationBySocialRespBean {

        /**
         * A missing "code" key leaves this at 0, which cannot be told apart from a reply that sent
         * 0, because the field is a primitive int.
         */
        private int code;
        /**
         * Stays null when the reply has no "data" key or sends it as null, so callers must check
         * it before reading the token or uid.
         */
        private CancelCancellationBySocialRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        /**
         * The JSON key name is declared on the setter, so it governs how a reply is read into this
         * bean; the unannotated getter carries no key name of its own.
         */
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public CancelCancellationBySocialRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationBySocialRespData data) {
            this.data = data;
        }

        /**
         * Declared static so it can be created on its own while the enclosing bean's "data" key is
         * being filled, without an instance of the enclosing bean.
         */
        public static class CancelCancellationBySocialRespData {

            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Request body for the cancel-cancellation-by-social call. Fields are final and there are no
     * setters, so values are fixed at construction. Key names sit on the getters, so they govern
     * how the bean is written out.
     */
    class UsercenterDcsdkCancelCancellationBySocialReqBean {

        private final String socialToken;
        private final String socialUid;
        private final String attach;
        private final String loginTypeId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * All seven arguments are Strings and are matched by position only, so swapping two of
         * them (for example socialToken and socialUid, or the three device values) still compiles
         * and sends wrong data.
         */
        public UsercenterDcsdkCancelCancellationBySocialReqBean(String socialToken,
                                                                String socialUid,
                                                                String attach,
                                                                String loginTypeId,
                                                                String deviceId,
                                                                String deviceType,
                                                                String deviceOs) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "social_token")
        public String getSocialToken() {
            return socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid() {
            return socialUid;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId() {
            return loginTypeId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }
    }

    /**
     * Response for the GetWSYUserInfo call. Its data holds the same fields as GetUserInfoRespData
     * but is a separate type, so an edit to one does not carry over to the other.
     */
    class UsercenterDcsdkGetWSYUserInfoRespBean {

        private int code;
        private GetWSYUserInfoRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetWSYUserInfoRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetWSYUserInfoRespData data) {
            this.data = data;
        }

        /**
         * Holds the same fields as GetUserInfoRespData; keep the two in step by hand if both
         * replies change.
         */
        public static class GetWSYUserInfoRespData {

            private String email;
            /**
             * A missing "is_adult" or "is_extra_bonus" key leaves these ints at 0, the same value
             * as an explicit 0 in the reply.
             */
            private int isAdult;
            private int isExtraBonus;
            private String phone;
            /**
             * Null when the reply omits "social_type_list", not an empty array, so callers must
             * handle both null and zero length.
             */
            private String[] socialTypeList;

            public int getIsExtraBonus() {
                return this.isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public int getIsAdult() {
                return this.isAdult;
            }

            @JSONField(name = "is_adult")
            public void setIsAdult(int isAdult) {
                this.isAdult = isAdult;
            }

            public String getPhone() {
                return this.phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return this.email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * Returns the stored array itself, so writes by a caller into its elements change this
             * bean's state.
             */
            public String[] getSocialTypeList() {
                return this.socialTypeList;
            }

            @JSONField(name = "social_type_list")
            public void setSocialTypeList(String[] socialTypeList) {
                // Keeps the given array reference as is, without making a copy.
                this.socialTypeList = socialTypeList;
            }
        }
    }

    /**
     * Request body holding only the longe_token. The key name is set on the getter.
     */
    class UsercenterDcsdkGetWSYUserInfoReqBean {

        private final String longeToken;

        public UsercenterDcsdkGetWSYUserInfoReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
    }

    class UsercenterDcsdkGetUserInfoRespBean {

        private int code;
        private GetUserInfoRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public GetUserInfoRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoRespData data) {
            this.data = data;
        }

        /**
         * Holds the same fields as GetWSYUserInfoRespData but is its own type; edits here do not
         * reach that class.
         */
        public static class GetUserInfoRespData {

            private String email;
            /**
             * Absent keys leave isAdult and isExtraBonus at 0, and socialTypeList at null.
             */
            private int isAdult;
            private int isExtraBonus;
            private String phone;
            private String[] socialTypeList;

            public int getIsExtraBonus() {
                return this.isExtraBonus;
            }

            @JSONField(name = "is_extra_bonus")
            public void setIsExtraBonus(int isExtraBonus) {
                this.isExtraBonus = isExtraBonus;
            }

            public int getIsAdult() {
                return this.isAdult;
            }

            @JSONField(name = "is_adult")
            public void setIsAdult(int isAdult) {
                this.isAdult = isAdult;
            }

            public String getPhone() {
                return this.phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return this.email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            public String[] getSocialTypeList() {
                return this.socialTypeList;
            }

            @JSONField(name = "social_type_list")
            public void setSocialTypeList(String[] socialTypeList) {
                this.socialTypeList = socialTypeList;
            }
        }
    }

    /**
     * Request body holding only the longe_token, the same shape as the GetWSYUserInfo request but
     * a separate type.
     */
    class UsercenterDcsdkGetUserInfoReqBean {

        private final String longeToken;

        public UsercenterDcsdkGetUserInfoReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
    }

    /**
     * Has no data field: the outcome is carried only by code and info. fastjson skips reply keys
     * that have no matching setter by default, so any "data" in the reply is dropped.
     */
    class UsercenterDcsdkResetPasswordRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Request body for resetting by phone and captcha. Constructor order is phone, captcha,
     * password, all Strings.
     */
    class UsercenterDcsdkResetPasswordReqBean {

        private final String phone;
        private final String captcha;
        private final String password;

        public UsercenterDcsdkResetPasswordReqBean(String phone, String captcha, String password) {
            this.phone = phone;
            this.captcha = captcha;
            this.password = password;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * Unlike the plain reset-password response, this one carries a data object with a new token
     * pair.
     */
    class UsercenterDcsdkResetPasswordByTokenRespBean {

        private int code;
        private ResetPasswordByTokenRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public ResetPasswordByTokenRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ResetPasswordByTokenRespData data) {
            this.data = data;
        }

        /**
         * A null data, or a token missing from it, leaves the matching getter returning null.
         */
        public static class ResetPasswordByTokenRespData {

            private String longeToken;
            private String refreshToken;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }
    }

    /**
     * Request body for resetting by token. Constructor order is longeToken, then password.
     */
    class UsercenterDcsdkResetPasswordByTokenReqBean {

        private final String longeToken;
        private final String password;

        public UsercenterDcsdkResetPasswordByTokenReqBean(String longeToken, String password) {
            this.longeToken = longeToken;
            this.password = password;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * Like the token-based reset, a successful reply carries a new longe_token and refresh_token
     * pair in data.
     */
    class UsercenterDcsdkChangePasswordRespBean {

        private int code;
        private ChangePasswordRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public ChangePasswordRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(ChangePasswordRespData data) {
            this.data = data;
        }

        public static class ChangePasswordRespData {

            private String longeToken;
            private String refreshToken;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }
        }
    }

    /**
     * Request body for the change-password call. The constructor takes longeToken, captcha and
     * password in that order, all as Strings, so argument order must match.
     */
    class UsercenterDcsdkChangePasswordReqBean {

        private final String longeToken;
        private final String captcha;
        private final String password;

        public UsercenterDcsdkChangePasswordReqBean(String longeToken, String captcha, String password) {
            this.longeToken = longeToken;
            this.captcha = captcha;
            this.password = password;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * Has no data field; callers can judge the result only from code and info.
     */
    class UsercenterDcsdkBindPhoneRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Request body for binding a phone to the account identified by longeToken.
     */
    class UsercenterDcsdkBindPhoneReqBean {

        private final String longeToken;
        private final String phone;
        private final String captcha;
        private final String password;

        /**
         * Four String arguments matched by position; phone, captcha and password can be swapped
         * without any compile error.
         */
        public UsercenterDcsdkBindPhoneReqBean(String longeToken, String phone, String captcha, String password) {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
            this.password = password;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * Response for phone login. data carries the token pair, the uid and is_first.
     */
    class UsercenterDcsdkLoginPhoneRespBean {

        private int code;
        private LoginPhoneRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public LoginPhoneRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(LoginPhoneRespData data) {
            this.data = data;
        }

        public static class LoginPhoneRespData {

            /**
             * A boolean that stays false when "is_first" is missing, the same as an explicit
             * false.
             */
            private boolean isFirst;
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * The getter is named getIsFirst rather than isFirst. The key read from JSON comes
             * from the setter's annotation, not from this name.
             */
            public boolean getIsFirst() {
                return this.isFirst;
            }

            @JSONField(name = "is_first")
            public void setIsFirst(boolean isFirst) {
                this.isFirst = isFirst;
            }
        }
    }

    /**
     * Request body for phone login. It carries captcha and password as separate keys, each written
     * from its own constructor argument.
     */
    class UsercenterDcsdkLoginPhoneReqBean {

        private final String phone;
        private final String captcha;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String password;

        /**
         * Password is the last argument here, after the three device values, even though captcha
         * comes second. All six are Strings, so a misplaced argument compiles silently.
         */
        public UsercenterDcsdkLoginPhoneReqBean(String phone,
                                                String captcha,
                                                String deviceId,
                                                String deviceType,
                                                String deviceOs,
                                                String password) {
            this.phone = phone;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.password = password;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }
    }

    /**
     * Response for the RegisterAliPhone call. data adds account_login_type, is_invalid_account,
     * is_first and phone to the token pair and uid.
     */
    class UsercenterDcsdkRegisterAliPhoneRespBean {

        private int code;
        private RegisterAliPhoneRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public RegisterAliPhoneRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(RegisterAliPhoneRespData data) {
            this.data = data;
        }

        /**
         * Primitive fields fall back to defaults when their keys are absent: accountLoginType to
         * 0, isFirst and isInvalidAccount to false. String fields stay null.
         */
        public static class RegisterAliPhoneRespData {

            private int accountLoginType;
            private boolean isFirst;
            private boolean isInvalidAccount;
            private String longeToken;
            private String phone;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getAccountLoginType() {
                return this.accountLoginType;
            }

            /**
             * An int, so a missing "account_login_type" reads as 0.
             */
            @JSONField(name = "account_login_type")
            public void setAccountLoginType(int accountLoginType) {
                this.accountLoginType = accountLoginType;
            }

            public boolean getIsInvalidAccount() {
                return this.isInvalidAccount;
            }

            /**
             * A missing "is_invalid_account" reads as false, the same as an explicit false.
             */
            @JSONField(name = "is_invalid_account")
            public void setIsInvalidAccount(boolean isInvalidAccount) {
                this.isInvalidAccount = isInvalidAccount;
            }

            public boolean getIsFirst() {
                return this.isFirst;
            }

            @JSONField(name = "is_first")
            public void setIsFirst(boolean isFirst) {
                this.isFirst = isFirst;
            }

            public String getPhone() {
                return this.phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

    /**
     * Request body for the RegisterAliPhone call. It has no password or captcha key; the account
     * is identified by phone_token.
     */
    class UsercenterDcsdkRegisterAliPhoneReqBean {

        private final String phoneToken;
        private final String attach;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Five String arguments; phoneToken is first and the device values come last. Order is
         * positional only.
         */
        public UsercenterDcsdkRegisterAliPhoneReqBean(String phoneToken,
                                                      String attach,
                                                      String deviceId,
                                                      String deviceType,
                                                      String deviceOs) {
            this.phoneToken = phoneToken;
            this.attach = attach;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "phone_token")
        public String getPhoneToken() {
            return phoneToken;
        }

        @JSONField(name = "attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "device_type")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs() {
            return deviceOs;
        }
    }

    /**
     * Response for the LoginKowloonPavilion call. data holds the token pair and uid, with no
     * is_first key.
     */
    class UsercenterDcsdkLoginKowloonPavilionRespBean {

        private int code;
        private LoginKowloonPavilionRespData data;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public LoginKowloonPavilionRespData getData() {
            return this.data;
        }

        @JSONField(name = "data")
        public void setData(LoginKowloonPavilionRespData data) {
            this.data = data;
        }

        public static class LoginKowloonPavilionRespData {

            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return this.longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return this.refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return this.uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Request body for the LoginKowloonPavilion call. The constructor order is phone, password,
     * deviceId, all Strings.
     */
    class UsercenterDcsdkLoginKowloonPavilionReqBean {

        private final String phone;
        private final String password;
        private final String deviceId;

        public UsercenterDcsdkLoginKowloonPavilionReqBean(String phone, String password, String deviceId) {
            this.phone = phone;
            this.password = password;
            this.deviceId = deviceId;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * Has no data field; the caller gets only code and info back.
     */
    class UsercenterClientGenerateTokenCaptchaRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Request body for the token-based captcha call. It identifies the account by longe_token
     * rather than by phone or email.
     */
    class UsercenterClientGenerateTokenCaptchaReqBean {

        private final String longeToken;
        /**
         * A primitive int is always written out, so there is no way to omit "captcha_type";
         * passing 0 sends 0.
         */
        private final int captchaType;

        public UsercenterClientGenerateTokenCaptchaReqBean(String longeToken, int captchaType) {
            this.longeToken = longeToken;
            this.captchaType = captchaType;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * Has no data field; the outcome is only code and info.
     */
    class UsercenterClientGenerateWSYEmailCaptchaRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Differs from the plain email-captcha request by carrying an explicit "account" key.
     */
    class UsercenterClientGenerateWSYEmailCaptchaReqBean {

        private final String source;
        private final String account;
        /**
         * An int, so it is always present in the written body, even when 0.
         */
        private final int captchaType;
        private final String captchaEmailLang;

        /**
         * source and account are adjacent Strings and can be swapped without a compile error. The
         * int captchaType sits between them and the language value.
         */
        public UsercenterClientGenerateWSYEmailCaptchaReqBean(String source,
                                                              String account,
                                                              int captchaType,
                                                              String captchaEmailLang) {
            this.source = source;
            this.account = account;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }

    /**
     * Has no data field; the outcome is only code and info.
     */
    class UsercenterClientGenerateEmailCaptchaRespBean {

        private int code;
        private String info;

        public int getCode() {
            return this.code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return this.info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Has no "account" key, unlike the WSY email-captcha request; the body holds only source,
     * captcha_type and captcha_email_lang.
     */
    class UsercenterClientGenerateEmailCaptchaReqBean {

        private final String source;
        private final int captchaType;
        private final String captchaEmailLang;

        public UsercenterClientGenerateEmailCaptchaReqBean(String source,
                                                           int captchaType,
                                                           String captchaEmailLang) {
            this.source = source;
            this.captchaType = captchaType;
            this.captchaEmailLang = captchaEmailLang;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }

        @JSONField(name = "captcha_email_lang")
        public String getCaptchaEmailLang() {
            return captchaEmailLang;
        }
    }
}
