/*
 * Declares the remote calls and JSON payload types for sending client events. Two calls post to
 * the same "/client_event" path: one carries a device and app snapshot taken when the app opens,
 * the other a caller-chosen tag with a free-form data map. Both yield a task that carries a status
 * and info reply. The payload classes are immutable: fastjson builds them through their
 * @JSONCreator constructors, matching JSON keys to parameters by the @JSONField names, and writes
 * them out through their annotated getters. The two calls are told apart only by the msg_tag each
 * payload carries.
 */
package com.dc.angry.plugin_m_dc_refactor.api;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.gateway.HttpPath;
import com.dc.angry.api.gateway.ServicePath;
import com.dc.angry.base.task.ITask;

import java.util.Map;

@ServicePath("adtrace.v2")
public interface IBigDataMonitor {

    /**
     * Sends an app-open record; ClientOpenInfo has no msg_tag field, and its getMsg_tag always
     * yields "client_open", which marks this payload apart from custom events on the shared path.
     */
    @HttpPath("/client_event")
    ITask<BigDataResponse> monitorOfAppOpen(ClientOpenInfo info);

    /**
     * Posts to the same path as monitorOfAppOpen, but here msg_tag comes from the caller through
     * CustomInfo. A caller passing "client_open" therefore sends a payload tagged the same way as
     * an app-open record.
     */
    @HttpPath("/client_event")
    ITask<BigDataResponse> monitorOfCustom(CustomInfo info);

    /**
     * 上报自定义实例对象
     */
    class CustomInfo {

        /**
         * client_time is passed through unchanged as a raw long; no unit or range is checked in
         * this class.
         */
        private final long client_time;

        private final String app_key;

        private final String device_id;

        private final String msg_tag;

        /**
         * The map is stored as given, with no copy, and the getter returns that same map. Entries
         * the caller changes after construction still show up when the object is serialized.
         */
        private final Map<String, Object> data;

        @JSONCreator
        public CustomInfo(@JSONField(name = "client_time") long client_time,
                          @JSONField(name = "app_key") String app_key,
                          @JSONField(name = "device_id") String device_id,
                          @JSONField(name = "msg_tag") String msg_tag,
                          @JSONField(name = "data") Map<String, Object> data) {
            this.client_time = client_time;
            this.app_key = app_key;
            this.device_id = device_id;
            this.msg_tag = msg_tag;
            this.data = data;
        }

        /**
         * These getters name their keys explicitly, so the written JSON uses the same snake_case
         * keys that the constructor reads back, and renaming a getter does not change the wire
         * format.
         */
        @JSONField(name = "client_time")
        public long getClient_time() {
            return client_time;
        }

        @JSONField(name = "app_key")
        public String getApp_key() {
            return app_key;
        }

        @JSONField(name = "device_id")
        public String getDevice_id() {
            return device_id;
        }

        @JSONField(name = "msg_tag")
        public String getMsg_tag() {
            return msg_tag;
        }

        @JSONField(name = "data")
        public Map<String, Object> getData() {
            return data;
        }
    }

    /**
     * 安卓端预留信息
     */
    class AndroidReserveInfo {

        /**
         * Every value is kept exactly as passed to the constructor; nothing here checks, trims or
         * fills in defaults.
         */
        private final String product;

        /**
         * The array is kept as passed in, with no copy, and getSupported_abis hands back that same
         * array object.
         */
        private final String[] supported_abis;

        private final String driver;

        private final String brand;

        private final String board;

        private final String manufacture;

        private final String user;

        private final String hardware;

        private final String host;

        /**
         * android_sdk_version is the only primitive field in this class, so unlike the String
         * fields it can never be null.
         */
        private final int android_sdk_version;

        private final String bootloader;

        private final String radio_version;

        private final String network_operator;

        private final String serial_number;

        private final String meid;

        private final String sim_serial_number;

        private final String subscribe_id;

        private final String tm_device_id;

        private final String opengl_version;

        /**
         * Parameter order matches field declaration order, so a direct call lists the values in
         * the same sequence as the fields above.
         */
        @JSONCreator
        public AndroidReserveInfo(@JSONField(name = "product") String product,
                                  @JSONField(name = "supported_abis") String[] supported_abis,
                                  @JSONField(name = "driver") String driver,
                                  @JSONField(name = "brand") String brand,
                                  @JSONField(name = "board") String board,
                                  @JSONField(name = "manufacture") String manufacture,
                                  @JSONField(name = "user") String user,
                                  @JSONField(name = "hardware") String hardware,
                                  @JSONField(name = "host") String host,
                                  @JSONField(name = "android_sdk_version") int android_sdk_version,
                                  @JSONField(name = "bootloader") String bootloader,
                                  @JSONField(name = "radio_version") String radio_version,
                                  @JSONField(name = "network_operator") String network_operator,
                                  @JSONField(name = "serial_number") String serial_number,
                                  @JSONField(name = "meid") String meid,
                                  @JSONField(name = "sim_serial_number") String sim_serial_number,
                                  @JSONField(name = "subscribe_id") String subscribe_id,
                                  @JSONField(name = "tm_device_id") String tm_device_id,
                                  @JSONField(name = "opengl_version") String opengl_version) {
            this.product = product;
            this.supported_abis = supported_abis;
            this.driver = driver;
            this.brand = brand;
            this.board = board;
            this.manufacture = manufacture;
            this.user = user;
            this.hardware = hardware;
            this.host = host;
            this.android_sdk_version = android_sdk_version;
            this.bootloader = bootloader;
            this.radio_version = radio_version;
            this.network_operator = network_operator;
            this.serial_number = serial_number;
            this.meid = meid;
            this.sim_serial_number = sim_serial_number;
            this.subscribe_id = subscribe_id;
            this.tm_device_id = tm_device_id;
            this.opengl_version = opengl_version;
        }

        @JSONField
        public String getProduct() {
            return product;
        }

        @JSONField
        public String[] getSupported_abis() {
            return supported_abis;
        }

        @JSONField
        public String getDriver() {
            return driver;
        }

        @JSONField
        public String getBrand() {
            return brand;
        }

        @JSONField
        public String getBoard() {
            return board;
        }

        @JSONField
        public String getManufacture() {
            return manufacture;
        }

        @JSONField
        public String getUser() {
            return user;
        }

        @JSONField
        public String getHardware() {
            return hardware;
        }

        @JSONField
        public String getHost() {
            return host;
        }

        @JSONField
        public int getAndroid_sdk_version() {
            return android_sdk_version;
        }

        @JSONField
        public String getBootloader() {
            return bootloader;
        }

        @JSONField
        public String getRadio_version() {
            return radio_version;
        }

        @JSONField
        public String getNetwork_operator() {
            return network_operator;
        }

        @JSONField
        public String getSerial_number() {
            return serial_number;
        }

        @JSONField
        public String getMeid() {
            return meid;
        }

        @JSONField
        public String getSim_serial_number() {
            return sim_serial_number;
        }

        @JSONField
        public String getSubscribe_id() {
            return subscribe_id;
        }

        @JSONField
        public String getTm_device_id() {
            return tm_device_id;
        }

        @JSONField
        public String getOpengl_version() {
            return opengl_version;
        }
    }

    /**
     * 应用打开记录
     */
    class ClientOpenInfo {

        /**
         * idfa and user_agent are fixed at null: the constructor takes no value for them, so every
         * instance reports null through getIdfa and getUser_agent.
         */
        private final String idfa = null;

        private final String user_agent = null;

        private final String ip;

        private final String uuid;

        private final String appsflyer_id;

        private final String package_name;

        private final String tz;

        private final String mac;

        private final String aaid;

        private final String oaid;

        private final String imei;

        /**
         * reserve is a plain String, not an AndroidReserveInfo; whatever text the caller supplies
         * is sent as it stands.
         */
        private final String reserve;

        private final String language;

        private final String app_key;

        private final String android_id;

        private final String sdk_version;

        private final String virtual_retail_id;

        /**
         * client_time, the memory and disk sizes are longs and the screen sizes are ints; all are
         * taken as given, with no unit conversion or range check here.
         */
        private final long client_time;

        private final String network_type;

        private final long used_memory;

        private final int screen_width;

        private final int screen_height;

        private final String device_id_type;

        private final String client_version;

        /**
         * install_type is a boolean exposed through isInstall_type. fastjson treats an is-prefixed
         * getter as a property too, so the key written is still install_type.
         */
        private final boolean install_type;

        private final long physical_memory;

        private final long total_disk;

        private final  long used_disk;

        private final String network_operator;

        private final String device_id;

        private final String device_os;

        private final String device_type;

        private final String device_model;

        private final String device_os_version;

        @JSONCreator
        public ClientOpenInfo(@JSONField(name = "ip") String ip,
                              @JSONField(name = "uuid") String uuid,
                              @JSONField(name = "appsflyer_id") String appsflyer_id,
                              @JSONField(name = "package_name") String package_name,
                              @JSONField(name = "device_id") String device_id,
                              @JSONField(name = "virtual_retail_id") String virtual_retail_id,
                              @JSONField(name = "network_type") String network_type,
                              @JSONField(name = "device_os") String device_os,
                              @JSONField(name = "language") String language,
                              @JSONField(name = "device_type") String device_type,
                              @JSONField(name = "device_os_version") String device_os_version,
                              @JSONField(name = "device_id_type") String device_id_type,
                              @JSONField(name = "mac") String mac,
                              @JSONField(name = "android_id") String android_id,
                              @JSONField(name = "device_model") String device_model,
                              @JSONField(name = "sdk_version") String sdk_version,
                              @JSONField(name = "app_key") String app_key,
                              @JSONField(name = "network_operator") String network_operator,
                              @JSONField(name = "client_time") long client_time,
                              @JSONField(name = "tz") String tz,
                              @JSONField(name = "client_version") String client_version,
                              @JSONField(name = "screen_width") int screen_width,
                              @JSONField(name = "screen_height") int screen_height,
                              @JSONField(name = "used_memory") long used_memory,
                              @JSONField(name = "physical_memory") long physical_memory,
                              @JSONField(name = "total_disk") long total_disk,
                              @JSONField(name = "used_disk") long used_disk,
                              @JSONField(name = "install_type") boolean install_type,
                              @JSONField(name = "aaid") String aaid,
                              @JSONField(name = "oaid") String oaid,
                              @JSONField(name = "imei") String imei,
                              @JSONField(name = "reserve") String reserve) {
            // The assignments follow field order rather than parameter order. Each of the 32
            // parameters is assigned once; idfa and user_agent are absent because their
            // initialisers already fixed them.
            this.ip = ip;
            this.uuid = uuid;
            this.appsflyer_id = appsflyer_id;
            this.package_name = package_name;
            this.tz = tz;
            this.mac = mac;
            this.aaid = aaid;
            this.oaid = oaid;
            this.imei = imei;
            this.reserve = reserve;
            this.language = language;
            this.app_key = app_key;
            this.android_id = android_id;
            this.sdk_version = sdk_version;
            this.virtual_retail_id = virtual_retail_id;
            this.client_time = client_time;
            this.network_type = network_type;
            this.used_memory = used_memory;
            this.screen_width = screen_width;
            this.screen_height = screen_height;
            this.device_id_type = device_id_type;
            this.client_version = client_version;
            this.install_type = install_type;
            this.physical_memory = physical_memory;
            this.total_disk = total_disk;
            this.used_disk = used_disk;
            this.network_operator = network_operator;
            this.device_id = device_id;
            this.device_os = device_os;
            this.device_type = device_type;
            this.device_model = device_model;
            this.device_os_version = device_os_version;
        }

        @JSONField
        public String getIdfa() {
            return idfa;
        }

        @JSONField
        public String getUser_agent() {
            return user_agent;
        }

        @JSONField
        public String getIp() {
            return ip;
        }

        @JSONField
        public String getUuid() {
            return uuid;
        }

        @JSONField
        public String getTz() {
            return tz;
        }

        @JSONField
        public String getMac() {
            return mac;
        }

        @JSONField
        public String getAaid() {
            return aaid;
        }

        @JSONField
        public String getOaid() {
            return oaid;
        }

        @JSONField
        public String getImei() {
            return imei;
        }

        @JSONField
        public String getApp_key() {
            return app_key;
        }

        @JSONField
        public String getLanguage() {
            return language;
        }

        @JSONField
        public String getDevice_id() {
            return device_id;
        }

        @JSONField
        public String getDevice_os() {
            return device_os;
        }

        @JSONField
        public String getAndroid_id() {
            return android_id;
        }

        @JSONField
        public String getDevice_type() {
            return device_type;
        }

        @JSONField
        public String getDevice_model() {
            return device_model;
        }

        @JSONField
        public String getNetwork_type() {
            return network_type;
        }

        @JSONField
        public String getClient_version() {
            return client_version;
        }

        @JSONField
        public String getDevice_id_type() {
            return device_id_type;
        }

        @JSONField
        public String getNetwork_operator() {
            return network_operator;
        }

        @JSONField
        public String getDevice_os_version() {
            return device_os_version;
        }

        @JSONField
        public String getSdk_version() {
            return sdk_version;
        }

        @JSONField
        public int getScreen_width() {
            return screen_width;
        }

        @JSONField
        public int getScreen_height() {
            return screen_height;
        }

        @JSONField
        public long getUsed_memory() {
            return used_memory;
        }

        @JSONField
        public long getClient_time() {
            return client_time;
        }

        @JSONField
        public long getPhysical_memory() {
            return physical_memory;
        }

        @JSONField
        public long getTotal_disk() {
            return total_disk;
        }

        @JSONField
        public long getUsed_disk() {
            return used_disk;
        }

        /**
         * Uses the is-prefix because the field is a boolean; renaming it to getInstall_type would
         * keep the same key.
         */
        @JSONField
        public boolean isInstall_type() {
            return install_type;
        }

        @JSONField
        public String getReserve() {
            return reserve;
        }

        @JSONField
        public String getAppsflyer_id() {
            return appsflyer_id;
        }

        @JSONField
        public String getPackage_name() {
            return package_name;
        }

        @JSONField
        public String getVirtual_retail_id() {
            return virtual_retail_id;
        }

        /**
         * No field backs this getter. It alone puts the constant "client_open" into the written
         * JSON, and the constructor has no parameter for msg_tag, so the tag cannot differ between
         * instances.
         */
        @JSONField
        public String getMsg_tag() {
            return "client_open";
        }
    }

    /**
     * Reply type of both calls, built by fastjson from the "status" and "info" keys of the
     * response body. This class only holds the two values; it does not decide which status counts
     * as success.
     */
    class BigDataResponse {

        private final int status;

        private final String info;

        @JSONCreator
        public BigDataResponse(@JSONField(name = "status") int status,
                               @JSONField(name = "info") String info) {
            this.status = status;
            this.info = info;
        }

        @JSONField
        public int getStatus() {
            return status;
        }

        @JSONField
        public String getInfo() {
            return info;
        }
    }
}
