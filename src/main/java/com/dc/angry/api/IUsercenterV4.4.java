package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * Every bean in this interface is a nested class of the interface, so each one is implicitly
 * public and static and can be created without an IUsercenterV4 instance.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {
    /**
     * 设备登录
     */

    class UsercenterClientLoginDeviceReqBean{
        /**
         * Request body for device login. The fields are final and there are no setters, so the
         * values fixed in the constructor are the ones serialized.
         */
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterClientLoginDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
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
    class UsercenterClientLoginDeviceRespBean{
        /**
         * code is a primitive int, so a response with no "code" key leaves it at 0 rather than
         * null.
         */
        private int code;
        private String info;
        /**
         * data stays null when the response has no "data" key or the key holds JSON null. Check it
         * before reading any token.
         */
        private LoginDeviceRespData data;

        public int getCode() {
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

        public LoginDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(LoginDeviceRespData data) {
            this.data = data;
        }

        /**
         * Payload with longe_token, refresh_token and uid. Each register and reset response below
         * declares its own payload class with the same three keys. They are separate types, so a
         * change to the key set has to be repeated in each one.
         */
        public static class LoginDeviceRespData{
            private String longeToken;
            private String refreshToken;
            private String uid;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }


        }
    }


    /**
     * 普通账号注册
     */
    class UsercenterClientRegisterNormalReqBean{
        private final String account;
        private final String name;
        private final String idCard;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * The parameter order is account, password, the three device fields, then name and idCard,
         * which is not the field order above. Every argument is a String, so a swapped call still
         * compiles and sends values under the wrong JSON keys.
         */
        public UsercenterClientRegisterNormalReqBean(String account, String password,
                                                     String deviceId, String deviceType, String deviceOs, String name, String idCard) {
            this.account = account;
            this.name = name;
            this.idCard = idCard;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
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
     * Response for normal registration. It has the same code/info/data shape as the login
     * response, with data typed to its own payload class.
     */
    class UsercenterClientRegisterNormalRespBean{
        private int code;
        private String info;
        private RegisterNormalRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public RegisterNormalRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(RegisterNormalRespData data) {
            this.data = data;
        }

        /**
         * Same three keys as the login payload, declared again as a separate type. Keep its key
         * names in step with the other payload classes.
         */
        public static class RegisterNormalRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 手机号账号注册
     */

    class UsercenterClientRegisterPhoneReqBean{
        private final String phone;
        private final String captcha;
        private final String name;
        private final String idCard;

        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        /**
         * Parameters run phone, password, deviceId, deviceType, deviceOs, then captcha, name,
         * idCard, which is not the field order. All are Strings, so only the argument order keeps
         * each value under its intended key.
         */
        public UsercenterClientRegisterPhoneReqBean(String phone, String password,
                                                    String deviceId, String deviceType,
                                                    String deviceOs, String captcha,
                                                    String name, String idCard) {
            this.phone = phone;

            this.captcha = captcha;
            this.name = name;
            this.idCard = idCard;

            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
        }

        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
        }

        @JSONField(name = "password")
        public String getPassword() {
            return password;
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
     * Response for phone registration, shaped like the other register responses.
     */
    class UsercenterClientRegisterPhoneRespBean{
        private int code;
        private String info;
        private RegisterPhoneRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public RegisterPhoneRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(RegisterPhoneRespData data) {
            this.data = data;
        }

        /**
         * The key set matches the other register payloads: longe_token, uid, refresh_token.
         */
        public static class RegisterPhoneRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }



    /**
     * 邮箱注册
     */

    class UsercenterClientRegisterEmailReqBean{
        private final String email;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        private final String captcha;
        private final String name;
        private final String idCard;

        /**
         * Same ordering as the phone request: email and password, then the device fields, then
         * captcha, name, idCard. A misordered call compiles without complaint because every
         * parameter is a String.
         */
        public UsercenterClientRegisterEmailReqBean(String email, String password,
                                                    String deviceId,
                                                    String deviceType,
                                                    String deviceOs,
                                                    String captcha,
                                                    String name,
                                                    String idCard) {
            this.email = email;
            this.password = password;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;

            this.captcha = captcha;
            this.name = name;
            this.idCard = idCard;
        }


        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }
        @JSONField(name = "password")
        public String getPassword() {
            return password;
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

        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
        }
    }

    /**
     * Response for email registration, with code, info and its own token payload.
     */
    class UsercenterClientRegisterEmailRespBean{
        private int code;
        private String info;
        private RegisterEmailRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public RegisterEmailRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(RegisterEmailRespData data) {
            this.data = data;
        }

        public static class RegisterEmailRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 游客注册+自动登录
     */

    class UsercenterClientRegisterTouristReqBean{
        /**
         * Tourist registration sends only the three device keys, the same body as device login.
         */
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterClientRegisterTouristReqBean(String deviceId, String deviceType, String deviceOs) {
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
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
     * Response for tourist registration. Its payload carries the same three keys as the other
     * register payloads.
     */
    class UsercenterClientRegisterTouristRespBean{
        private int code;
        private String info;
        private RegisterTouristRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public RegisterTouristRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(RegisterTouristRespData data) {
            this.data = data;
        }

        public static class RegisterTouristRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }





    /**
     * 找回密码
     */

    class UsercenterClientResetPasswordReqBean{
        /**
         * A phone reset sends both account and phone together with the captcha. The email variant
         * below has the same shape, with email in place of phone.
         */
        private final String account;
        private final String phone;
        private final String captcha;
        private final String newPassword;

        /**
         * The parameter order matches the field order: account, phone, captcha, newPassword. All
         * are Strings.
         */
        public UsercenterClientResetPasswordReqBean(String account, String phone,
                                                    String captcha, String newPassword) {
            this.account = account;
            this.phone = phone;
            this.captcha = captcha;
            this.newPassword = newPassword;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
        @JSONField(name = "phone")
        public String getPhone() {
            return phone;
        }
        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }
        /**
         * The new password goes out under "new_password", not "password" as in the register
         * requests.
         */
        @JSONField(name = "new_password")
        public String getNewPassword() {
            return newPassword;
        }
    }

    /**
     * The reset response returns a full token payload (longe_token, uid, refresh_token), just like
     * registration.
     */
    class UsercenterClientResetPasswordRespBean{
        private int code;
        private String info;
        private ResetPasswordRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public ResetPasswordRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(ResetPasswordRespData data) {
            this.data = data;
        }

        public static class ResetPasswordRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 邮箱找回密码
     */

    class UsercenterClientResetPasswordByEmailReqBean{
        private final String account;
        private final String email;
        private final String captcha;
        private final String newPassword;

        /**
         * The order is account, email, captcha, newPassword. It mirrors the phone reset
         * constructor, with email in the second slot.
         */
        public UsercenterClientResetPasswordByEmailReqBean(String account, String email,
                                                           String captcha, String newPassword) {
            this.account = account;
            this.email = email;
            this.captcha = captcha;
            this.newPassword = newPassword;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }
        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }
        @JSONField(name = "new_password")
        public String getNewPassword() {
            return newPassword;
        }
    }

    /**
     * Response for email reset. Its payload keys are the same as the phone reset payload.
     */
    class UsercenterClientResetPasswordByEmailRespBean{
        private int code;
        private String info;
        private ResetPasswordByEmailRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public ResetPasswordByEmailRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(ResetPasswordByEmailRespData data) {
            this.data = data;
        }

        public static class ResetPasswordByEmailRespData{
            private String longeToken;
            private String uid;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 修改密码
     */

    class UsercenterClientChangePasswordReqBean{
        /**
         * Change password sends account, old_password and new_password. Its response uses
         * new_-prefixed token keys instead of the usual ones.
         */
        private final String account;
        private final String oldPassword;
        private final String newPassword;

        /**
         * The order is account, oldPassword, newPassword. Swapping the two password arguments
         * compiles and sends them under each other's keys.
         */
        public UsercenterClientChangePasswordReqBean(String account, String oldPassword,
                                                     String newPassword) {
            this.account = account;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
        @JSONField(name = "old_password")
        public String getOldPassword() {
            return oldPassword;
        }
        @JSONField(name = "new_password")
        public String getNewPassword() {
            return newPassword;
        }
    }
    /**
     * Response for a password change. Its data is typed to ChangePasswordRespData, not one of the
     * shared-shape payloads.
     */
    class UsercenterClientChangePasswordRespBean{
        private int code;
        private String info;
        private ChangePasswordRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public ChangePasswordRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(ChangePasswordRespData data) {
            this.data = data;
        }

        public static class ChangePasswordRespData{
            /**
             * Unlike the other payloads, the keys here are new_longe_token and new_refresh_token
             * and there is no uid. Swapping this class for one of the login or register payloads
             * would leave both tokens null after parsing.
             */
            private String newLongeToken;
            private String newRefreshToken;

            public String getNewLongeToken() {
                return newLongeToken;
            }

            @JSONField(name = "new_longe_token")
            public void setNewLongeToken(String newLongeToken) {
                this.newLongeToken = newLongeToken;
            }

            public String getNewRefreshToken() {
                return newRefreshToken;
            }

            @JSONField(name = "new_refresh_token")
            public void setNewRefreshToken(String newRefreshToken) {
                this.newRefreshToken = newRefreshToken;
            }

        }
    }

    /**
     *二次确认并绑定实名认证
     */

    class UsercenterClientIdentityBingReqBean{
        /**
         * Identity binding sends longe_token with name, id_card and device_id. There is no account
         * field, so the longe_token is the only user-related key in the body.
         */
        private final String longeToken;
        private final String name;
        private final String idCard;
        private final String deviceId;

        /**
         * The order is longeToken, name, idCard, deviceId. It follows the field order.
         */
        public UsercenterClientIdentityBingReqBean(String longeToken, String name,
                                                   String idCard, String deviceId) {
            this.longeToken = longeToken;
            this.name = name;
            this.idCard = idCard;
            this.deviceId = deviceId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
        @JSONField(name = "name")
        public String getName() {
            return name;
        }
        @JSONField(name = "id_card")
        public String getIdCard() {
            return idCard;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }

    }

    /**
     * Identity-bind response. Only code and info are mapped, so any "data" key in the response is
     * not read into this bean.
     */
    class UsercenterClientIdentityBingRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * 绑定新的手机号
     */

    class UsercenterClientBindPhoneReqBean{
        /**
         * Binding a phone sends longe_token, phone and captcha. No account or device key is part
         * of this body.
         */
        private final String longeToken;
        private final String phone;
        private final String captcha;

        public UsercenterClientBindPhoneReqBean(String longeToken, String phone, String captcha) {
            this.longeToken = longeToken;
            this.phone = phone;
            this.captcha = captcha;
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
    }

    /**
     * Phone-bind response. Only code and info are mapped.
     */
    class UsercenterClientBindPhoneRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * 绑定邮箱
     */

    class UsercenterClientBindEmailReqBean{
        /**
         * Binding an email sends longe_token, email and captcha. It mirrors the phone-bind
         * request.
         */
        private final String longeToken;
        private final String email;
        private final String captcha;

        public UsercenterClientBindEmailReqBean(String longeToken, String email, String captcha) {
            this.longeToken = longeToken;
            this.email = email;
            this.captcha = captcha;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
        @JSONField(name = "email")
        public String getEmail() {
            return email;
        }
        @JSONField(name = "captcha")
        public String getCaptcha() {
            return captcha;
        }
    }

    /**
     * Email-bind response. Only code and info are mapped.
     */
    class UsercenterClientBindEmailRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * 注销用户
     */

    class UsercenterClientCancellationUserReqBean{
        /**
         * The token is the only field, so the body is a single "longe_token" entry.
         */
        private final String longeToken;

        public UsercenterClientCancellationUserReqBean(String longeToken) {
            this.longeToken = longeToken;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken() {
            return longeToken;
        }
    }

    /**
     * Cancellation response. Only code and info are mapped, so no token data is returned through
     * this bean.
     */
    class UsercenterClientCancellationUserRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * Token重登(快捷登录)
     */

    class UsercenterClientFastLoginReqBean{
        /**
         * Fast login sends refresh_token and device_id only. No password or account is part of the
         * body.
         */
        private final String refreshToken;
        private final String deviceId;

        /**
         * The order is refreshToken, then deviceId. Both are Strings, so a swap compiles.
         */
        public UsercenterClientFastLoginReqBean(String refreshToken, String deviceId) {
            this.refreshToken = refreshToken;
            this.deviceId = deviceId;
        }

        @JSONField(name = "refresh_token")
        public String getRefreshToken() {
            return refreshToken;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    /**
     * Fast-login response. Its data holds longe_token and refresh_token, with no uid.
     */
    class UsercenterClientFastLoginRespBean{
        private int code;
        private String info;
        private FastLoginRespData data;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }
        public FastLoginRespData getData() {
            return data;
        }
        @JSONField(name = "data")
        public void setData(FastLoginRespData data) {
            this.data = data;
        }

        public static class FastLoginRespData{
            /**
             * This payload maps only longe_token and refresh_token. A uid in the fast-login
             * response is not read into this bean.
             */
            private String longeToken;
            private String refreshToken;

            public String getLongeToken() {
                return longeToken;
            }

            @JSONField(name = "longe_token")
            public void setLongeToken(String longeToken) {
                this.longeToken = longeToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

        }
    }

    /**
     * 生成绑定手机号的短信验证码
     */

    class UsercenterClientGeneratePhoneCaptchaReqBean{
        /**
         * The body has only source and captcha_type. Unlike the bind requests, no longe_token is
         * sent.
         */
        private final String source;
        /**
         * captchaType is a primitive int, so it is always written as a number and can never be
         * null or left out of the body.
         */
        private final int captchaType;

        public UsercenterClientGeneratePhoneCaptchaReqBean(String source, int captchaType) {
            this.source = source;
            this.captchaType = captchaType;
        }

        @JSONField(name = "source")
        public String getSource() {
            return source;
        }

        /**
         * The key is "captcha_type", and the value is serialized as a JSON number, not a string.
         */
        @JSONField(name = "captcha_type")
        public int getCaptchaType() {
            return captchaType;
        }
    }

    /**
     * Captcha-generation response. Only code and info are mapped, so any data in the response is
     * not read.
     */
    class UsercenterClientGeneratePhoneCaptchaRespBean{
        private int code;
        private String info;
        public int getCode() {
            return code;
        }
        @JSONField(name = "code")
        public void setCode(int code) {
            this.code = code;
        }
        public String getInfo() {
            return info;
        }
        @JSONField(name = "info")
        public void setInfo(String info) {
            this.info = info;
        }

    }


}
