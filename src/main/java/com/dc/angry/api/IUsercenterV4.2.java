package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * 通过账号获取用户信息
     */
    @HttpPath("usercenter/external/GetUserInfoByAccount")
    ITask<UsercenterExternalGetUserInfoByAccountRespBean> usercenterExternalGetUserInfoByAccount(UsercenterExternalGetUserInfoByAccountReqBean req);

    /**
     * Request bean: fields are set once in the constructor, and the JSON names sit on the getters,
     * which is what fastjson uses when writing. For example, new
     * UsercenterExternalGetUserInfoByAccountReqBean("a1") serializes to {"account":"a1"}. With a
     * null account, fastjson leaves the key out by default and sends {}.
     */
    class UsercenterExternalGetUserInfoByAccountReqBean {
        private final String account;

        public UsercenterExternalGetUserInfoByAccountReqBean(String account) {
            this.account = account;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
    }

    /**
     * Response bean: the JSON names sit on the setters, so they decide which keys fastjson matches
     * when reading the reply. If "code" is missing, code stays 0, which reads the same as an
     * explicit 0.
     */
    class UsercenterExternalGetUserInfoByAccountRespBean {
        private int code;
        private String info;
        /**
         * Stays null when the reply has no "data" key or sends it as null, so check getData()
         * before reading its fields.
         */
        private GetUserInfoByAccountRespData data;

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

        public GetUserInfoByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByAccountRespData data) {
            this.data = data;
        }

        /**
         * Every int field here stays 0 when its key is absent, so a missing time, status or age
         * cannot be told apart from a real zero. String fields stay null instead.
         */
        public static class GetUserInfoByAccountRespData {
            private String uid;
            /**
             * Times and ids are held in int, so a value above 2147483647 does not fit this type.
             */
            private int registryTime;
            private int registryType;
            private String appKey;
            private int retailId;
            private int limitStatus;
            private int age;
            private int lastLoginTime;
            private int gameLimitStatus;
            private int gameLimitEndTime;
            /**
             * Stays null, not an empty array, when "social_info" is missing. An empty JSON array
             * gives a zero-length array instead.
             */
            private SocialInfo[] socialInfo;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public SocialInfo[] getSocialInfo() {
                // Returns the same array the bean holds, so a caller writing into it changes the
                // bean's contents.
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            /**
             * One entry of "social_info". bindTime stays 0 and the strings stay null when their
             * keys are absent.
             */
            public static class SocialInfo {
                private String type;
                private String socialUid;
                private int bindTime;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }
            }
        }
    }

    /**
     * 通过外部Uid获取用户信息
     */
    @HttpPath("usercenter/external/GetUserInfoByUid")
    ITask<UsercenterExternalGetUserInfoByUidRespBean> usercenterExternalGetUserInfoByUid(UsercenterExternalGetUserInfoByUidReqBean req);

    /**
     * Same shape as the by-account request, but the single value is written under "uid".
     */
    class UsercenterExternalGetUserInfoByUidReqBean {
        private final String uid;

        public UsercenterExternalGetUserInfoByUidReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    /**
     * Reply to GetUserInfoByUid; code, info and data follow the same null and zero rules as the
     * by-account reply.
     */
    class UsercenterExternalGetUserInfoByUidRespBean {
        private int code;
        private String info;
        private GetUserInfoByUidRespData data;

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

        public GetUserInfoByUidRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByUidRespData data) {
            this.data = data;
        }

        /**
         * Same fields and JSON keys as GetUserInfoByAccountRespData, but this is a separate class,
         * so a change to one is not carried over to the other.
         */
        public static class GetUserInfoByUidRespData {
            private String uid;
            private int registryTime;
            private int registryType;
            private String appKey;
            private int retailId;
            private int limitStatus;
            private int age;
            private int lastLoginTime;
            private int gameLimitStatus;
            private int gameLimitEndTime;
            private SocialInfo[] socialInfo;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            @JSONField(name = "registry_time")
            public void setRegistryTime(int registryTime) {
                this.registryTime = registryTime;
            }

            public int getRegistryType() {
                return registryType;
            }

            @JSONField(name = "registry_type")
            public void setRegistryType(int registryType) {
                this.registryType = registryType;
            }

            public String getAppKey() {
                return appKey;
            }

            @JSONField(name = "app_key")
            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public int getRetailId() {
                return retailId;
            }

            @JSONField(name = "retail_id")
            public void setRetailId(int retailId) {
                this.retailId = retailId;
            }

            public int getLimitStatus() {
                return limitStatus;
            }

            @JSONField(name = "limit_status")
            public void setLimitStatus(int limitStatus) {
                this.limitStatus = limitStatus;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public int getLastLoginTime() {
                return lastLoginTime;
            }

            @JSONField(name = "last_login_time")
            public void setLastLoginTime(int lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public int getGameLimitStatus() {
                return gameLimitStatus;
            }

            @JSONField(name = "game_limit_status")
            public void setGameLimitStatus(int gameLimitStatus) {
                this.gameLimitStatus = gameLimitStatus;
            }

            public int getGameLimitEndTime() {
                return gameLimitEndTime;
            }

            @JSONField(name = "game_limit_end_time")
            public void setGameLimitEndTime(int gameLimitEndTime) {
                this.gameLimitEndTime = gameLimitEndTime;
            }

            public SocialInfo[] getSocialInfo() {
                return socialInfo;
            }

            @JSONField(name = "social_info")
            public void setSocialInfo(SocialInfo[] socialInfo) {
                this.socialInfo = socialInfo;
            }

            /**
             * Separate copy of the SocialInfo in the by-account reply; keep the keys "type",
             * "social_uid" and "bind_time" in step by hand if either changes.
             */
            public static class SocialInfo {
                private String type;
                private String socialUid;
                private int bindTime;

                public String getType() {
                    return type;
                }

                @JSONField(name = "type")
                public void setType(String type) {
                    this.type = type;
                }

                public String getSocialUid() {
                    return socialUid;
                }

                @JSONField(name = "social_uid")
                public void setSocialUid(String socialUid) {
                    this.socialUid = socialUid;
                }

                public int getBindTime() {
                    return bindTime;
                }

                @JSONField(name = "bind_time")
                public void setBindTime(int bindTime) {
                    this.bindTime = bindTime;
                }
            }
        }
    }

    /**
     * 验证token
     */
    @HttpPath("usercenter/external/TokenVerify")
    ITask<UsercenterExternalTokenVerifyRespBean> usercenterExternalTokenVerify(UsercenterExternalTokenVerifyReqBean req);

    class UsercenterExternalTokenVerifyReqBean {
        private final String userToken;

        public UsercenterExternalTokenVerifyReqBean(String userToken) {
            this.userToken = userToken;
        }

        /**
         * The key here is "user_token", not "token" as in TokenVerifyCompatible, so the two
         * request beans cannot stand in for each other.
         */
        @JSONField(name = "user_token")
        public String getUserToken() {
            return userToken;
        }
    }

    class UsercenterExternalTokenVerifyRespBean {
        private int code;
        private String info;
        private TokenVerifyRespData data;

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

        public TokenVerifyRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(TokenVerifyRespData data) {
            this.data = data;
        }

        /**
         * Only uid is read from the token reply; any other keys under "data" are dropped.
         */
        public static class TokenVerifyRespData {
            private String uid;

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
     * Unlike TokenVerify, this endpoint takes the token under the key "token" together with a
     * nested data object, and its reply bean carries no uid.
     */
    @HttpPath("usercenter/external/TokenVerifyCompatible")
    ITask<UsercenterExternalTokenVerifyCompatibleRespBean> usercenterExternalTokenVerifyCompatible(UsercenterExternalTokenVerifyCompatibleReqBean req);

    class UsercenterExternalTokenVerifyCompatibleReqBean {
        private final String token;
        private final TokenVerifyCompatibleRequestData data;

        public UsercenterExternalTokenVerifyCompatibleReqBean(String token, TokenVerifyCompatibleRequestData data) {
            this.token = token;
            this.data = data;
        }

        @JSONField(name = "token")
        public String getToken() {
            return token;
        }

        @JSONField(name = "data")
        public TokenVerifyCompatibleRequestData getData() {
            return data;
        }

        public static class TokenVerifyCompatibleRequestData {
            private final String query;

            public TokenVerifyCompatibleRequestData(String query) {
                this.query = query;
            }

            @JSONField(name = "query")
            public String getQuery() {
                return query;
            }
        }
    }

    /**
     * Holds only code and info. With no data property, any "data" the server returns is skipped on
     * read, because fastjson ignores unknown keys by default.
     */
    class UsercenterExternalTokenVerifyCompatibleRespBean {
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
     * Request for cancel-cancellation by phone: sends phone and captcha, plus device_id,
     * device_type and device_os. A null value is left out of the body rather than sent as null.
     */
    class UsercenterDcsdkCancelCancellationByPhoneReqBean {
        private final String phone;
        private final String captcha;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkCancelCancellationByPhoneReqBean(String phone, String captcha, String deviceId, String deviceType, String deviceOs) {
            this.phone = phone;
            this.captcha = captcha;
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

    class UsercenterDcsdkCancelCancellationByPhoneRespBean {
        private int code;
        private String info;
        private CancelCancellationByPhoneRespData data;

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

        public CancelCancellationByPhoneRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByPhoneRespData data) {
            this.data = data;
        }

        /**
         * Carries uid, longe_token and refresh_token. Each String stays null when its key is
         * absent, so a reply can succeed on code yet leave a token null.
         */
        public static class CancelCancellationByPhoneRespData {
            private String uid;
            private String longeToken;
            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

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
     * Cancel-cancellation by device sends only the three device keys: device_id, device_type and
     * device_os.
     */
    class UsercenterDcsdkCancelCancellationByDeviceReqBean {
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkCancelCancellationByDeviceReqBean(String deviceId, String deviceType, String deviceOs) {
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

    class UsercenterDcsdkCancelCancellationByDeviceRespBean {
        private int code;
        private String info;
        private CancelCancellationByDeviceRespData data;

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

        public CancelCancellationByDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByDeviceRespData data) {
            this.data = data;
        }

        /**
         * Same shape and keys as the phone and account variants, but a separate type; a change to
         * one is not carried over to the others.
         */
        public static class CancelCancellationByDeviceRespData {
            private String uid;
            private String longeToken;
            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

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
     * Cancel-cancellation by account: sends account and password as given, plus the same three
     * device keys as the phone and device requests.
     */
    class UsercenterDcsdkCancelCancellationByAccountReqBean {
        private final String account;
        private final String password;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;

        public UsercenterDcsdkCancelCancellationByAccountReqBean(String account, String password, String deviceId, String deviceType, String deviceOs) {
            this.account = account;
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

    class UsercenterDcsdkCancelCancellationByAccountRespBean {
        private int code;
        private String info;
        private CancelCancellationByAccountRespData data;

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

        public CancelCancellationByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CancelCancellationByAccountRespData data) {
            this.data = data;
        }

        /**
         * Same uid, longe_token and refresh_token layout as the other two cancel-cancellation
         * replies.
         */
        public static class CancelCancellationByAccountRespData {
            private String uid;
            private String longeToken;
            private String refreshToken;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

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
     * Asks for the login type of one account, sent under "account".
     */
    class UsercenterDcsdkGetAccountLoginTypeReqBean {
        private final String account;

        public UsercenterDcsdkGetAccountLoginTypeReqBean(String account) {
            this.account = account;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
    }

    class UsercenterDcsdkGetAccountLoginTypeRespBean {
        private int code;
        private String info;
        private GetAccountLoginTypeRespData data;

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

        public GetAccountLoginTypeRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetAccountLoginTypeRespData data) {
            this.data = data;
        }

        /**
         * accountLoginType stays 0 when "account_login_type" is missing, which reads the same as a
         * server value of 0.
         */
        public static class GetAccountLoginTypeRespData {
            private int accountLoginType;
            private boolean isInvalidAccount;

            public int getAccountLoginType() {
                return accountLoginType;
            }

            @JSONField(name = "account_login_type")
            public void setAccountLoginType(int accountLoginType) {
                this.accountLoginType = accountLoginType;
            }

            /**
             * The getter is named getIsInvalidAccount, while the key that is read comes from the
             * setter's "is_invalid_account". Renaming the field or getter therefore does not
             * change which key is read. A missing key leaves this false.
             */
            public boolean getIsInvalidAccount() {
                return isInvalidAccount;
            }

            @JSONField(name = "is_invalid_account")
            public void setIsInvalidAccount(boolean isInvalidAccount) {
                this.isInvalidAccount = isInvalidAccount;
            }
        }
    }

    class UsercenterDcsdkCheckDeviceRegisteredReqBean {
        private final String deviceId;

        public UsercenterDcsdkCheckDeviceRegisteredReqBean(String deviceId) {
            this.deviceId = deviceId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    class UsercenterDcsdkCheckDeviceRegisteredRespBean {
        private int code;
        private String info;
        private CheckDeviceRegisteredRespData data;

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

        public CheckDeviceRegisteredRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckDeviceRegisteredRespData data) {
            this.data = data;
        }

        /**
         * registered is false both when the server says false and when the key or data is absent,
         * so false alone does not show the server answered.
         */
        public static class CheckDeviceRegisteredRespData {
            private boolean registered;

            public boolean getRegistered() {
                return registered;
            }

            @JSONField(name = "registered")
            public void setRegistered(boolean registered) {
                this.registered = registered;
            }
        }
    }

    /**
     * Request keyed by "device_id" only, with the same name used by the cancel-cancellation
     * requests.
     */
    class UsercenterDcsdkListWSYAccountByDeviceIdReqBean {
        private final String deviceId;

        public UsercenterDcsdkListWSYAccountByDeviceIdReqBean(String deviceId) {
            this.deviceId = deviceId;
        }

        @JSONField(name = "device_id")
        public String getDeviceId() {
            return deviceId;
        }
    }

    class UsercenterDcsdkListWSYAccountByDeviceIdRespBean {
        private int code;
        private String info;
        private ListWSYAccountByDeviceIdRespData data;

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

        public ListWSYAccountByDeviceIdRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ListWSYAccountByDeviceIdRespData data) {
            this.data = data;
        }

        public static class ListWSYAccountByDeviceIdRespData {
            /**
             * Stays null when "account_list" is missing. An empty JSON array gives a zero-length
             * array, so callers need to handle both cases.
             */
            private String[] accountList;

            /**
             * Returns the bean's own array, not a copy, so changes by the caller show up in the
             * bean.
             */
            public String[] getAccountList() {
                return accountList;
            }

            @JSONField(name = "account_list")
            public void setAccountList(String[] accountList) {
                this.accountList = accountList;
            }
        }
    }
}
