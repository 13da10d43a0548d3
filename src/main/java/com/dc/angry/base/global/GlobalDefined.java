/*
 * Shared string and integer constants, grouped into nested static classes by concern: handler
 * class names, platform identifiers, response and log keys, exception payload keys, API catalogue
 * labels, payment order flags and numeric result codes. Nothing here runs any logic, and every
 * field except code.INTOWEIXINPAYUIFLAG is static final, so those values are fixed. Members are
 * reached through the nested class name, for example GlobalDefined.code.BS_PAY_UNKNOWN. Apart from
 * that one mutable field there is no shared state and no required call order.
 */
package com.dc.angry.base.global;

/**
 * Holds only nested classes and constants. Declaring it final stops subclassing, but it declares
 * no constructor, so Java still gives it an implicit public one.
 */
public final class GlobalDefined {
    public static final String EMPTY = "";
    /**
     * A three-character separator, not a single character, so any code that splits on it must
     * match the whole sequence. Splitting on just one of its characters would leave fragments
     * behind.
     */
    public static final String SEP = "<#>";

    /**
     * Fully qualified class names held as plain strings, so nothing checks them against real
     * classes. Moving or renaming a named class leaves the string stale without any compile error.
     */
    public static final class aop {
        public static final String LOG_AFTER = "com.dc.angry.inner.aop.handler.LogAfterHandler";
        public static final String LOG_ASYNC = "com.dc.angry.inner.aop.handler.LogAsyncHandler";
        public static final String TIMING = "com.dc.angry.inner.aop.handler.TimingHandler";
        public static final String SYNC_METHOD = "com.dc.angry.inner.aop.handler.SyncMethodHandler";
        public static final String LOG_VIEW = "com.dc.angry.inner.aop.handler.LogViewHandler";

        /**
         * These two names sit in a different package from the handler entries above, so a package
         * change on one group does not apply to the other.
         */
        public static final String DEBUG_NET = "com.dc.angry.log.view.aop.DebugNetController";
        public static final String DEBUG_USER = "com.dc.angry.log.view.aop.DebugUserController";
    }

    /**
     * Lowercase platform and service identifier strings. The value does not always match the
     * constant name, so always use the constant rather than writing out a value from its name.
     */
    public static final class extra {
        public static final String DC = "dianchu";
        public static final String DC_TEST = "dianchu_test";
        public static final String DEVICE = "device";
        /**
         * Named ACCOUNT, but its value is "radical", not "account".
         */
        public static final String ACCOUNT = "radical";
        public static final String WEIXIN = "weixin";
        public static final String QQ = "qq";
        public static final String HUAWEI = "huawei";
        public static final String HUAWEI_HOME = "huawei_home";
        public static final String OPPO = "oppo";
        public static final String VIVO = "vivo";
        public static final String ALIPAY = "alipay";
        public static final String CMGE = "cmge";
        public static final String MEIZU = "meizu";
        public static final String XIAOMI = "xiaomi";
        public static final String XIAOMI_OVERSEA = "xiaomi_oversea";
        public static final String SOHA = "soha";
        /**
         * The value is the digit string "360", while the constant is named QH360. The same string
         * is also used as pay.ORDER_FLAG_360.
         */
        public static final String QH360 = "360";
        public static final String TANWAN = "tanwan";
        public static final String LENOVO = "lenovo";
        public static final String MEITU = "meitu";
        public static final String ADJUST = "adjust";
        public static final String APPSFLYER = "appsflyer";
        public static final String BAIDU = "baidu";
        public static final String BAZAAR = "bazaar";
        public static final String MIGU = "migu";
        public static final String XINRONG = "xinrong";
        public static final String SAMSUNG = "samsung";
        public static final String ONESTORE = "onestore";
        public static final String FACEBOOK = "facebook";
        public static final String BUGLY = "bugly";
        public static final String FLEXION = "flexion";
        public static final String KUAIKAN = "kuaikan";
        public static final String TWITTER = "twitter";
        public static final String TENCENT = "tencent";
        public static final String TOUTIAO = "toutiao";
        public static final String FIREBASE = "firebase";
        public static final String PANGOLIN = "pangolin";
        /**
         * Named VK, but its value is the full word "vkontakte".
         */
        public static final String VK = "vkontakte";
        public static final String TOPON = "topon";
        public static final String GOOGLE = "google";
        public static final String UC = "uc";
        public static final String AIHELPER = "aihelper";
        public static final String THISSHOP = "thisshop";

    }


    /**
     * Response field keys in two spellings. The NEW_ keys are lowercase and the OLD_ keys are
     * capitalised, so both styles of payload can be read.
     */
    public static final class service {
        public static final String NEW_CODE = "code";
        public static final String NEW_INFO = "info";
        public static final String NEW_DATA = "data";
        public static final String NEW_EXTRA = "extra";
        public static final String NEW_ORDER_ID = "order_id";
        /**
         * OLD_CODE "Code" and NEW_CODE "code" differ only in case, so a case-sensitive map or JSON
         * lookup treats them as separate keys. Choose the constant that matches the payload's
         * spelling.
         */
        public static final String OLD_STAT = "Stat";
        public static final String OLD_CODE = "Code";
        public static final String OLD_INFO = "Info";
        public static final String OLD_DATA = "Data";
        /**
         * Identity and token keys, all in capitalised style like the OLD_ entries.
         */
        public static final String UID = "Uid";
        public static final String UID_TYPE = "UidType";
        public static final String SESSION_TOKEN = "SessionToken";
        public static final String REFRESH_TOKEN = "RefreshToken";
        public static final String SOCIAL_TOKEN = "SocialToken";
        public static final String ACTION_ID = "ActionId";
        public static final String DEVICE_ID = "DeviceId";
        public static final String DC_DEVICE_ID = "DCDeviceId";
        public static final String THIRD_UID = "ThirdUid";

    }

    /**
     * Status codes and field keys for log view entries. The V_CODE values are strings, not ints,
     * so compare them with equals rather than numerically or with ==.
     */
    public static final class log {
        /**
         * The five status values run "0" to "4" in the order wait, task, success, failed,
         * exception. Each status has exactly one value.
         */
        public static final String V_CODE_WAIT = "0";
        public static final String V_CODE_TASK = "1";
        public static final String V_CODE_SUCCESS = "2";
        public static final String V_CODE_FAILED = "3";
        public static final String V_CODE_EXCEPTION = "4";
        /**
         * Field keys that go alongside a V_CODE status: the status itself, the returned data,
         * error details and a type name.
         */
        public static final String V_STATUS = "status";
        public static final String V_DATA = "returnData";
        public static final String V_ERROR_INFO = "errorInfo";
        public static final String V_TYPE_NAME = "typeName";
    }

    /**
     * Keys for the fields of a serialised exception. EXP_CODE and EXP_EXTRA have the same text as
     * service.NEW_CODE and service.NEW_EXTRA, so those pairs cannot be told apart by key alone.
     */
    public static final class exception {
        public static final String EXP_CODE = "code";
        public static final String EXP_MESSAGE = "msg";
        public static final String EXP_STACK = "stack";
        public static final String EXP_EXTRA = "extra";
        /**
         * The plugin and SDK keys are camelCase, unlike the all-lowercase keys above. They hold
         * their own code, message and payload fields next to the base ones.
         */
        public static final String EXP_PLUGIN_CODE = "pluginCode";
        public static final String EXP_PLUGIN_MESSAGE = "pluginMessage";
        public static final String EXP_PLUGIN_PAYLOAD = "pluginPayload";
        public static final String EXP_SDK_CODE = "sdkCode";
    }

    /**
     * Two category labels, "util" and "channel".
     */
    public static final class EngineApiCategory {
        public static final String UTIL = "util";
        public static final String CHANNEL = "channel";
    }

    /**
     * Each value is a Chinese label followed by an interface name in full-width parentheses, such
     * as 支付（IPayService）. Code that pulls out the interface name must look for the full-width
     * brackets, not ASCII ones.
     */
    public static final class EngineApiDescription {
        public static final String DESC_LOCALP_USH = "本地设备推送（ILocalPushService）";
        public static final String DESC_DEVICE_PUSH = "远端设备推送（IDevicePushService）";
        public static final String DESC_NOTIFY = "通知服务（INotifyService）";
        public static final String DESC_CRASHLOG = "崩溃日志相关（ICrashService）";
        public static final String DESC_SPLASH = "闪屏（ISplashService）";
        public static final String DESC_ASSETPACK = "AssetPack资源访问服务（IAssetPackService）";
        public static final String DESC_BIGDATA = "DC大数据埋点（IBigDataMonitorService）";
        public static final String DESC_DEVICE = "设备信息服务（IDeviceService）";
        public static final String DESC_PACKAGE = "包服务（IPackageService）";
        public static final String DESC_NETUTIL = "Http网络（INetService）";
        public static final String DESC_CHANNEL = "渠道服务（IChannelService）";
        public static final String DESC_ACCOUNT = "点触账号服务（IAccountService）";
        public static final String DESC_SOCIAL_LOGIN = "社交平台登录（ISocialLoginService）";
        public static final String DESC_LOGIN = "登录（ILoginService）";
        public static final String DESC_SHARE = "社交平台分享（IShareService）";
        public static final String DESC_THIRD_PAY = "第三方支付（ISocialPayService）";
        public static final String DESC_PAY = "支付（IPayService）";
        public static final String DESC_CUSTOMER = "客服服务（ICustomerService）";
        public static final String DESC_SCORE = "应用内评价（IReviewService）";
        public static final String DESC_CAFE = "Cafe服务（ICafe）";
        public static final String DESC_WEB_VIEW = "WebView展示服务（IWebViewService）";
        public static final String DESC_PROTOCAL = "协议展示模块（IProtocolService）";
        public static final String DESC_AD = "广告变现（IAdManagerService）";
        public static final String DESC_REMOTECONFIG = "远程配置（IRemoteConfigService）";
        public static final String DESC_UTILITY = "工具服务（IUtilityService）";
        public static final String DESC_YOUME = "游密语音（IYouMe）";
        public static final String DESC_GATEWAY = "点触SDK网关（IGatewayService）";
        public static final String DESC_GDPR = "GDPR（IAdGDPRService）";
        public static final String DESC_DCMONITOR = "点触埋点（IDcMonitor）";
        public static final String DESC_AUTHENTICATE = "实名认证（IAuthenticateService）";
        public static final String DESC_AD_UNION = "广告统一（IAdService）";
        public static final String DESC_GAME_GATEWAY = "点触游戏网关（IGameGatewayService）";
        public static final String DESC_EVENT = "事件服务（IEventService）";
        public static final String DESC_EVENT_ADJUST = "Adjust埋点（IAdjustMonitor）";
        public static final String DESC_EVENT_APPMETRICA = "AppMetrica埋点（IAppMetricaMonitor）";
        public static final String DESC_EVENT_APPSFLY = "AppsFlyer埋点（IAppsFlyer）";
        public static final String DESC_EVENT_FACEBOOK = "Facebook埋点（IFacebookMonitor）";
        public static final String DESC_EVENT_FIREBASE = "Firebase埋点（IFirebase）";
        public static final String DESC_EVENT_TRACKINGIO = "热云埋点（ITrackingIO）";
        public static final String DESC_VERIFICATESERVICE = "验证码（IVerificateService）";
        public static final String DESC_GATEWAY_PUSH = "游戏推送（IPushService）";
        public static final String DESC_OBB = "OBB功能（IObbService）";
        public static final String DESC_MSAMDID = "移动安全联盟获取OAID相关（IMsaMdidService）";
        public static final String DESC_LOG = "Angry日志模块（ILogService）";
    }

    /**
     * Chinese labels for feature groups, with no interface names attached. They are separate from
     * the EngineApiDescription strings above.
     */
    public static final class EngineApiConstant {

        public static final String CRASH_FUNCTION = "崩溃收集";
        public static final String REVIEW_FUNCTION = "评价";
        public static final String AD_FUNCTION = "广告变现";
        public static final String CUSTOMER_FUNCTION = "客服";
        public static final String SHARE_FUNCTION = "分享";
        public static final String PAY_FUNCTION = "支付";
        public static final String LOGIN_FUNCTION = "登录";
        public static final String BASIC_FUNCTION = "基础功能";
        public static final String PRIVATE_FUNCTION = "隐私政策";
        public static final String OTHER_FUNCTION = "其他";
        public static final String THIRD_EVENT_FUNCTION = "第三方埋点";
        public static final String PAY_AUTHENTICATE = "实名认证";
        public static final String DEVICEPUSH_FUNCTION = "设备推送";
        public static final String DCSDK_FUNCTION = "点触SDK";
        public static final String OUTTIME_FUNCTION = "过时功能";
    }


    /**
     * Order flags are digit strings, not ints, declared in no numeric order. The class also holds
     * response keys and consume-type keys, so check the name prefix before treating a value as a
     * flag.
     */
    public static final class pay {

        public static final String ORDER_FLAG_UNION = "3";
        public static final String ORDER_FLAG_WECHAT = "2";
        public static final String ORDER_FLAG_ALIPAY = "1";
        public static final String ORDER_FLAG_TEST = "5";
        public static final String ORDER_FLAG_MYCARD_OLD = "4";
        public static final String ORDER_FLAG_MYCARD_NEW = "7";
        public static final String ORDER_FLAG_RHB = "6";
        public static final String ORDER_FLAG_PAYPAL = "8";
        public static final String ORDER_FLAG_CODASHOP = "9";
        public static final String ORDER_FLAG_GOOGLE = "110";
        /**
         * ORDER_FLAG_HUAWEI and ORDER_FLAG_HUAWEI_HOME below both hold "120". Any lookup from flag
         * back to platform therefore matches both and cannot tell them apart.
         */
        public static final String ORDER_FLAG_HUAWEI = "120";
        public static final String ORDER_FLAG_HUAWEI_HOME = "120";
        public static final String ORDER_FLAG_LENOVO = "130";
        public static final String ORDER_FLAG_DANGLE = "150";
        public static final String ORDER_FLAG_JIFENG = "140";
        public static final String ORDER_FLAG_OPPO = "160";
        public static final String ORDER_FLAG_XIAOMI = "170";
        public static final String ORDER_FLAG_BAZAAR = "180";
        public static final String ORDER_FLAG_FLEXION = "190";
        public static final String ORDER_FLAG_SAMSUNG = "200";
        public static final String ORDER_FLAG_BAIDU = "210";
        public static final String ORDER_FLAG_360 = "360";
        public static final String ORDER_FLAG_GIONEE = "230";
        public static final String ORDER_FLAG_IQIYI = "220";
        public static final String ORDER_FLAG_VIVO = "250";
        public static final String ORDER_FLAG_MEITU = "260";
        public static final String ORDER_FLAG_MEIZU = "270";
        public static final String ORDER_FLAG_TECENT = "290";
        public static final String ORDER_FLAG_BILIBILI = "280";
        public static final String ORDER_FLAG_XIAOMI_OVERSEA = "350";
        public static final String ORDER_FLAG_XY = "300";
        public static final String ORDER_FLAG_PENGYOUWAN = "310";
        public static final String ORDER_FLAG_KUAIKAN = "320";
        public static final String ORDER_FLAG_MOBILEMARKET = "330";
        public static final String ORDER_FLAG_UC = "380";
        public static final String ORDER_FLAG_WANDOUJIA = "370";
        public static final String ORDER_FLAG_CMGE = "570";
        public static final String ORDER_FLAG_TOUTIAO = "560";
        /**
         * Flags range from one digit ("1") to five ("10007"), so sort or compare them as numbers
         * only after parsing; as strings, "10007" sorts before "2".
         */
        public static final String ORDER_FLAG_TANWAN = "10007";
        public static final String ORDER_FLAG_THISSHOP = "10006";
        /**
         * Response keys, not order flags, even though they share this class.
         */
        public static final String KEY_ERROR_CODE = "errCode";
        public static final String KEY_PAYLOAD = "developerPayload";
        /**
         * The three KEY_CONSUME_TYPE strings name the receipt, fromUnconsumed and signature
         * consume types.
         */
        public static final String KEY_CONSUME_TYPE_RECEIPT = "receipt";
        public static final String KEY_CONSUME_TYPE_FROM_UNCONSUMED = "fromUnconsumed";
        public static final String KEY_CONSUME_TYPE_SIGNATURE = "signature";
        /**
         * Lacks the ORDER_FLAG_ prefix, but its value "10008" follows THISSHOP "10006" and TANWAN
         * "10007" in the five-digit range.
         */
        public static final String XINRONG = "10008";
        public static final String ORDER_FLAG_ONESTORE = "240";
        public static final String ORDER_FLAG_QIDIAN = "340";

    }

    /**
     * Result codes as ints. In the six-digit BS_ groups, the first three digits mark the area (for
     * example 107 for pay and 101 for login), and the suffix 999 is the area's catch-all, as in
     * 107999 for BS_PAY_UNKNOWN.
     */
    public static final class code {
        /**
         * Account codes run 102001 to 102012, with 102999 as the unknown case.
         */
        public static final int BS_ACCOUNT_PARAM_ERROR = 102001;
        public static final int BS_ACCOUNT_UCENTER_ERROR = 102002;
        public static final int BS_ACCOUNT_GATEWAY_IP_BANNED = 102003;
        public static final int BS_ACCOUNT_GATEWAY_ERROR = 102004;
        public static final int BS_ACCOUNT_GATEWAY_DISCONNECT = 102005;
        public static final int BS_ACCOUNT_NOT_LOGIN = 102006;
        public static final int BS_ACCOUNT_PLATFORM_NOT_FOUND = 102007;
        public static final int BS_ACCOUNT_THIRD_ERROR = 102008;
        public static final int BS_ACCOUNT_THIRD_CANCEL = 102009;
        public static final int BS_ACCOUNT_TOKEN_INVALID = 102010;
        public static final int BS_ACCOUNT_TOKEN_NIL = 102011;
        public static final int BS_ACCOUNT_TOKEN_ERROR = 102012;
        public static final int BS_ACCOUNT_UNKNOWN = 102999;

        public static final int BS_AD_NOT_READY = 103001;
        public static final int BS_AD_NOT_REWARD = 103002;
        public static final int BS_AD_PLAYBACK_FAILED = 103003;
        public static final int BS_AD_PARAM_ERROR = 103004;
        public static final int BS_AD_NO_CACHED = 103005;
        public static final int BS_AD_UNKNOWN = 103999;

        /**
         * Common codes use the 199 prefix. The catch-all 199999 is declared before the specific
         * 199001.
         */
        public static final int BS_COMMON_UNKNOWN = 199999;
        public static final int BS_COMMON_METHOD_SYNC_ERROR = 199001;

        /**
         * Customer service codes use 110. Their declaration order is not numeric: 110002 comes
         * before 110001.
         */
        public static final int BS_CUSTOMER_SERVICE_UNREAD_MESSAGE_ERROR = 110002;
        public static final int BS_CUSTOMER_SERVICE_NOT_INIT = 110001;
        public static final int BS_CUSTOMER_SERVICE_UNKNOWN = 110999;

        public static final int BS_GAME_GATEWAY_PARAM_ERROR = 104001;
        public static final int BS_GAME_GATEWAY_CONNECT_FAILED = 104002;
        public static final int BS_GAME_GATEWAY_IP_BANNED = 104003;
        public static final int BS_GAME_GATEWAY_ROUTE_ERROR = 104004;
        public static final int BS_GAME_GATEWAY_UNKNOWN = 104999;

        public static final int BS_LOGIN_THIRD_ERROR = 101001;
        public static final int BS_LOGIN_THIRD_CANCEL = 101002;
        public static final int BS_LOGIN_UCENTER_ERROR = 101003;
        public static final int BS_LOGIN_GATEWAY_IP_BANNED = 101004;
        public static final int BS_LOGIN_GATEWAY_ERROR = 101005;
        public static final int BS_LOGIN_GATEWAY_DISCONNECT = 101006;
        public static final int BS_LOGIN_UNKNOWN = 101999;

        public static final int BS_PACKAGE_INIT_FAILED = 106001;

        public static final int BS_PAY_NOT_LOGIN = 107001;
        public static final int BS_PAY_PARAM_ERROR = 107002;
        public static final int BS_PAY_CONNECT_THIRD_FAILED = 107003;
        public static final int BS_PAY_QUERY_UNCONSUMED_ERROR = 107004;
        public static final int BS_PAY_UNCONSUMED_ITEM = 107005;
        public static final int BS_PAY_CREATE_PCENTER_ERROR = 107006;
        public static final int BS_PAY_CREATE_GATEWAY_IP_BANNED = 107007;
        public static final int BS_PAY_CREATE_GATEWAY_ERROR = 107008;
        public static final int BS_PAY_CREATE_GATEWAY_DISCONNECT = 107009;
        public static final int BS_PAY_CREATE_TOKEN_ERROR = 107010;
        public static final int BS_PAY_PURCHASE_ERROR = 107011;
        public static final int BS_PAY_CHECK_PCENTER_ERROR = 107012;
        public static final int BS_PAY_CHECK_GATEWAY_IP_BANNED = 107013;
        public static final int BS_PAY_CHECK_GATEWAY_ERROR = 107014;
        public static final int BS_PAY_CHECK_GATEWAY_DISCONNECT = 107015;
        public static final int BS_PAY_CHECK_TOKEN_ERROR = 107016;
        public static final int BS_PAY_PURCHASE_CANCELED = 107017;
        public static final int BS_PAY_PURCHASE_LIMITED = 107018;
        public static final int BS_PAY_CHECK_PAY_ITEM_ABNORMAL = 107020;
        public static final int BS_PAY_UNCONSUMED_CHECK_PCENTER_ERROR = 107021;
        public static final int BS_PAY_UNKNOWN = 107999;

        public static final int BS_SHARE_PARAM_ERROR = 108001;
        public static final int BS_SHARE_THIRD_ERROR = 108002;
        public static final int BS_SHARE_THIRD_CANCEL = 108003;
        public static final int BS_SHARE_UNKNOWN = 108999;

        public static final int BS_AUTHENTICATE_THIRD_ERROR = 109001;
        public static final int BS_AUTHENTICATE_THIRD_CANCEL = 109002;
        public static final int BS_AUTHENTICATE_UPLOAD_ERROR = 109003;
        public static final int BS_AUTHENTICATE_UNKNOWN = 109999;

        /**
         * Social codes 105001 and 105002 have no 999 catch-all, unlike the other BS_ groups.
         */
        public static final int BS_SOCIAL_ERROR = 105001;
        public static final int BS_SOCIAL_CANCEL = 105002;

        /**
         * The SG_ group's unknown code is 204106, not a 999 suffix. Don't assume 204999 exists
         * when mapping gateway failures to an unknown code.
         */
        public static final int SG_GAME_GATEWAY_UNKNOWN = 204106;
        public static final int SG_GAME_GATEWAY_DISCONNECT = 204001;
        public static final int SG_GAME_GATEWAY_REQUEST_ERROR = 204101;
        public static final int SG_GAME_GATEWAY_IP_BANNED = 204102;
        public static final int SG_GAME_GATEWAY_CODE_ERROR = 204103;
        public static final int SG_GAME_GATEWAY_TOKEN_ERROR = 204104;
        public static final int SG_GAME_GATEWAY_PARAM_ERROR = 204105;

        /**
         * SG_ codes use prefixes 201 (login), 204 (game gateway) and 210 (common), so they never
         * overlap the BS_ range, which starts with 1.
         */
        public static final int SG_LOGIN_TOKEN_NIL = 201001;

        /**
         * The four SG_COMMON codes 210001 to 210004 are named after actions: tip, retry, login and
         * nothing.
         */
        public static final int SG_COMMON_TIP = 210001;
        public static final int SG_COMMON_RETRY = 210002;
        public static final int SG_COMMON_LOGIN = 210003;
        public static final int SG_COMMON_NOTHING = 210004;

        /**
         * PLUGIN codes are three- and four-digit values, from 905 up to 1015, so they stay apart
         * from the six-digit BS_ and SG_ codes. They are not declared in numeric order.
         */
        public static final int PLUGIN_TCP_REQ_TIMEOUT = 905;
        public static final int PLUGIN_TCP_REQ_CANCEL = 906;
        public static final int PLUGIN_TCP_CONNECT_TIMEOUT = 907;
        public static final int PLUGIN_GATEWAY_NOT_PREPARED = 908;
        public static final int PLUGIN_ROUTE_SERVER_DATA_ERROR = 909;
        public static final int PLUGIN_ROUTE_REGION_NOT_FOUND = 910;
        public static final int PLUGIN_TCP_DISCONNECTED_CLEAR_ALL = 911;
        public static final int PLUGIN_PROTOCOL_WIRING_UNREACHABLE = 914;
        public static final int PLUGIN_TCP_DNS_TIMEOUT = 915;
        public static final int PLUGIN_ROUTE_DATA_CONFIG_ERROR = 918;
        public static final int PLUGIN_TCP_PING_TIMEOUT = 919;
        public static final int PLUGIN_CUSTOMER_SERVICE_TIMEOUT = 971;
        public static final int PLUGIN_CUSTOMER_SERVICE_FUNCTION_NOT_ENABLE = 972;
        public static final int PLUGIN_CUSTOMER_SERVICE_REQUEST_FREQUENT = 973;
        public static final int PLUGIN_DIANCHU_PAY_CANCELED = 940;
        public static final int PLUGIN_PAY_QUERY_ERROR = 941;
        public static final int PLUGIN_PAY_QUERY_PARSE_ERROR = 942;
        public static final int PLUGIN_WECHAT_PAY_CLIENT_NOT_INSTALLED = 939;
        public static final int PLUGIN_PRODUCT_ID_NOT_FOUND = 931;
        public static final int PLUGIN_PURCHASE_ERROR = 932;
        public static final int PLUGIN_HUAWEI_PAY_DATA_NULL = 935;
        public static final int PLUGIN_SOCIAL_PAY_AWAIT_NOT_EXHAUST = 936;
        public static final int PLUGIN_HUAWEI_PAY_PURCHASE_AWAIT_NOT_EXHAUST = 934;
        /**
         * Four-digit plugin codes run from 1001 upward. The 1001 to 1005 group carries the TCP,
         * DNS and data exchange failures.
         */
        public static final int PLUGIN_TCP_DNS_HOST_ERROR = 1001;
        public static final int PLUGIN_TCP_PING_UNKNOWN = 1002;
        public static final int PLUGIN_TCP_PING_DNS_ERROR = 1003;
        public static final int PLUGIN_TCP_CONNECT_SEND_EXCHANGE_DATA_ERROR = 1004;
        public static final int PLUGIN_TCP_CONNECT_EXCHANGE_RESPOND_DATA_ERROR = 1005;
        public static final int PLUGIN_HTTPS_REQUEST_ERROR = 1006;
        public static final int PLUGIN_USER_NETWORK_UNREADCHABLE = 1008;
        public static final int PLUGIN_GATEWAY_REQUEST_RETRY_FAILED = 1009;
        public static final int PLUGIN_GATEWAY_RETRY_EXIST_ERROR = 1010;
        public static final int PLUGIN_GATEWAY_RETRY_REJECT_ERROR = 1011;
        public static final int PLUGIN_GATEWAY_CONNECTION_FAILED_WHEN_INSERT_QUEUE = 1012;
        public static final int PLUGIN_GATEWAY_DEGRADE_PROTOCOL_TIMEOUT = 1013;
        /**
         * The only field here that is not final. Any code can reassign it, and it starts at 0,
         * Java's default for an int field.
         */
        public static int INTOWEIXINPAYUIFLAG;
        /**
         * Constants resume here with 961 and then jump to 1015 and the 95x block, so look up a
         * number by searching for it, not by scanning order.
         */
        public static final int PLUGIN_SOCIAL_SHARE_AWAIT_NOT_EXHAUSTED = 961;
        public static final int THE_REQUESTER_DOES_NOT_EXIST = 1015;
        public static final int PLUGIN_PAY_SYNC_METHOD_ERROR = 951;
        public static final int PLUGIN_MIGRATE_DATA_IO_ERROR = 952;
        public static final int PLUGIN_MIGRATE_DATA_DECRYPT_ERROR = 953;
    }

}
