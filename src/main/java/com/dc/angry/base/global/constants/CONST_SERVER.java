/*
 * Holds string and int constants for gateway traffic: HTTP header names, request path and service
 * names, one server result code, and numeric-string platform type ids for social and channel
 * logins. Every value is a literal; nothing here builds, checks or maps them, so any changed value
 * must still match what the other side expects.
 */
package com.dc.angry.base.global.constants;

public interface CONST_SERVER {

    /**
     * Header names, grouped so that every sender and reader spells a header the same way; most use
     * the Gw- prefix but not all of them, for example Http-Path, Client-Ip and Trace-Id.
     */
    interface gwHeader {
        String GW_REQUEST_TS = "X-Request-Ts";
        String GW_TOKEN = "Gw-Token";
        // sdk 注册生成的key
        String GW_KEY = "Gw-Key";
        // 压缩的类型
        String GW_COMPRESS_TYPE = "Gw-Compress-Type";
        // 客户端公钥
        String GW_C_PUB = "Gw-Cpub";
        // sdk 签名的种子
        String GW_NONCE = "Gw-Nonce";
        // sdk 数据处理类型
        String GW_DATA_HANDLE_TYPE = "Gw-Datahandle-Type";
        // sdk 签名
        String GW_SIGN = "Gw-Sign";
        // gw 返回的info
        String GW_INFO = "Gw-Info";
        // 服务端公钥
        String GW_S_PUB = "Gw-Spub";
        // 存储
        String GW_STORAGE = "Gw-Storage";
        // 发送给gw的http路径
        String GW_HTTP_PATH = "Http-Path";
        // 发送给gw的region id
        String GW_REGION_ID = "Gw-Logical-Region-Id";
        // 发送给gw的sdk region id
        String GW_SDK_REGION_ID = "Gw-SDK-Logical-Region-Id";
        // retail id
        String GW_RETAIL_ID = "Gw-Retail-Id";
        // 单向请求
        String GW_ONE_WAY = "Gw-Oneway";
        // 心跳
        String GW_HEARTBEAT = "Gw-Heartbeat";
        // gw 提供的额外功能
        String GW_PLUGIN = "Gw-Plugin";

        // 客户端的ip地址
        String GW_CLIENT_IP = "Client-Ip";

        // 应用唯一标识
        String GW_APP_KEY = "Gw-App-Key";

        // 唯一追踪编号
        String GW_TRACE_ID = "Trace-Id";

        //sdk版本
        String SDK_BZS_VERSION = "SDK-Version";

        //sdk平台信息
        String SDK_OS_TYPE = "SDK-OS-TYPE";

        //gw 状态码
        String GW_CODE = "Gw-Code";
    }

    /**
     * H_PATH values are slash-separated paths or bare method names, and S_PATH values are single
     * service names; only H_PATH_DEVICE_PUSH starts with a slash, so code that joins these cannot
     * assume a single form.
     */
    interface gwPath {
        /**
         * 从gw分配路由
         */
        String H_PATH_GET_ROUTE_BOTH = "GetRegionRouteWithProtocol2";
        String H_PATH_GET_ROUTE_TCP_ONLY = "GetRegionRoute";

        /**
         * 创建订单
         */
        String H_PATH_CREATE_ORDER = "order/CreateOrder";
        /**
         * 查询订单
         */
        String H_PATH_QUERY_ORDER = "order/QueryOrder";

        /**
         * 老支付订单同步
         */
        String H_PATH_OLD_PCENTER_ORDER = "sync";

        /**
         * 更新订单
         */
        String H_PATH_UPDATE_ORDER = "sync/UpdateSp";

        /**
         * The platform order-sync paths extend the sync prefix that H_PATH_OLD_PCENTER_ORDER uses
         * on its own; the prefix is repeated literally in each value, so changing it means editing
         * every one.
         */
        String H_PATH_SYNC_TEST = "sync/SyncTest";
        String H_PATH_SYNC_GOOGLE = "sync/SyncGoogle";
        String H_PATH_SYNC_HUAWEI = "sync/HuaWei";
        String H_PATH_SYNC_TENCENT = "sync/Tencent";
        String H_PATH_SYNC_FLEXION = "sync/Flexion";
        String H_PATH_SYNC_BAZAAR = "sync/Bazaar";

        /**
         * 发送用户详细信息
         */
        String H_PATH_SEND_DETAIL_AUTH = "usercenter/client/SendRetailAuth";
        /**
         * The login and binding paths share the usercenter/client prefix, which is repeated
         * literally in each value.
         */
        String H_PATH_LOGINV4_SOCIAL = "usercenter/client/SocialLogin";
        String H_PATH_LOGINV4_CHANNEL = "usercenter/client/ThirdLogin";
        String H_PATH_LOGINV4_BIND = "usercenter/client/SocialBind";
        String H_PATH_LOGINV4_GET_BIND_LIST = "usercenter/client/SocialListThirdAccount";
        String H_PATH_LOGINV4_DEVICE = "usercenter/client/LoginDevice";
        String H_PATH_LOGINV4_QUICK_LOGIN = "usercenter/client/FastLogin";

        /**
         * 代理翻译
         */
        String H_PATH_PROXYTRANS = "translation/ProxyTrans";

        /**
         * Service names have no slash and no prefix; the ad trace name carries its own version
         * suffix.
         */
        String S_PATH_ADTRACE = "adtrace.v2";

        /**
         * 获得路由
         */
        String S_PATH_APP_ROUTE = "approute";

        /**
         * 设备推送
         */
        String S_PATH_DEVICE_PUSH = "devicepush";
        /**
         * Device push appears twice, as a bare service name above and as a leading-slash path
         * here, and the two are not interchangeable.
         */
        String H_PATH_DEVICE_PUSH = "/device_push";

        // sdk内部错误
        String S_PATH_ERR_AGENT = "sdkerr";

        /**
         * 用户中心
         */
        String S_PATH_UCENTER = "usercenter";

        /**
         * This service name is separate from S_PATH_UCENTER; the two values differ only by the -v4
         * suffix.
         */
        String S_PATH_UCENTER_V4 = "usercenter-v4";

        /**
         * 第三方平台通用入口
         */
        String S_PATH_3PART_CENTER = "thirdpartcenter";

        /**
         * 拿token
         */
        String S_PATH_THIRD_PART_TOKEN = "thirdpartcenterToken";

        /**
         * 旧版支付的迁移接口
         */
        String S_PATH_OLD_PCENTER = "transcenter";

        /**
         * 翻译
         */
        String S_PATH_TRANSLATION = "translation";

    }

    /**
     * Server result codes are ints here, unlike the string ids in the interfaces below.
     */
    interface code {
        /**
         * 道具异常
         */
        int PAY_ITEM_ABNORMAL = 2015;
    }

    /**
     * Social platform type ids, written as numeric strings rather than ints; entries are not
     * listed in numeric order and the values leave gaps, so a new id cannot be inferred from its
     * neighbours.
     */
    interface socialTypeId {

        /**
         * facebook
         */
        String facebook = "101";

        /**
         * twitter
         */
        String twitter = "102";

        /**
         * vk
         */
        String vkontakte = "103";

        /**
         * game center
         */
        String gamecenter = "104";

        /**
         * Google play
         */
        String google = "105";

        /**
         * 华为
         */
        String huawei = "106";

        /**
         * lenovo
         */
        String lenovo = "107";

        /**
         * downjoy
         */
        String downjoy = "108";

        /**
         * oppo
         */
        String oppo = "109";

        /**
         * 小米
         */
        String xiaomi = "110";

        /**
         * 三星
         */
        String samsung = "111";

        /**
         * 百度
         */
        String baidu = "112";

        /**
         * 魅族
         */
        String meizu = "115";

        /**
         * 腾讯
         */
        String tencent = "116";

        /**
         * meitu
         */
        String meitu = "114";

        String kuaikan = "117";

        String xiaomi_oversea = "118";
        /**
         * qh360
         */
        String _360 = "119";

        String uc = "120";
        String ap = "121";

        String naver = "131";

        String bytedance = "130";

        String wechat = "132";

        String razer = "133";

        String soha = "135";
        String xinrong = "144";
        String migu = "145";
        String tanwan = "143";
        String aliyun = "128";
        String huawei_oversea = "136";
        /**
         * cmge also appears among the channel ids with a different value.
         */
        String cmge = "134";
    }

    /**
     * Channel type ids, numbered separately from socialTypeId; most values sit in the 500s and are
     * listed out of order.
     */
    interface channeTypeId {

        String soha = "503";
        /**
         * mi
         */
        String xiaomi = "502";

        /**
         * facebook
         */
        String facebook = "501";

        String cmge = "504";

        String bytedance = "505";

        String lenovo = "506";

        String vivo = "507";
        /**
         * Platforms such as huawei have an entry in both interfaces with different values, so a
         * channel id and a social id for the same platform must not be swapped.
         */
        String huawei = "508";
        /**
         * mi
         */
        String xiaomi_oversea = "509";

        /**
         * OPPO
         */
        String oppo = "510";

        String meizu = "511";

        String meitu = "512";
        /**
         * qh360
         */
        String _360 = "513";

        String vkontakte = "514";

        /**
         * kuaikan
         */
        String kuaikan = "515";

        /**
         * google
         */
        String google = "516";

        String uc = "517";

        String huawei_oversea = "518";

        /**
         * 腾讯
         */
        String tencent = "519";

        /**
         * 推特
         */
        String twitter = "520";

        String samsung = "525";

        /**
         * baidu
         */
        String baidu = "523";

        String xinrong = "530";

        String migu = "531";

        /**
         * The only channel id here outside the 500s.
         */
        String dianchu = "100";

        String tanwan = "529";
    }

}
