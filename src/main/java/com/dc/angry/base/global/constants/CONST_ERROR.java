package com.dc.angry.base.global.constants;

/**
 * Codes are six digits: the first three name an area, the last three an item, and 999 marks that
 * area's unknown error. For example, pay is 906, with items 906001 to 906016 plus 906999.
 * code_main values start with 90x or 91x, code_sub values with 80x or 81x, and the common codes
 * with 999. By their names, the code_sub areas are 801 sdk crypto and compression, 802 gateway
 * routing, 803 retry, 804 tcp and websocket, 805 dns, 806 ping, 807 https, 808 login, 809 pay, 810
 * init, 811 custom, 812 share and 813 ad. Values inside each interface are not in numeric order
 * (802002 is declared before 802001), so check the whole block before adding one; a duplicate
 * value compiles without error. pkg_init_failed must equal PackageExFactory's 905001, and
 * code_common must equal DcCommonExFactory's codes, since those factories hold their own copies.
 */
public interface CONST_ERROR {

    /**
     * String keys for error fields; changing a value changes the key that readers look up, not
     * just the constant name.
     */
    interface key {
        String message = "message";
        String code = "code";

        /**
         * The values are snake_case, unlike the constant names subCode and subMessage; the value,
         * not the name, is the key.
         */
        String subCode = "sub_code";
        String subMessage = "sub_message";

        /**
         * DcEx stores plugin payloads in its extra under this key, and getPluginPayload reads them
         * back from there; a missing key reads as null.
         */
        String payload = "payload";
        String stack = "stack";
        /**
         * Spelled trace_id, while the gateway header GW_TRACE_ID is "Trace-Id", so the two strings
         * are not interchangeable.
         */
        String traceId = "trace_id";
    }

    /**
     * 代码错误
     */
    interface code_common {
        /**
         * 接口在结果未返回前被再次调用
         */
        int common_method_sync_error = 999001;
        /**
         * 未知的异常
         */
        int common_unknown_error = 999999;
    }

    /**
     * These use the 998 prefix and differ from the social codes in code_main (901001, 901002,
     * 902007, 902008, 908001, 908002), so matching one set does not catch the other.
     */
    interface code_special {
        /**
         * 社交登录失败 统一错误
         */
        int social_error = 998001;

        /**
         * Distinct from social_error (998001), so a cancel and a failure can be told apart by code
         * alone.
         */
        int social_cancel = 998002;
    }

    /**
     * sub_code
     */
    interface code_sub {
        /**
         * 登录 google 账号为空
         */
        int login_google_account_nil = 808001;
        /**
         * 华为账号登录 返回intent为空
         */
        int login_huawei_intent_nil = 808002;
        /**
         * 防沉迷登录正在等待
         */
        int login_await_not_exhaust = 808003;
        /**
         * facebook 验证失败
         */
        int login_facebook_auth_failed = 808004;
        /**
         * refresh token为空
         */
        int login_refresh_token_empty = 808005;

        /**
         * 支付，华为支付 返回的intent数据是空
         */
        int pay_huawei_intent_nil = 809001;

        /**
         * 支付出现 product id 不存在
         */
        int pay_product_id_not_found = 809002;
        /**
         * 调用获取支付接口，传入了空的productId
         */
        int pay_product_id_nil = 809003;
        /**
         * 支付接口传入的参数可能存在异常
         */
        int pay_args_illegal = 809004;
        /**
         * 支付如果需要客户端，但是客户端没有安装
         */
        int pay_client_not_installed = 809005;
        /**
         * 防沉迷正在等待中不能进行支付
         */
        int pay_await_not_exhaust = 809006;
        /**
         * 华为支付查询订单 未知错误
         */
        int pay_huawei_query_unknown_error = 809007;
        /**
         * 华为支付查询订单 解析的错误
         */
        int pay_huawei_query_parse_error = 809008;

        /**
         * 防沉迷正在等待时不能进行游戏分享
         */
        int share_await_not_exhaust = 812001;

        /**
         * 网关连接失败
         */
        int gateway_connection_failed_when_insert_queue = 802002;
        /**
         * 监听网络状态，当前网络不可用
         */
        int gateway_user_network_unreachable = 802001;
        /**
         * 路由配置数据连接失败
         */
        int gateway_route_config_data_connect_failed = 802006;
        /**
         * 路由数据配置错误
         */
        int gateway_route_data_config_error = 802007;
        /**
         * 路由时网关响应失败
         */
        int gateway_route_gateway_respond_failed = 802008;
        /**
         * 网关降级协议超时
         */
        int gateway_gateway_degrade_protocol_timeout = 802009;
        /**
         * 连接网关未知错误
         */
        int gateway_connect_gateway_unknown_error = 802010;

        /**
         * 路由中，地区信息 找不到
         */
        int gateway_route_region_not_found = 802003;

        /**
         * 网关无法连接server
         */
        int gateway_route_server_data_connect_failed = 802005;

        /**
         * 网关数据错误，无法连接server
         */
        int gateway_route_server_data_error = 802004;

        /**
         * 重试请求被拒绝
         */
        int gateway_retry_reject = 803001;

        /**
         * 重试请求已存在
         */
        int gateway_retry_already_exist = 803002;

        /**
         * tcp准备网络中
         */
        int gateway_tcp_preparing = 804001;
        /**
         * tcp网关网络断开中
         */
        int gateway_tcp_disconnect = 804002;
        /**
         * tcp通道链接网络超时
         */
        int gateway_tcp_connect_timeout = 804003;
        /**
         * tcp 请求超时
         */
        int gateway_tcp_request_timeout = 804004;
        /**
         * tcp 处理服务端返回的数据时错误
         */
        int gateway_tcp_exchange_respond_data_error = 804005;
        /**
         * tcp 发送交换数据给服务端错误
         */
        int gateway_tcp_send_exchange_data_error = 804006;
        /**
         * tcp 请求被取消了
         */
        int gateway_tcp_request_canceled = 804007;
        /**
         * websocket 连接失败
         */
        int gateway_ws_connect_failed = 804008;

        /**
         * ping 服务器超时
         */
        int gateway_ping_timeout = 806001;
        /**
         * ping 服务器未知失败
         */
        int gateway_ping_unknown_error = 806002;

        /**
         * https 网络请求失败
         */
        int gateway_https_request_failed = 807001;
        /**
         * https 网络请求未知错误
         */
        int gateway_https_request_unknown_error = 807002;

        /**
         * DNS链接超时
         */
        int gateway_dns_timeout = 805002;
        /**
         * dns host 解析异常
         */
        int gateway_dns_host_error = 805001;

        /**
         * sdk解密错误
         */
        int sdk_decrypt_error = 801002;
        /**
         * sdk加密错误
         */
        int sdk_encrypt_error = 801001;
        /**
         * sdk压缩数据错误
         */
        int sdk_compress_error = 801003;

        /**
         * sdk 解压错误
         */
        int sdk_decompress_error = 801004;

        /**
         * 广告未缓存
         */
        int ad_not_cache = 813001;
        /**
         * 广告缓存和原始数据不一致
         */
        int ad_mismatch_error = 813002;


        /**
         * sdk 请求接口时，响应超时
         */
        int custom_request_timeout = 811001;

        /**
         * 功能未开启
         */
        int custom_function_not_enable = 811002;

        /**
         * 高频调用错误
         */
        int custom_frequent_error = 811003;

        /**
         * 初始化 json 读取错误
         */
        int init_json_io_error = 810001;
        /**
         * json解密错误
         */
        int init_json_decrypt_error = 810002;
        /**
         * 网关连接失败
         */
        int init_gateway_connect_failed = 810003;
        /**
         * 其它错误
         */
        int init_unknown_error = 810999;
    }

    /**
     * code
     */
    interface code_main {
        /**
         * 登录请求异常 错误码
         */
        int login_unknown_error = 901999;
        /**
         * 社交登录失败
         */
        int login_social_error = 901001;
        /**
         * 社交登录 取消
         */
        int login_social_cancel = 901002;
        /**
         * ucenter 远程请求失败
         */
        int login_ucenter_error = 901003;
        /**
         * sub_code : 网关远程请求失败
         */
        int login_gateway_error = 901004;
        /**
         * sub_code : 防沉迷网关远程请求失败
         */
        int login_authenticate_error = 901005;

        /**
         * 网关连接失败或者新sdk对旧sdk进行数据迁移时发生异常
         */
        int pkg_init_failed = 905001;

        /**
         * 支付请求参数错误
         */
        int pay_param_error = 906001;
        /**
         * 尚未登录
         */
        int pay_not_login = 906002;
        /**
         * 连接平台错误
         * sub_code 公有占位符
         */
        int pay_connect_platform_failed = 906003;
        /**
         * 等待查询未消费订单错误
         * sub_code 公有占位符
         */
        int pay_query_unconsumed_failed = 906004;
        /**
         * 有未消耗掉的订单错误
         */
        int pay_product_unconsumed = 906005;
        /**
         * 创建订单数据限制异常
         */
        int pay_create_order_user_limit = 906006;
        /**
         * 创建订单 pcenter 远程请求失败
         * sub_code 公有占位符
         */
        int pay_create_order_pcenter_error = 906007;
        /**
         * 创建订单 token 请求失败
         * sub_code 公有占位符
         */
        int pay_create_order_token_error = 906008;
        /**
         * 创建订单 gateway 远程请求失败
         * sub_code 公有占位符
         */
        int pay_create_order_gateway_error = 906009;

        /**
         * 调用平台的支付回调中返回了Error
         * sub_code 公有占位符
         */
        int pay_platform_purchase_error = 906010;
        /**
         * 调用平台的支付回调中返回了取消
         * sub_code 公有占位符
         */
        int pay_platform_purchase_canceled = 906011;

        /**
         * 检测订单 pcenter 远程请求失败
         * sub_code 公有占位符
         */
        int pay_check_order_pcenter_error = 906012;
        /**
         * 检测订单 token 请求失败
         * sub_code 公有占位符
         */
        int pay_check_order_token_error = 906013;
        /**
         * 检测订单 gateway 远程请求失败
         * sub_code 公有占位符
         */
        int pay_check_order_gateway_error = 906014;
        /**
         * 检测订单 产品信息有异常
         * sub_code 公有占位符
         */
        int pay_check_product_abnormal = 906015;
        /**
         * 查询未消费订单 pcenter 网络请求失败
         * sub_code 公有占位符
         */
        int pay_unconsumed_pcenter_error = 906016;
        /**
         * 支付异常
         */
        int pay_unknown_error = 906999;

        /**
         * 分享参数异常
         */
        int share_param_error = 907001;
        /**
         * 分享过程出现 取消
         */
        int share_social_canceled = 907003;
        /**
         * 分享失败
         * sub_code 公有占位符
         */
        int share_social_error = 907002;
        /**
         * 分享异常
         */
        int share_unknown_error = 907999;

        /**
         * 授权功能异常
         */
        int auth_unknown_error = 908999;
        /**
         * 授权 social error 相关
         * sub_code 公有占位符
         */
        int auth_social_error = 908001;
        /**
         * 授权 ucenter error 相关
         * sub_code 公有占位符
         */
        int auth_ucenter_error = 908003;
        /**
         * 授权 社交登录 取消
         */
        int auth_social_canceled = 908002;
        /**
         * 授权 token 相关 error
         */
        int auth_token_error = 908005;
        /**
         * 授权 gateway 远程请求失败
         */
        int auth_gateway_error = 908004;

        /**
         * 账户异常
         */
        int account_unknown_error = 902999;
        /**
         * 必须重新登录以获取账户信息
         */
        int account_user_not_login = 902001;
        /**
         * 账户中心异常
         */
        int account_ucenter_error = 902002;
        /**
         * 网关异常
         */
        int account_gateway_error = 902005;
        /**
         * refresh token 为空
         */
        int account_refresh_token_empty = 902003;
        /**
         * session token 非法
         */
        int account_session_token_invalid = 902004;
        /**
         * 不存在的third part的平台类型
         */
        int account_platform_not_found = 902006;

        /**
         * social canceled
         */
        int account_social_canceled = 902008;
        /**
         * social login error
         */
        int account_social_error = 902007;

        /**
         * 平台广告错误
         */
        int ad_unknown_error = 903999;
        /**
         * 广告功能请求参数错误
         */
        int ad_param_error = 903001;
        /**
         * 广告未加载好，无法展示
         */
        int ad_not_ready = 903002;

        /**
         * 客服异常
         */
        int customer_unknown_error = 909999;

        /**
         * 客服未初始化
         */
        int customer_service_not_init = 909001;
        /**
         * 客服未读消息错误
         */
        int customer_unread_message_error = 909002;

        /**
         * 网关错误，sub_code公有占位符
         */
        int gateway_unknown_error = 904999;
        /**
         * 网关错误，参数错误
         */
        int gateway_param_error = 904001;
        /**
         * 网关错误，连接失败
         */
        int gateway_connect_failed = 904002;
        /**
         * 网关错误，请求失败
         */
        int gateway_request_failed = 904003;
        /**
         * 网关错误，返回结果错误
         */
        int gateway_respond_error = 904004;
        /**
         * 网关错误，sdk错误
         */
        int gateway_sdk_error = 904005;

        /**
         * 广告不允许奖励
         */
        int ad_not_permit_reward = 903003;

        /**
         * 广告播放失败
         */
        int ad_playback_failed = 903004;

        /**
         * 音频 游米播放失败
         * sub_code 公有占位符
         */
        int audio_youmi_play_error = 911001;

        /**
         * 网络请求参数错误
         * sub_code 公有占位符
         */
        int net_http_param_error = 910001;

        /**
         * 网络请求失败
         * sub_code 公有占位符
         */
        int net_request_failed = 910002;

        /**
         * 下载文件参数错误
         * sub_code 公有占位符
         */
        int net_download_param_failed = 910003;

        /**
         * 下载文件失败
         * sub_code 公有占位符
         */
        int net_download_failed = 910004;
    }
}
