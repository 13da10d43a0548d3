/*
 * Declares the user center calls as one interface, each taking a request bean and giving a task of
 * the matching response bean. Request beans are immutable and expose their JSON keys through
 * annotated getters, while response beans are filled through annotated setters. No bean fixes its
 * act number: each caller passes it to the constructor and must match the call, such as 10003 for
 * socialLogin.
 */
package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * The 3.0 user center. Every call goes to the service path alone (no HttpPath); the body's
 * "ActionId" names the action, and the keys are capitalized camel case as in
 * GlobalDefined.service. Each response carries "Stat" (0 = success) and "Info".
 */
@ServicePath("usercenter")
public interface IUsercenterV3 {

    /** Act 10003: log in with a social platform's uid and token. */
    ITask<LoginRespBean> socialLogin(SocialLoginReqBean req);

    /** Act 10000: log in with a third-party channel's uid and token. */
    ITask<LoginRespBean> thirdLogin(ThirdLoginReqBean req);

    /** Act 1209: upload the real-name state of a user. */
    ITask<UploadAuthRespBean> uploadAuth(UploadAuthReqBean req);

    /** Act 10005: log in again with the refresh token of the last login. */
    ITask<LoginRespBean> tokenLogin(TokenLoginReqBean req);

    /** Act 10004: bind a social platform to the user of the session token. */
    ITask<SocialBindRespBean> socialBind(SocialBindReqBean req);

    /** Act 10012: unbind a platform from the user of the session token. */
    ITask<SocialUnbindRespBean> socialUnbind(SocialUnbindReqBean req);

    /** Act 10006: the platforms bound to the user of the session token. */
    ITask<SocialBindListRespBean> socialBindList(SocialBindListReqBean req);

    /**
     * The fields of a social or third-party login; the two requests differ only in their act and
     * in the key of the token.
     */
    abstract class BaseLoginReqBean {
        /**
         * Every field is final and set only in the constructor, so a request never changes after
         * it is built.
         */
        private final int actionId;
        private final String deviceId;
        private final String deviceType;
        private final String deviceOs;
        private final String thirdUid;
        private final String token;
        private final String attach;
        private final String dcDeviceId;
        private final String uidType;
        private final String lang;

        /**
         * The constructor is package-private, so only code in this package can subclass the bean.
         * actionId is stored as given, with no check against the subclass's act.
         */
        BaseLoginReqBean(int actionId, String deviceId, String deviceType, String deviceOs, String thirdUid,
                         String token, String attach, String dcDeviceId, String uidType, String lang) {
            this.actionId = actionId;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.deviceOs = deviceOs;
            this.thirdUid = thirdUid;
            this.token = token;
            this.attach = attach;
            this.dcDeviceId = dcDeviceId;
            this.uidType = uidType;
            this.lang = lang;
        }

        /**
         * Only the annotated getters give the JSON keys; the fields are private, so a key is the
         * annotation's name, not the field name. For example, actionId 10003 goes out as
         * "ActionId":10003.
         */
        @JSONField(name = "ActionId")
        public int getActionId() {
            return actionId;
        }

        @JSONField(name = "DeviceId")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "DeviceType")
        public String getDeviceType() {
            return deviceType;
        }

        @JSONField(name = "DeviceOs")
        public String getDeviceOs() {
            return deviceOs;
        }

        @JSONField(name = "ThirdUid")
        public String getThirdUid() {
            return thirdUid;
        }

        /**
         * Kept out of the JSON, so the token is not sent under a plain key; each subclass sends
         * the same value under its own key through a second getter.
         */
        @JSONField(serialize = false)
        public String getToken() {
            return token;
        }

        @JSONField(name = "Attach")
        public String getAttach() {
            return attach;
        }

        /**
         * The constructors take both device ids, deviceId second and dcDeviceId eighth, so
         * swapping those arguments would send each under the other's key.
         */
        @JSONField(name = "DCDeviceId")
        public String getDcDeviceId() {
            return dcDeviceId;
        }

        @JSONField(name = "UidType")
        public String getUidType() {
            return uidType;
        }

        /**
         * Every request bean in this interface sends Lang, always as the last constructor
         * argument.
         */
        @JSONField(name = "Lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Arguments in the order the login helper passes them: act, engine device id, device type,
     * device os, platform uid, platform token, attach, dc device id, login type id, language.
     */
    class SocialLoginReqBean extends BaseLoginReqBean {
        public SocialLoginReqBean(int actionId, String deviceId, String deviceType, String deviceOs, String thirdUid,
                                  String token, String attach, String dcDeviceId, String uidType, String lang) {
            super(actionId, deviceId, deviceType, deviceOs, thirdUid, token, attach, dcDeviceId, uidType, lang);
        }

        /**
         * Sends the base's token under SocialToken; a null token is left out of the body by
         * fastjson's default.
         */
        @JSONField(name = "SocialToken")
        public String getSocialToken() {
            return getToken();
        }
    }

    /** Same arguments as SocialLoginReqBean. */
    class ThirdLoginReqBean extends BaseLoginReqBean {
        public ThirdLoginReqBean(int actionId, String deviceId, String deviceType, String deviceOs, String thirdUid,
                                 String token, String attach, String dcDeviceId, String uidType, String lang) {
            super(actionId, deviceId, deviceType, deviceOs, thirdUid, token, attach, dcDeviceId, uidType, lang);
        }

        /**
         * Sends the same stored token under ThirdToken instead, so the two login requests differ
         * in this one key besides their act.
         */
        @JSONField(name = "ThirdToken")
        public String getThirdToken() {
            return getToken();
        }
    }

    /**
     * Has no uid or platform token; the refresh token from the last LoginRespBean stands in for
     * them.
     */
    class TokenLoginReqBean {
        private final int actionId;
        private final String dcDeviceId;
        private final String deviceId;
        private final String refreshToken;
        private final String lang;

        /**
         * The argument order differs from the login beans: dcDeviceId comes before deviceId here.
         */
        public TokenLoginReqBean(int actionId, String dcDeviceId, String deviceId, String refreshToken, String lang) {
            this.actionId = actionId;
            this.dcDeviceId = dcDeviceId;
            this.deviceId = deviceId;
            this.refreshToken = refreshToken;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public int getActionId() {
            return actionId;
        }

        @JSONField(name = "DCDeviceId")
        public String getDcDeviceId() {
            return dcDeviceId;
        }

        @JSONField(name = "DeviceId")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "RefreshToken")
        public String getRefreshToken() {
            return refreshToken;
        }

        @JSONField(name = "Lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * The answer to a social, third-party or token login: the user's uid, a session token (which
     * also serves as the gateway token) and the refresh token for the next token login.
     */
    class LoginRespBean {
        /**
         * The fields start at Java defaults, so a response without Stat leaves stat at 0, the
         * success value, and any missing string stays null.
         */
        private int stat;
        private String info;
        private String uid;
        private String sessionToken;
        private String refreshToken;
        private String attach;

        /**
         * Only 0 counts as success; with any other stat, info holds the response's Info and the
         * other fields hold whatever keys came with it, null if none.
         */
        public int getStat() {
            return stat;
        }

        /**
         * The annotations sit on the setters, which fastjson uses to map the response's
         * capitalized keys when it parses.
         */
        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }

        public String getUid() {
            return uid;
        }

        @JSONField(name = "Uid")
        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * This value is what the bind, unbind and bind list requests take as their sessionToken
         * argument.
         */
        public String getSessionToken() {
            return sessionToken;
        }

        @JSONField(name = "SessionToken")
        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        /**
         * This feeds TokenLoginReqBean's refreshToken argument for tokenLogin.
         */
        public String getRefreshToken() {
            return refreshToken;
        }

        @JSONField(name = "RefreshToken")
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        /**
         * Set only if the response has an Attach key; the login requests send an Attach of their
         * own.
         */
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "Attach")
        public void setAttach(String attach) {
            this.attach = attach;
        }
    }

    /**
     * The same keys as the anti-addiction plugin's own upload (act 1209): AuthStatus, Age, IsReal.
     */
    class UploadAuthReqBean {
        private final int actionId;
        private final String uid;
        /**
         * The three state values are ints, so they go out as JSON numbers, not strings.
         */
        private final int authStatus;
        private final int age;
        private final int isReal;
        private final String lang;

        /**
         * The caller passes 1209 as actionId to match uploadAuth. The uid names the user directly,
         * not through a session token as the bind calls do.
         */
        public UploadAuthReqBean(int actionId, String uid, int authStatus, int age, int isReal, String lang) {
            this.actionId = actionId;
            this.uid = uid;
            this.authStatus = authStatus;
            this.age = age;
            this.isReal = isReal;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public int getActionId() {
            return actionId;
        }

        @JSONField(name = "Uid")
        public String getUid() {
            return uid;
        }

        @JSONField(name = "AuthStatus")
        public int getAuthStatus() {
            return authStatus;
        }

        @JSONField(name = "Age")
        public int getAge() {
            return age;
        }

        @JSONField(name = "IsReal")
        public int getIsReal() {
            return isReal;
        }

        @JSONField(name = "Lang")
        public String getLang() {
            return lang;
        }
    }

    /** A response with only Stat and Info. */
    class StatRespBean {
        /**
         * The base for calls that answer only Stat and Info; a subclass adds its own keys through
         * further annotated setters.
         */
        private int stat;
        private String info;

        public int getStat() {
            return stat;
        }

        @JSONField(name = "Stat")
        public void setStat(int stat) {
            this.stat = stat;
        }

        public String getInfo() {
            return info;
        }

        @JSONField(name = "Info")
        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * An empty subclass that gives uploadAuth its own return type; it parses exactly like
     * StatRespBean.
     */
    class UploadAuthRespBean extends StatRespBean {
    }

    /**
     * Arguments: act, engine device id, platform name (e.g. "google"), platform uid, session
     * token, platform token, attach, dc device id, login type id, language.
     */
    class SocialBindReqBean {
        /**
         * Unlike the login beans, it also sends the platform name and the session token, besides
         * the platform's own uid and token.
         */
        private final int actionId;
        private final String deviceId;
        private final String platform;
        private final String thirdUid;
        private final String sessionToken;
        private final String socialToken;
        private final String attach;
        private final String dcDeviceId;
        private final String uidType;
        private final String lang;

        /**
         * The order differs from SocialLoginReqBean: platform comes third and sessionToken fifth,
         * and there is no device type or os.
         */
        public SocialBindReqBean(int actionId, String deviceId, String platform, String thirdUid, String sessionToken,
                                 String socialToken, String attach, String dcDeviceId, String uidType, String lang) {
            this.actionId = actionId;
            this.deviceId = deviceId;
            this.platform = platform;
            this.thirdUid = thirdUid;
            this.sessionToken = sessionToken;
            this.socialToken = socialToken;
            this.attach = attach;
            this.dcDeviceId = dcDeviceId;
            this.uidType = uidType;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public int getActionId() {
            return actionId;
        }

        @JSONField(name = "DeviceId")
        public String getDeviceId() {
            return deviceId;
        }

        @JSONField(name = "Platform")
        public String getPlatform() {
            return platform;
        }

        @JSONField(name = "ThirdUid")
        public String getThirdUid() {
            return thirdUid;
        }

        /**
         * The session token travels in the body, next to the platform's token, and not as a
         * separate header.
         */
        @JSONField(name = "SessionToken")
        public String getSessionToken() {
            return sessionToken;
        }

        @JSONField(name = "SocialToken")
        public String getSocialToken() {
            return socialToken;
        }

        @JSONField(name = "Attach")
        public String getAttach() {
            return attach;
        }

        @JSONField(name = "DCDeviceId")
        public String getDcDeviceId() {
            return dcDeviceId;
        }

        @JSONField(name = "UidType")
        public String getUidType() {
            return uidType;
        }

        @JSONField(name = "Lang")
        public String getLang() {
            return lang;
        }
    }

    /**
     * Like UploadAuthRespBean, a distinct type that holds only Stat and Info.
     */
    class SocialBindRespBean extends StatRespBean {
    }

    /**
     * Needs only the platform name and the session token; no platform uid or platform token is
     * sent.
     */
    class SocialUnbindReqBean {
        private final int actionId;
        private final String platform;
        private final String sessionToken;
        private final String lang;

        public SocialUnbindReqBean(int actionId, String platform, String sessionToken, String lang) {
            this.actionId = actionId;
            this.platform = platform;
            this.sessionToken = sessionToken;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public int getActionId() {
            return actionId;
        }

        @JSONField(name = "Platform")
        public String getPlatform() {
            return platform;
        }

        @JSONField(name = "SessionToken")
        public String getSessionToken() {
            return sessionToken;
        }

        @JSONField(name = "Lang")
        public String getLang() {
            return lang;
        }
    }

    class SocialUnbindRespBean extends StatRespBean {
    }

    /**
     * Only the session token selects whose bindings are listed.
     */
    class SocialBindListReqBean {
        private final int actionId;
        private final String sessionToken;
        private final String lang;

        public SocialBindListReqBean(int actionId, String sessionToken, String lang) {
            this.actionId = actionId;
            this.sessionToken = sessionToken;
            this.lang = lang;
        }

        @JSONField(name = "ActionId")
        public int getActionId() {
            return actionId;
        }

        @JSONField(name = "SessionToken")
        public String getSessionToken() {
            return sessionToken;
        }

        @JSONField(name = "Lang")
        public String getLang() {
            return lang;
        }
    }

    /** ThirdList holds one entry per bound platform, its UidType being the platform name. */
    class SocialBindListRespBean extends StatRespBean {
        /**
         * Stays null when the response has no ThirdList key, so callers meet null as well as an
         * empty list.
         */
        private List<ThirdInfo> thirdList;

        /**
         * Each ThirdInfo keeps only UidType; fastjson drops any other key of an entry when
         * parsing.
         */
        public List<ThirdInfo> getThirdList() {
            return thirdList;
        }

        @JSONField(name = "ThirdList")
        public void setThirdList(List<ThirdInfo> thirdList) {
            this.thirdList = thirdList;
        }

        /**
         * Declared static, so fastjson can create it without an outer SocialBindListRespBean,
         * using the implicit no-arg constructor.
         */
        public static class ThirdInfo {
            private String uidType;

            public String getUidType() {
                return uidType;
            }

            @JSONField(name = "UidType")
            public void setUidType(String uidType) {
                this.uidType = uidType;
            }
        }
    }
}
