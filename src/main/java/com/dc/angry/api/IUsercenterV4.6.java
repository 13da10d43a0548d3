package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

/**
 * Request and response beans for the user center v4 admin operations, such as captcha clearing,
 * account cancellation and restoration, identity binding, email and phone changes,
 * social account binding, password changes, token verification, and user lookups.
 */
@ServicePath(value = "usercenter-v4")
public interface IUsercenterV4 {
    public class UsercenterAdminClearTimeOutCaptchaRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * This bean has no properties, so it is written as an empty JSON object.
     */
    public class UsercenterAdminClearTimeOutCaptchaReqBean{

    }

    public class UsercenterAdminClearCancelledUserRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * This bean has no properties and is written as an empty JSON object.
     */
    public class UsercenterAdminClearCancelledUserReqBean{

    }

    public class UsercenterAdminRestoreUserRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    public class UsercenterAdminRestoreUserReqBean{
        private final String uid;

        public UsercenterAdminRestoreUserReqBean(String uid){
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }
    }

    public class UsercenterAdminCancellationUserRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    public class UsercenterAdminCancellationUserReqBean{
        private final String uid;

        public UsercenterAdminCancellationUserReqBean(String uid){
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }
    }

    /**
     * data is an object, so it stays null when the reply has no "data" key, for example alongside
     * a failing code. Check it before reading effUid or invUid.
     */
    public class UsercenterAdminCheckUIDsRespBean{
        private int code;
        private CheckUIDsRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public CheckUIDsRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(CheckUIDsRespData data){
            this.data = data;
        }

        /**
         * Each list stays null rather than empty when its key is missing from the reply. Callers
         * should treat null and a zero-length array as separate cases.
         */
        public static class CheckUIDsRespData{
            private String[] effUid;
            private String[] invUid;

            public String[] getEffUid(){
                return effUid;
            }

            @JSONField(name = "eff_uid")
            public void setEffUid(String[] effUid){
                this.effUid = effUid;
            }

            public String[] getInvUid(){
                return invUid;
            }

            /**
             * inv_uid is a separate key from eff_uid. Either one may be present without the other.
             */
            @JSONField(name = "inv_uid")
            public void setInvUid(String[] invUid){
                this.invUid = invUid;
            }

        }

    }

    public class UsercenterAdminCheckUIDsReqBean{
        private final String[] uidList;

        /**
         * The array is kept by reference, not copied. Changing the caller's array after
         * construction changes what gets sent, and a null array drops the uid_list key under
         * default settings.
         */
        public UsercenterAdminCheckUIDsReqBean(String[] uidList){
            this.uidList = uidList;
        }

        /**
         * This annotation is what turns the Java name uidList into uid_list. Without it the
         * getter-derived name uidList would be written instead. The same holds for every
         * multi-word getter on the request beans.
         */
        @JSONField(name = "uid_list")
        public String[] getUidList(){
            return this.uidList;
        }
    }

    public class UsercenterAdminIdentityUnBingRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    public class UsercenterAdminIdentityUnBingReqBean{
        private final String uid;

        public UsercenterAdminIdentityUnBingReqBean(String uid){
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }
    }

    public class UsercenterAdminIdentityBingRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    public class UsercenterAdminIdentityBingReqBean{
        private final String uid;
        private final String name;
        /**
         * All three values are sent as given. Nothing here checks for null, blank or format before
         * they reach the request.
         */
        private final String idCard;

        public UsercenterAdminIdentityBingReqBean(String uid, String name, String idCard){
            this.uid = uid;
            this.name = name;
            this.idCard = idCard;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "name")
        public String getName(){
            return this.name;
        }

        /**
         * id_card is the wire key; the Java name differs, so the annotation is required for the
         * key to come out right.
         */
        @JSONField(name = "id_card")
        public String getIdCard(){
            return this.idCard;
        }
    }

    public class UsercenterAdminChangeEmailRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    public class UsercenterAdminChangeEmailReqBean{
        private final String uid;
        private final String email;

        /**
         * uid and email are sent as separate keys. Both are Strings, so passing them in swapped
         * order compiles without error.
         */
        public UsercenterAdminChangeEmailReqBean(String uid, String email){
            this.uid = uid;
            this.email = email;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "email")
        public String getEmail(){
            return this.email;
        }
    }

    public class UsercenterAdminChangePhoneRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    public class UsercenterAdminChangePhoneReqBean{
        private final String uid;
        private final String phone;

        /**
         * uid and phone are sent as separate keys. Both are Strings, so passing them in swapped
         * order compiles without error.
         */
        public UsercenterAdminChangePhoneReqBean(String uid, String phone){
            this.uid = uid;
            this.phone = phone;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "phone")
        public String getPhone(){
            return this.phone;
        }
    }

    /**
     * data holds the type list, and it stays null when the reply has no "data" key.
     */
    public class UsercenterAdminGetSocialAccountTypeRespBean{
        private int code;
        private GetSocialAccountTypeRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public GetSocialAccountTypeRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetSocialAccountTypeRespData data){
            this.data = data;
        }

        /**
         * The key is type_list; if it is absent the array is null, not empty.
         */
        public static class GetSocialAccountTypeRespData{
            private String[] typeList;

            public String[] getTypeList(){
                return typeList;
            }

            @JSONField(name = "type_list")
            public void setTypeList(String[] typeList){
                this.typeList = typeList;
            }

        }

    }

    public class UsercenterAdminGetSocialAccountTypeReqBean{
        private final String uid;

        public UsercenterAdminGetSocialAccountTypeReqBean(String uid){
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }
    }

    public class UsercenterAdminSocialUnBindRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * uid and login_type_id go out as two separate keys. A null loginTypeId drops its key rather
     * than sending null.
     */
    public class UsercenterAdminSocialUnBindReqBean{
        private final String uid;
        private final String loginTypeId;

        public UsercenterAdminSocialUnBindReqBean(String uid, String loginTypeId){
            this.uid = uid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }
    }

    public class UsercenterAdminSocialBindRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    /**
     * The three arguments map to uid, social_uid and login_type_id in that order. Swapping uid and
     * socialUid at a call site compiles without error, because both are String.
     */
    public class UsercenterAdminSocialBindReqBean{
        private final String uid;
        private final String socialUid;
        private final String loginTypeId;

        public UsercenterAdminSocialBindReqBean(String uid, String socialUid, String loginTypeId){
            this.uid = uid;
            this.socialUid = socialUid;
            this.loginTypeId = loginTypeId;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        /**
         * social_uid is a different key from uid. Keep the annotation, or the getter name
         * socialUid would be sent instead.
         */
        @JSONField(name = "social_uid")
        public String getSocialUid(){
            return this.socialUid;
        }

        @JSONField(name = "login_type_id")
        public String getLoginTypeId(){
            return this.loginTypeId;
        }
    }

    public class UsercenterAdminChangePasswordRespBean{
        private int code;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

    }

    public class UsercenterAdminChangePasswordReqBean{
        private final String uid;
        private final String newPassword;

        /**
         * uid and newPassword share the String type, so argument order is not checked at compile
         * time.
         */
        public UsercenterAdminChangePasswordReqBean(String uid, String newPassword){
            this.uid = uid;
            this.newPassword = newPassword;
        }

        @JSONField(name = "uid")
        public String getUid(){
            return this.uid;
        }

        /**
         * new_password is the wire key. The value is held and returned exactly as passed, with no
         * processing in this bean.
         */
        @JSONField(name = "new_password")
        public String getNewPassword(){
            return this.newPassword;
        }
    }

    /**
     * data carries the uid the token maps to. It stays null when the reply has no "data" key.
     */
    public class UsercenterAdminTokenVerifyRespBean{
        private int code;
        private TokenVerifyRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public TokenVerifyRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(TokenVerifyRespData data){
            this.data = data;
        }

        /**
         * uid stays null when the reply's data object has no "uid" key.
         */
        public static class TokenVerifyRespData{
            private String uid;

            public String getUid(){
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid){
                this.uid = uid;
            }

        }

    }

    public class UsercenterAdminTokenVerifyReqBean{
        private final String userToken;

        /**
         * The token string is kept as given; this bean does not trim or check it.
         */
        public UsercenterAdminTokenVerifyReqBean(String userToken){
            this.userToken = userToken;
        }

        /**
         * user_token is the wire key; the Java name userToken alone would produce a different key.
         */
        @JSONField(name = "user_token")
        public String getUserToken(){
            return this.userToken;
        }
    }

    /**
     * data stays null when the reply has no "data" key. Read the nested list only after checking
     * it.
     */
    public class UsercenterAdminGetUserInfoByIdentityRespBean{
        private int code;
        private GetUserInfoByIdentityRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public GetUserInfoByIdentityRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByIdentityRespData data){
            this.data = data;
        }

        /**
         * The user list sits under a second "data" key, so the reply is read as data.data. If the
         * inner key is missing, the array stays null rather than empty, and callers have to check
         * both levels.
         */
        public static class GetUserInfoByIdentityRespData{
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData(){
                return data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data){
                this.data = data;
            }


            /**
             * This type repeats the fields and key names of the GetUserInfoResponse nested in the
             * email lookup, but it is a separate class. Values from the two lookups are not
             * interchangeable, and a change to any wire key or field type has to be made in both
             * places.
             */
            public static class GetUserInfoResponse{
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                /**
                 * Int fields stay 0 when their key is absent, so a missing value can't be told
                 * apart from a 0 the server actually sent. This applies to every int field in
                 * these beans, code included.
                 */
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                /**
                 * This is an array of the nested SocialInfo type declared below. It stays null
                 * when social_info is missing from an entry.
                 */
                private SocialInfo[] socialInfo;

                public String getUid(){
                    return uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid){
                    this.uid = uid;
                }

                public String getAccount(){
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(String account){
                    this.account = account;
                }

                public String getName(){
                    return name;
                }

                @JSONField(name = "name")
                public void setName(String name){
                    this.name = name;
                }

                public String getIdentity(){
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity){
                    this.identity = identity;
                }

                public String getPhone(){
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(String phone){
                    this.phone = phone;
                }

                public String getEmail(){
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(String email){
                    this.email = email;
                }

                public int getRegistryTime(){
                    return registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(int registryTime){
                    this.registryTime = registryTime;
                }

                public int getRegistryType(){
                    return registryType;
                }

                @JSONField(name = "registry_type")
                public void setRegistryType(int registryType){
                    this.registryType = registryType;
                }

                public String getRegistryDevice(){
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(String registryDevice){
                    this.registryDevice = registryDevice;
                }

                public String getAppKey(){
                    return appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(String appKey){
                    this.appKey = appKey;
                }

                public int getRetailId(){
                    return retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(int retailId){
                    this.retailId = retailId;
                }

                public int getLimitStatus(){
                    return limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(int limitStatus){
                    this.limitStatus = limitStatus;
                }

                public String getSex(){
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex){
                    this.sex = sex;
                }

                public int getAge(){
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(int age){
                    this.age = age;
                }

                public String getBorn(){
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(String born){
                    this.born = born;
                }

                public int getLastLoginTime(){
                    return lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(int lastLoginTime){
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus(){
                    return gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(int gameLimitStatus){
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime(){
                    return gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(int gameLimitEndTime){
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public SocialInfo[] getSocialInfo(){
                    return socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(SocialInfo[] socialInfo){
                    this.socialInfo = socialInfo;
                }

                /**
                 * socialInfo stays null when the key is absent. bindTime stays 0 in that case,
                 * just like the other int fields.
                 */
                public static class SocialInfo{
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType(){
                        return type;
                    }

                    @JSONField(name = "type")
                    public void setType(String type){
                        this.type = type;
                    }

                    public String getSocialUid(){
                        return socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(String socialUid){
                        this.socialUid = socialUid;
                    }

                    public int getBindTime(){
                        return bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime){
                        this.bindTime = bindTime;
                    }

                }

            }

        }

    }

    /**
     * Both identity and name are sent as given. Either one may be null, in which case its key is
     * omitted under default settings.
     */
    public class UsercenterAdminGetUserInfoByIdentityReqBean{
        private final String identity;
        private final String name;

        /**
         * identity comes before name here, while the identity-binding bean takes uid, name and
         * then idCard. Check the parameter order at each call site.
         */
        public UsercenterAdminGetUserInfoByIdentityReqBean(String identity, String name){
            this.identity = identity;
            this.name = name;
        }

        @JSONField(name = "identity")
        public String getIdentity(){
            return this.identity;
        }

        @JSONField(name = "name")
        public String getName(){
            return this.name;
        }
    }

    /**
     * data stays null when the reply has no "data" key. Read the nested list only after checking
     * it.
     */
    public class UsercenterAdminGetUserInfoByEmailRespBean{
        private int code;
        private GetUserInfoByEmailRespData data;
        private String info;

        public int getCode(){
            return code;
        }

        @JSONField(name = "code")
        public void setCode(int code){
            this.code = code;
        }

        public String getInfo(){
            return info;
        }

        @JSONField(name = "info")
        public void setInfo(String info){
            this.info = info;
        }

        public GetUserInfoByEmailRespData getData(){
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByEmailRespData data){
            this.data = data;
        }

        /**
         * This is the same two-level layout as the identity lookup: the outer "data" holds an
         * object whose own "data" key carries the array. A missing key at either level leaves
         * null.
         */
        public static class GetUserInfoByEmailRespData{
            private GetUserInfoResponse[] data;

            public GetUserInfoResponse[] getData(){
                return data;
            }

            @JSONField(name = "data")
            public void setData(GetUserInfoResponse[] data){
                this.data = data;
            }


            /**
             * This mirrors the GetUserInfoResponse of the identity lookup field for field. The two
             * classes are distinct types, so edits to keys or types must be repeated there.
             */
            public static class GetUserInfoResponse{
                private String uid;
                private String account;
                private String name;
                private String identity;
                private String phone;
                private String email;
                /**
                 * Absent keys leave these int fields at 0, the same as a 0 sent by the server. A
                 * caller that must tell the two apart cannot do it from this bean.
                 */
                private int registryTime;
                private int registryType;
                private String registryDevice;
                private String appKey;
                private int retailId;
                private int limitStatus;
                private String sex;
                private int age;
                private String born;
                private int lastLoginTime;
                private int gameLimitStatus;
                private int gameLimitEndTime;
                private SocialInfo[] socialInfo;

                public String getUid(){
                    return uid;
                }

                @JSONField(name = "uid")
                public void setUid(String uid){
                    this.uid = uid;
                }

                public String getAccount(){
                    return account;
                }

                @JSONField(name = "account")
                public void setAccount(String account){
                    this.account = account;
                }

                public String getName(){
                    return name;
                }

                @JSONField(name = "name")
                public void setName(String name){
                    this.name = name;
                }

                public String getIdentity(){
                    return identity;
                }

                @JSONField(name = "identity")
                public void setIdentity(String identity){
                    this.identity = identity;
                }

                public String getPhone(){
                    return phone;
                }

                @JSONField(name = "phone")
                public void setPhone(String phone){
                    this.phone = phone;
                }

                public String getEmail(){
                    return email;
                }

                @JSONField(name = "email")
                public void setEmail(String email){
                    this.email = email;
                }

                public int getRegistryTime(){
                    return registryTime;
                }

                @JSONField(name = "registry_time")
                public void setRegistryTime(int registryTime){
                    this.registryTime = registryTime;
                }

                public int getRegistryType(){
                    return registryType;
                }

                @JSONField(name = "registry_type")
                public void setRegistryType(int registryType){
                    this.registryType = registryType;
                }

                public String getRegistryDevice(){
                    return registryDevice;
                }

                @JSONField(name = "registry_device")
                public void setRegistryDevice(String registryDevice){
                    this.registryDevice = registryDevice;
                }

                public String getAppKey(){
                    return appKey;
                }

                @JSONField(name = "app_key")
                public void setAppKey(String appKey){
                    this.appKey = appKey;
                }

                public int getRetailId(){
                    return retailId;
                }

                @JSONField(name = "retail_id")
                public void setRetailId(int retailId){
                    this.retailId = retailId;
                }

                public int getLimitStatus(){
                    return limitStatus;
                }

                @JSONField(name = "limit_status")
                public void setLimitStatus(int limitStatus){
                    this.limitStatus = limitStatus;
                }

                public String getSex(){
                    return sex;
                }

                @JSONField(name = "sex")
                public void setSex(String sex){
                    this.sex = sex;
                }

                public int getAge(){
                    return age;
                }

                @JSONField(name = "age")
                public void setAge(int age){
                    this.age = age;
                }

                public String getBorn(){
                    return born;
                }

                @JSONField(name = "born")
                public void setBorn(String born){
                    this.born = born;
                }

                public int getLastLoginTime(){
                    return lastLoginTime;
                }

                @JSONField(name = "last_login_time")
                public void setLastLoginTime(int lastLoginTime){
                    this.lastLoginTime = lastLoginTime;
                }

                public int getGameLimitStatus(){
                    return gameLimitStatus;
                }

                @JSONField(name = "game_limit_status")
                public void setGameLimitStatus(int gameLimitStatus){
                    this.gameLimitStatus = gameLimitStatus;
                }

                public int getGameLimitEndTime(){
                    return gameLimitEndTime;
                }

                @JSONField(name = "game_limit_end_time")
                public void setGameLimitEndTime(int gameLimitEndTime){
                    this.gameLimitEndTime = gameLimitEndTime;
                }

                public SocialInfo[] getSocialInfo(){
                    return socialInfo;
                }

                @JSONField(name = "social_info")
                public void setSocialInfo(SocialInfo[] socialInfo){
                    this.socialInfo = socialInfo;
                }

                /**
                 * This has the same fields and keys as the identity lookup's SocialInfo, but it is
                 * a distinct type.
                 */
                public static class SocialInfo{
                    private String type;
                    private String socialUid;
                    private int bindTime;

                    public String getType(){
                        return type;
                    }

                    @JSONField(name = "type")
                    public void setType(String type){
                        this.type = type;
                    }

                    public String getSocialUid(){
                        return socialUid;
                    }

                    @JSONField(name = "social_uid")
                    public void setSocialUid(String socialUid){
                        this.socialUid = socialUid;
                    }

                    public int getBindTime(){
                        return bindTime;
                    }

                    @JSONField(name = "bind_time")
                    public void setBindTime(int bindTime){
                        this.bindTime = bindTime;
                    }

                }

            }

        }

    }
}
