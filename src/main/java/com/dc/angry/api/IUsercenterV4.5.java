package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * This interface declares no methods and only groups the request and response beans under the
 * usercenter-v4 service path. Classes nested in an interface are implicitly static, so each bean
 * can be created with plain new, without an outer instance.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    public class UsercenterClientLoginKowloonPavilionRespBean {

        private int code;

        private LoginKowloonPavilionRespData data;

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

        public LoginKowloonPavilionRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(LoginKowloonPavilionRespData data) {
            this.data = data;
        }

        /**
         * Any token the reply omits stays null here. The refresh_token read here uses the same key
         * that UsercenterClientRefreshUserTokenReqBean sends.
         */
        public static class LoginKowloonPavilionRespData {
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

    public class UsercenterClientLoginKowloonPavilionReqBean {

        private final String account;

        private final String password;

        private final String deviceId;

        public UsercenterClientLoginKowloonPavilionReqBean(
            String account,
            String password,
            String deviceId
        ) {
            this.account = account;
            this.password = password;
            this.deviceId = deviceId;
        }

        @JSONField(name = "account")
        public String getAccount(){
            return this.account;
        }

        @JSONField(name = "password")
        public String getPassword(){
            return this.password;
        }

        /**
         * The body key is "device_id", not the Java name. Changing the annotation changes what the
         * server receives, even if the getter name stays the same.
         */
        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

    }

    /**
     * This reply has no data field, so the outcome of the call is carried only by code and info.
     */
    public class UsercenterClientSendRetailAuthRespBean {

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
     * The three int values are primitives, so they are always serialized, 0 included. Unlike the
     * String token, they cannot be left out by passing null.
     */
    public class UsercenterClientSendRetailAuthReqBean {

        private final String userToken;

        private final int authStatus;

        private final int age;

        private final int isVerify;

        public UsercenterClientSendRetailAuthReqBean(
            String userToken,
            int authStatus,
            int age,
            int isVerify
        ) {
            this.userToken = userToken;
            this.authStatus = authStatus;
            this.age = age;
            this.isVerify = isVerify;
        }

        @JSONField(name = "user_token")
        public String getUserToken(){
            return this.userToken;
        }

        @JSONField(name = "auth_status")
        public int getAuthStatus(){
            return this.authStatus;
        }

        @JSONField(name = "age")
        public int getAge(){
            return this.age;
        }

        @JSONField(name = "is_verify")
        public int getIsVerify(){
            return this.isVerify;
        }

    }

    /**
     * The data payload is null when the reply has no "data" key. Check getData() before reading
     * the token.
     */
    public class UsercenterClientRefreshUserTokenRespBean {

        private int code;

        private RefreshUserTokenRespData data;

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

        public RefreshUserTokenRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(RefreshUserTokenRespData data) {
            this.data = data;
        }

        /**
         * Only "user_token" is mapped here. Fastjson ignores unmapped keys by default, so any
         * other value in this payload is dropped.
         */
        public static class RefreshUserTokenRespData {
            private String userToken;

            public String getUserToken() {
                return userToken;
            }

            @JSONField(name = "user_token")
            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }
        }
    }

    /**
     * This bean sends a single refresh_token key. A null argument leaves the body without it.
     */
    public class UsercenterClientRefreshUserTokenReqBean {

        private final String refreshToken;

        public UsercenterClientRefreshUserTokenReqBean(
            String refreshToken
        ) {
            this.refreshToken = refreshToken;
        }

        @JSONField(name = "refresh_token")
        public String getRefreshToken(){
            return this.refreshToken;
        }

    }

    /**
     * This reply has no data field; only code and info come back to the caller.
     */
    public class UsercenterClientCheckUserTokenRespBean {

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
     * This bean sends a single user_token key, the same key name the refresh and third-login
     * replies use for their token.
     */
    public class UsercenterClientCheckUserTokenReqBean {

        private final String userToken;

        public UsercenterClientCheckUserTokenReqBean(
            String userToken
        ) {
            this.userToken = userToken;
        }

        @JSONField(name = "user_token")
        public String getUserToken(){
            return this.userToken;
        }

    }

    /**
     * This reply has no data field; only code and info come back to the caller.
     */
    public class UsercenterClientWSYSocialBindRespBean {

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
     * This bean serializes exactly the same six keys as UsercenterClientSocialBindReqBean, but the
     * two are separate classes. A key renamed in one does not carry over to the other. All six
     * constructor parameters are Strings, so passing arguments in the wrong order still compiles
     * and sends values under the wrong keys.
     */
    public class UsercenterClientWSYSocialBindReqBean {

        private final String longeToken;

        private final String socialToken;

        private final String socialUid;

        private final String deviceId;

        private final String attach;

        private final String loginTypeId;

        public UsercenterClientWSYSocialBindReqBean(
            String longeToken,
            String socialToken,
            String socialUid,
            String deviceId,
            String attach,
            String loginTypeId
        ) {
            this.longeToken = longeToken;
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.deviceId = deviceId;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken(){
            return this.longeToken;
        }

        @JSONField(name = "social_token")
        public String getSocialToken(){
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid(){
            return this.socialUid;
        }

        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

        @JSONField(name = "attach")
        public String getAttach(){
            return this.attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }

    }

    /**
     * This reply has no data field; only code and info come back to the caller.
     */
    public class UsercenterClientSocialBindRespBean {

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
     * All six constructor parameters are Strings in the order token, social token, social uid,
     * device id, attach, login type. Swapping two of them compiles silently and sends each value
     * under the other's key.
     */
    public class UsercenterClientSocialBindReqBean {

        private final String longeToken;

        private final String socialToken;

        private final String socialUid;

        private final String deviceId;

        private final String attach;

        private final String loginTypeId;

        public UsercenterClientSocialBindReqBean(
            String longeToken,
            String socialToken,
            String socialUid,
            String deviceId,
            String attach,
            String loginTypeId
        ) {
            this.longeToken = longeToken;
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.deviceId = deviceId;
            this.attach = attach;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "longe_token")
        public String getLongeToken(){
            return this.longeToken;
        }

        @JSONField(name = "social_token")
        public String getSocialToken(){
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid(){
            return this.socialUid;
        }

        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

        @JSONField(name = "attach")
        public String getAttach(){
            return this.attach;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }

    }

    /**
     * The data payload is null when the reply has no "data" key. Check getData() before reading
     * account or tokens.
     */
    public class UsercenterClientSocialLoginRespBean {

        private int code;

        private SocialLoginRespData data;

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

        public SocialLoginRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(SocialLoginRespData data) {
            this.data = data;
        }

        /**
         * This payload returns its session token under "longe_token", like the account login
         * reply. The third-login and refresh replies use "user_token" instead, so the two payload
         * types are not interchangeable. Each field stays null if its key is absent.
         */
        public static class SocialLoginRespData {
            private String account;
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

            public String getAccount() {
                return account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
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
     * The parameter order here puts attach before deviceId, while the bind request beans take
     * deviceId before attach. All values are Strings, so copying an argument list from a bind call
     * compiles and silently swaps the two keys.
     */
    public class UsercenterClientSocialLoginReqBean {

        private final String socialToken;

        private final String socialUid;

        private final String attach;

        private final String deviceId;

        private final String loginTypeId;

        private final String deviceOs;

        private final String deviceType;

        public UsercenterClientSocialLoginReqBean(
            String socialToken,
            String socialUid,
            String attach,
            String deviceId,
            String loginTypeId,
            String deviceOs,
            String deviceType
        ) {
            this.socialToken = socialToken;
            this.socialUid = socialUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        @JSONField(name = "social_token")
        public String getSocialToken(){
            return this.socialToken;
        }

        @JSONField(name = "social_uid")
        public String getSocialUid(){
            return this.socialUid;
        }

        @JSONField(name = "attach")
        public String getAttach(){
            return this.attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs(){
            return this.deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType(){
            return this.deviceType;
        }

    }

    /**
     * The data payload is null when the reply has no "data" key. Check getData() before reading
     * tokens or attach.
     */
    public class UsercenterClientThirdLoginRespBean {

        private int code;

        private ThirdLoginRespData data;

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

        public ThirdLoginRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ThirdLoginRespData data) {
            this.data = data;
        }

        /**
         * Here the token key is "user_token", not "longe_token" as in the social-login payload.
         * The "attach" value comes back from the server and is mapped like the other fields.
         */
        public static class ThirdLoginRespData {
            private String attach;
            private String refreshToken;
            private String uid;
            private String userToken;

            public String getUserToken() {
                return userToken;
            }

            @JSONField(name = "user_token")
            public void setUserToken(String userToken) {
                this.userToken = userToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }

            @JSONField(name = "refresh_token")
            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getAttach() {
                return attach;
            }

            @JSONField(name = "attach")
            public void setAttach(String attach) {
                this.attach = attach;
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
     * This bean takes eight String parameters, loginChannelId being the one the social-login
     * request lacks. Because every parameter is a String, the compiler cannot catch misordered
     * arguments.
     */
    public class UsercenterClientThirdLoginReqBean {

        private final String thirdToken;

        private final String thirdUid;

        private final String attach;

        private final String deviceId;

        private final String loginTypeId;

        private final String loginChannelId;

        private final String deviceOs;

        private final String deviceType;

        public UsercenterClientThirdLoginReqBean(
            String thirdToken,
            String thirdUid,
            String attach,
            String deviceId,
            String loginTypeId,
            String loginChannelId,
            String deviceOs,
            String deviceType
        ) {
            this.thirdToken = thirdToken;
            this.thirdUid = thirdUid;
            this.attach = attach;
            this.deviceId = deviceId;
            this.loginTypeId = loginTypeId;
            this.loginChannelId = loginChannelId;
            this.deviceOs = deviceOs;
            this.deviceType = deviceType;
        }

        @JSONField(name = "third_token")
        public String getThirdToken(){
            return this.thirdToken;
        }

        @JSONField(name = "third_uid")
        public String getThirdUid(){
            return this.thirdUid;
        }

        @JSONField(name = "attach")
        public String getAttach(){
            return this.attach;
        }

        @JSONField(name = "device_id")
        public String getDeviceId(){
            return this.deviceId;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }

        @JSONField(name = "login_channel_id")
        public String getLoginChannelId(){
            return this.loginChannelId;
        }

        @JSONField(name = "device_os")
        public String getDeviceOs(){
            return this.deviceOs;
        }

        @JSONField(name = "device_type")
        public String getDeviceType(){
            return this.deviceType;
        }

    }

    /**
     * This reply has no data field; only code and info come back to the caller.
     */
    public class UsercenterAdminAddGameConfigRespBean {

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
     * All three int fields are primitives and always serialized, 0 included. tokenTimeOut is an
     * int, so it cannot carry values above 2147483647; its unit is not fixed by this bean.
     */
    public class UsercenterAdminAddGameConfigReqBean {

        private final int gameId;

        private final int logicalRegionId;

        private final int tokenTimeOut;

        private final String accessKey;

        public UsercenterAdminAddGameConfigReqBean(
            int gameId,
            int logicalRegionId,
            int tokenTimeOut,
            String accessKey
        ) {
            this.gameId = gameId;
            this.logicalRegionId = logicalRegionId;
            this.tokenTimeOut = tokenTimeOut;
            this.accessKey = accessKey;
        }

        @JSONField(name = "game_id")
        public int getGameId(){
            return this.gameId;
        }

        @JSONField(name = "logical_region_id")
        public int getLogicalRegionId(){
            return this.logicalRegionId;
        }

        @JSONField(name = "token_time_out")
        public int getTokenTimeOut(){
            return this.tokenTimeOut;
        }

        @JSONField(name = "access_key")
        public String getAccessKey(){
            return this.accessKey;
        }

    }

    /**
     * The data payload is null when the reply has no "data" key.
     */
    public class UsercenterAdminGetCaptchaRespBean {

        private int code;

        private GetCaptchaRespData data;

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

        public GetCaptchaRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetCaptchaRespData data) {
            this.data = data;
        }

        /**
         * The captcha value is kept as a String exactly as received. If the key is absent it is
         * null.
         */
        public static class GetCaptchaRespData {
            private String captchaCode;

            public String getCaptchaCode() {
                return captchaCode;
            }

            @JSONField(name = "captcha_code")
            public void setCaptchaCode(String captchaCode) {
                this.captchaCode = captchaCode;
            }
        }
    }

    /**
     * scene is a primitive int and is always sent, so 0 is sent rather than omitted. source is
     * dropped from the body when null under default settings.
     */
    public class UsercenterAdminGetCaptchaReqBean {

        private final String source;

        private final int scene;

        public UsercenterAdminGetCaptchaReqBean(
            String source,
            int scene
        ) {
            this.source = source;
            this.scene = scene;
        }

        @JSONField(name = "source")
        public String getSource(){
            return this.source;
        }

        @JSONField(name = "scene")
        public int getScene(){
            return this.scene;
        }

    }

    /**
     * This reply has no data field; only code and info come back to the caller.
     */
    public class UsercenterAdminUnBanDeviceByIdRespBean {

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
     * This bean sends only "uid"; with a null uid the body carries no key at all under default
     * settings.
     */
    public class UsercenterAdminUnBanDeviceByIdReqBean {

        private final String uid;

        public UsercenterAdminUnBanDeviceByIdReqBean(
            String uid
        ) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

    }

    /**
     * This reply has no data field; only code and info come back to the caller.
     */
    public class UsercenterAdminBanDeviceByIdRespBean {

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
     * endTime is a primitive int, so it is always sent, 0 included, and is capped at 2147483647.
     * remark may be null and is then left out under default settings.
     */
    public class UsercenterAdminBanDeviceByIdReqBean {

        private final String uid;

        private final int endTime;

        private final String remark;

        public UsercenterAdminBanDeviceByIdReqBean(
            String uid,
            int endTime,
            String remark
        ) {
            this.uid = uid;
            this.endTime = endTime;
            this.remark = remark;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "end_time")
        public int getEndTime(){
            return this.endTime;
        }

        @JSONField(name = "remark")
        public String getRemark(){
            return this.remark;
        }

    }

    /**
     * The data payload is null when the reply has no "data" key. Calling getData().getEqual()
     * without a check throws in that case.
     */
    public class UsercenterAdminCheckUserIdentityRespBean {

        private int code;

        private CheckUserIdentityRespData data;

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

        public CheckUserIdentityRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckUserIdentityRespData data) {
            this.data = data;
        }

        /**
         * If data is present but lacks "equal", the field stays at the boolean default false. A
         * missing answer therefore reads the same as "not equal".
         */
        public static class CheckUserIdentityRespData {
            private boolean equal;

            public boolean getEqual() {
                return equal;
            }

            @JSONField(name = "equal")
            public void setEqual(boolean equal) {
                this.equal = equal;
            }
        }
    }

    /**
     * name and identity are sent as given, with no trimming or normalisation in this bean.
     */
    public class UsercenterAdminCheckUserIdentityReqBean {

        private final String uid;

        private final String name;

        private final String identity;

        public UsercenterAdminCheckUserIdentityReqBean(
            String uid,
            String name,
            String identity
        ) {
            this.uid = uid;
            this.name = name;
            this.identity = identity;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "name")
        public String getName(){
            return this.name;
        }

        @JSONField(name = "identity")
        public String getIdentity(){
            return this.identity;
        }

    }

    /**
     * The data payload is null when the reply has no "data" key.
     */
    public class UsercenterAdminGetUserIdentityRespBean {

        private int code;

        private GetUserIdentityRespData data;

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

        public GetUserIdentityRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserIdentityRespData data) {
            this.data = data;
        }

        /**
         * name and identity are mapped independently, so either one may be null while the other is
         * set.
         */
        public static class GetUserIdentityRespData {
            private String identity;
            private String name;

            public String getName() {
                return name;
            }

            @JSONField(name = "name")
            public void setName(String name) {
                this.name = name;
            }

            public String getIdentity() {
                return identity;
            }

            @JSONField(name = "identity")
            public void setIdentity(String identity) {
                this.identity = identity;
            }
        }
    }

    /**
     * This bean has the same two keys as the email and phone request beans, but each is a separate
     * class. A key change in one must be repeated in the others by hand.
     */
    public class UsercenterAdminGetUserIdentityReqBean {

        private final String pubKey;

        private final String uid;

        public UsercenterAdminGetUserIdentityReqBean(
            String pubKey,
            String uid
        ) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey(){
            return this.pubKey;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

    }

    /**
     * The data payload is null when the reply has no "data" key.
     */
    public class UsercenterAdminGetUserEmailRespBean {

        private int code;

        private GetUserEmailRespData data;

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

        public GetUserEmailRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserEmailRespData data) {
            this.data = data;
        }

        public static class GetUserEmailRespData {
            private String email;

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }
        }
    }

    /**
     * This bean has the same pub_key and uid keys as the identity and phone request beans.
     */
    public class UsercenterAdminGetUserEmailReqBean {

        private final String pubKey;

        private final String uid;

        public UsercenterAdminGetUserEmailReqBean(
            String pubKey,
            String uid
        ) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey(){
            return this.pubKey;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

    }

    /**
     * The data payload is null when the reply has no "data" key.
     */
    public class UsercenterAdminGetUserPhoneRespBean {

        private int code;

        private GetUserPhoneRespData data;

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

        public GetUserPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserPhoneRespData data) {
            this.data = data;
        }

        public static class GetUserPhoneRespData {
            private String phone;

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }

    /**
     * This bean has the same pub_key and uid keys as the identity and email request beans.
     */
    public class UsercenterAdminGetUserPhoneReqBean {

        private final String pubKey;

        private final String uid;

        public UsercenterAdminGetUserPhoneReqBean(
            String pubKey,
            String uid
        ) {
            this.pubKey = pubKey;
            this.uid = uid;
        }

        @JSONField(name = "pub_key")
        public String getPubKey(){
            return this.pubKey;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

    }

}
