package com.dc.angry.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.ServicePath;

import java.util.Map;

/**
 * Every nested class here is a member of an interface, so each is implicitly public and static and
 * can be created without an IUsercenterV4 instance.
 */
@ServicePath("usercenter-v4")
public interface IUsercenterV4 {

    /**
     * 通过设备ID批量解封
     */
    class UsercenterAdminBatchUnBanDeviceReqBean {
        /**
         * The array reference is kept as given and not copied. Changes the caller makes to the
         * array after construction show up when the bean is serialized.
         */
        private final String[] deviceIds;

        public UsercenterAdminBatchUnBanDeviceReqBean(String[] deviceIds) {
            this.deviceIds = deviceIds;
        }

        /**
         * Request beans put the JSON key on the getter because they are only ever written out. The
         * fields are final and have no setters, so fastjson cannot fill them in when reading.
         */
        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }
    }

    class UsercenterAdminBatchUnBanDeviceRespBean {
        /**
         * Stays 0 when the response has no code key, so a missing code reads the same as a code of
         * 0.
         */
        private int code;

        /**
         * Stays null when the response has no data key or data is null. Check it before calling
         * getData().getData().
         */
        private BatchUnBanDeviceRespData data;

        private String info;

        public int getCode() {
            return code;
        }

        /**
         * Response beans put the JSON key on the setter, which fastjson uses when reading. The
         * getters carry no annotation.
         */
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

        public BatchUnBanDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(BatchUnBanDeviceRespData data) {
            this.data = data;
        }

        /**
         * The array sits one level further down, under data.data, so the outer data key has to
         * hold an object and not the array itself.
         */
        public static class BatchUnBanDeviceRespData {
            /**
             * Null when the inner data key is absent. An empty JSON array gives a zero-length
             * array instead.
             */
            private String[] data;

            public String[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(String[] data) {
                this.data = data;
            }
        }
    }

    /**
     * 修改账号状态
     */
    class UsercenterAdminChangeBatchAccountStatusReqBean {
        /**
         * The same no-copy rule applies: the caller's array is serialized as it stands at write
         * time.
         */
        private final String[] list;
        /**
         * Sent as a 32-bit int, so it can only carry values from -2147483648 to 2147483647.
         */
        private final int endTime;
        private final int status;

        /**
         * endTime and status are both int, so passing them in swapped order still compiles and
         * sends each value under the other's key.
         */
        public UsercenterAdminChangeBatchAccountStatusReqBean(String[] list, int endTime, int status) {
            this.list = list;
            this.endTime = endTime;
            this.status = status;
        }

        @JSONField(name = "list")
        public String[] getList() {
            return list;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return endTime;
        }

        @JSONField(name = "status")
        public int getStatus() {
            return status;
        }
    }

    class UsercenterAdminChangeBatchAccountStatusRespBean {
        private int code;

        private ChangeBatchAccountStatusRespData data;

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

        public ChangeBatchAccountStatusRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(ChangeBatchAccountStatusRespData data) {
            this.data = data;
        }

        public static class ChangeBatchAccountStatusRespData {
            /**
             * Each entry of the inner data object becomes one key-value pair. An empty object
             * gives an empty map, and an absent key leaves this null.
             */
            private Map<String, String> data;

            public Map<String, String> getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(Map<String, String> data) {
                this.data = data;
            }
        }
    }

    /**
     * 通过设备ID批量封禁
     */
    class UsercenterAdminBatchBanDeviceReqBean {
        private final String[] deviceIds;
        /**
         * A null remark is left out of the written JSON, since fastjson skips null values by
         * default.
         */
        private final String remark;
        /**
         * The same int range limit applies as for endTime in the account status request.
         */
        private final int endTime;

        /**
         * The argument order here is deviceIds, remark, endTime, which differs from the account
         * status request. Check the order when switching between the two.
         */
        public UsercenterAdminBatchBanDeviceReqBean(String[] deviceIds, String remark, int endTime) {
            this.deviceIds = deviceIds;
            this.remark = remark;
            this.endTime = endTime;
        }

        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }

        @JSONField(name = "remark")
        public String getRemark() {
            return remark;
        }

        @JSONField(name = "end_time")
        public int getEndTime() {
            return endTime;
        }
    }

    class UsercenterAdminBatchBanDeviceRespBean {
        private int code;

        private BatchBanDeviceRespData data;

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

        public BatchBanDeviceRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(BatchBanDeviceRespData data) {
            this.data = data;
        }

        public static class BatchBanDeviceRespData {
            private String[] data;

            public String[] getData() {
                return data;
            }

            @JSONField(name = "data")
            public void setData(String[] data) {
                this.data = data;
            }
        }
    }

    /**
     * 通过设备ID获取APP设备封禁/临时封禁信息
     */
    class UsercenterAdminGetAppDeviceInfoReqBean {
        private final String[] deviceIds;

        /**
         * The array is kept without a copy, so later changes by the caller are sent.
         */
        public UsercenterAdminGetAppDeviceInfoReqBean(String[] deviceIds) {
            this.deviceIds = deviceIds;
        }

        @JSONField(name = "device_ids")
        public String[] getDeviceIds() {
            return deviceIds;
        }
    }

    class UsercenterAdminGetAppDeviceInfoRespBean {
        private int code;

        private GetAppDeviceInfoRespData data;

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

        public GetAppDeviceInfoRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetAppDeviceInfoRespData data) {
            this.data = data;
        }
        public static class GetAppDeviceInfoRespData {
            /**
             * Each of the two arrays stays null on its own when its key is missing from the
             * response.
             */
            private DeviceList[] appDeviceList;

            private LimitDeviceList[] limitDeviceList;

            public DeviceList[] getAppDeviceList() {
                return appDeviceList;
            }

            @JSONField(name = "app_device_list")
            public void setAppDeviceList(DeviceList[] appDeviceList) {
                this.appDeviceList = appDeviceList;
            }

            public LimitDeviceList[] getLimitDeviceList() {
                return limitDeviceList;
            }

            @JSONField(name = "limit_device_list")
            public void setLimitDeviceList(LimitDeviceList[] limitDeviceList) {
                this.limitDeviceList = limitDeviceList;
            }
            /**
             * Maps the same keys as DeviceList except end_time, so entries of limit_device_list
             * have no end time to read.
             */
            public static class LimitDeviceList {
                private boolean ban;

                private String deviceId;

                private String remark;

                public String getDeviceId() {
                    return deviceId;
                }

                @JSONField(name = "device_id")
                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                /**
                 * Stays false when the ban key is absent, so a missing key reads the same as
                 * false.
                 */
                public boolean getBan() {
                    return ban;
                }

                @JSONField(name = "ban")
                public void setBan(boolean ban) {
                    this.ban = ban;
                }

                public String getRemark() {
                    return remark;
                }

                @JSONField(name = "remark")
                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }
            public static class DeviceList {
                private boolean ban;

                private String deviceId;

                /**
                 * Stays 0 when end_time is absent, and is limited to int range like the request
                 * field.
                 */
                private int endTime;

                private String remark;

                public String getDeviceId() {
                    return deviceId;
                }

                @JSONField(name = "device_id")
                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public boolean getBan() {
                    return ban;
                }

                @JSONField(name = "ban")
                public void setBan(boolean ban) {
                    this.ban = ban;
                }

                public String getRemark() {
                    return remark;
                }

                @JSONField(name = "remark")
                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public int getEndTime() {
                    return endTime;
                }

                @JSONField(name = "end_time")
                public void setEndTime(int endTime) {
                    this.endTime = endTime;
                }
            }
        }
    }

    /**
     * 通过账号获取账号信息
     */
    class UsercenterAdminGetUserInfoByAccountReqBean {
        private final String account;

        /**
         * A null account is left out of the written JSON, so the request then carries no account
         * key at all.
         */
        public UsercenterAdminGetUserInfoByAccountReqBean(String account) {
            this.account = account;
        }

        @JSONField(name = "account")
        public String getAccount() {
            return account;
        }
    }

    class UsercenterAdminGetUserInfoByAccountRespBean {
        private int code;

        private GetUserInfoByAccountRespData data;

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

        public GetUserInfoByAccountRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByAccountRespData data) {
            this.data = data;
        }

        /**
         * Maps the same keys as GetUserInfoByUidRespData, including SocialInfo. The two are
         * separate types, so a field added to one does not appear in the other, and instances
         * cannot be passed between them.
         */
        public static class GetUserInfoByAccountRespData {
            private String uid;

            private String account;

            private String name;

            private String identity;

            private String phone;

            private String email;

            /**
             * Every int field in this class stays 0 when its key is absent, so 0 cannot be told
             * apart from a missing value.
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
             * Null when social_info is absent. An empty JSON array gives a zero-length array.
             */
            private SocialInfo[] socialInfo;

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAccount() {
                return account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
            }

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

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
            }

            public int getRegistryTime() {
                return registryTime;
            }

            /**
             * The snake_case key is set only on the setter, so reading maps registry_time into
             * this field. Writing this bean back out would use the getter-derived name
             * registryTime instead, and the same holds for every other annotated setter in the
             * response beans.
             */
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

            public String getRegistryDevice() {
                return registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice) {
                this.registryDevice = registryDevice;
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

            public String getSex() {
                return sex;
            }

            @JSONField(name = "sex")
            public void setSex(String sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public String getBorn() {
                return born;
            }

            @JSONField(name = "born")
            public void setBorn(String born) {
                this.born = born;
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
     * 通过UID获取账号信息
     */
    class UsercenterAdminGetUserInfoByUidReqBean {
        private final String uid;

        /**
         * A null uid is left out of the written JSON, so the request then carries no uid key.
         */
        public UsercenterAdminGetUserInfoByUidReqBean(String uid) {
            this.uid = uid;
        }

        @JSONField(name = "uid")
        public String getUid() {
            return uid;
        }
    }

    class UsercenterAdminGetUserInfoByUidRespBean {
        private int code;

        private GetUserInfoByUidRespData data;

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

        public GetUserInfoByUidRespData getData() {
            return data;
        }

        @JSONField(name = "data")
        public void setData(GetUserInfoByUidRespData data) {
            this.data = data;
        }

        /**
         * Maps the same keys as GetUserInfoByAccountRespData but is a distinct type. A change to
         * the response shape has to be made in both classes by hand.
         */
        public static class GetUserInfoByUidRespData {
            private String uid;

            private String account;

            private String name;

            private String identity;

            private String phone;

            private String email;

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

            public String getUid() {
                return uid;
            }

            @JSONField(name = "uid")
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAccount() {
                return account;
            }

            @JSONField(name = "account")
            public void setAccount(String account) {
                this.account = account;
            }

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

            public String getPhone() {
                return phone;
            }

            @JSONField(name = "phone")
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return email;
            }

            @JSONField(name = "email")
            public void setEmail(String email) {
                this.email = email;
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

            public String getRegistryDevice() {
                return registryDevice;
            }

            @JSONField(name = "registry_device")
            public void setRegistryDevice(String registryDevice) {
                this.registryDevice = registryDevice;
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

            public String getSex() {
                return sex;
            }

            @JSONField(name = "sex")
            public void setSex(String sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            @JSONField(name = "age")
            public void setAge(int age) {
                this.age = age;
            }

            public String getBorn() {
                return born;
            }

            @JSONField(name = "born")
            public void setBorn(String born) {
                this.born = born;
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
             * A separate type from the SocialInfo nested in GetUserInfoByAccountRespData, although
             * both map type, social_uid and bind_time.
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
     * Has no fields or getters, so fastjson writes it as an empty object {}.
     */
    class OldUserCenterReqBean {

    }
    /**
     * 老的usercenter返回结构
     */
    class OldUserCenterRespBean {
        /**
         * Only code and info are mapped. Any data key in this response is dropped, because
         * fastjson by default ignores keys with no matching setter.
         */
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
