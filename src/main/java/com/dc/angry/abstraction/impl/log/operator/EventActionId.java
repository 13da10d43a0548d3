/*
 * Holds the string event ids that the logging code passes with an EventActionType, grouped into
 * nested interfaces for login, pay, launch, init and ad. Fields in an interface are implicitly
 * public static final, so each id is a compile-time constant that can be inlined where it is used.
 * Login and ad ids spell out the event name, while pay, launch and init use numbered codes in
 * separate ranges (1000s, 2000s for init, 3000s for launch).
 */
package com.dc.angry.abstraction.impl.log.operator;

public interface EventActionId {
    /**
     * Login ids. login_token is the only one whose value, tokenLogin, differs from its field name.
     */
    interface login {
        String login_token = "tokenLogin";

        String login_userState_logout = "login_userState_logout";
        String login_userState_login = "login_userState_login";

        String login_start = "login_start";
        String login_err = "login_err";
        String login_success = "login_success";

        String login_anti_start = "login_anti_start";
        String login_anti_success = "login_anti_success";
        String login_anti_err = "login_anti_err";

        String login_third_start = "login_third_start";
        String login_third_success = "login_third_success";
        String login_third_error = "login_third_error";

        String login_helper_start = "login_helper_start";
        String login_helper_success = "login_helper_success";
    }

    /**
     * Pay ids count up from pay_1000 through the flow steps, with 1022 to 1028 covering the
     * unconsumed-order path. 1996 to 1999 stand apart and mark the final outcome of either path.
     */
    interface pay {
        String param_error = "pay_1000";// 参数异常
        String not_login = "pay_1001";// 用户未登录
        String pay_process_start = "pay_1002";// 進入支付流程
        String client_not_install = "pay_1003";// 客戶端未安裝
        String start_connect_third = "pay_1004";// 開始拉起客戶端
        String connect_third_failed = "pay_1005";// 拉起客戶端失敗
        String start_query_unconsumed_order = "pay_1006";// 開始查詢未消耗訂單
        String query_unconsumed_order_failed = "pay_1007";// 查詢未消耗訂單失敗
        String exist_unconsumed_order = "pay_1008";// 存在未消耗訂單
        String start_create_order = "pay_1009";// 开始創建訂單
        String create_order_success = "pay_1010";// 創建訂單成功
        String create_order_failed = "pay_1011";// 創建訂單失敗
        String start_third_pay = "pay_1012";// 開始第三方支付
        String third_pay_success = "pay_1013";// 第三方支付成功
        String third_pay_failed = "pay_1014";// 第三方支付失敗
        String third_pay_canceled = "pay_1015";// 第三方支付取消

        String start_check_order = "pay_1016";// 開始校驗
        String check_order_success = "pay_1017";// 檢驗成功
        String check_order_failed = "pay_1018";// 校驗失敗

        String start_consume_third_order = "pay_1019";// 開始消耗訂單
        String consume_third_order_failed = "pay_1020";// 消耗訂單失敗
        String consume_third_order_success = "pay_1021";// 消耗訂單成功
        String consumed_process_start = "pay_1022"; // 开始处理未消耗订单
        String consumed_start_query_unconsumed_order = "pay_1023"; // 开始查询未消耗订单
        String consumed_query_unconsumed_order_failed = "pay_1024"; // 查询未消耗订单失败
        String consumed_not_exist_unconsumed_order = "pay_1025"; // 未消耗订单不存在
        String start_check_unconsumed_order = "pay_1026"; // 开始验证未消耗订单
        String check_unconsumed_order_success = "pay_1027"; // 验证未消耗订单成功
        String check_unconsumed_order_fail = "pay_1028"; // 验证未消耗订单失败

        String consumed_process_success = "pay_1996"; // 未消耗处理成功
        String consumed_process_failed = "pay_1997"; // 未消耗处理失败
        String pay_process_success = "pay_1998"; // 支付流程结束成功
        String pay_process_failed = "pay_1999"; // 支付流程结束失败
    }

    /**
     * Launch ids use the 3000 range.
     */
    interface launch {
        String launch_start = "launch_3000";
        String launch_visible = "launch_3001";
    }

    /**
     * Init ids use the 2000 range. Each start, success and failed triple gets consecutive numbers;
     * for example, initializeSDK uses 2005 to 2007.
     */
    interface init {
        String init_start = "init_2000";
        String init_base_end = "init_2001";
        String init_gateway_success = "init_2002";
        String init_gateway_failed = "init_2003";

        String init_finish = "init_2004";

        String init_initializeSDK_start = "init_2005";
        String init_initializeSDK_success = "init_2006";
        String init_initializeSDK_failed = "init_2007";

        String init_initializeSDKWithMigrate_start = "init_2008";
        String init_initializeSDKWithMigrate_success = "init_2009";
        String init_initializeSDKWithMigrate_failed = "init_2010";

        String init_game_gateway_success = "init_2011";
        String init_game_gateway_failed = "init_2012";
    }

    /**
     * Ad ids equal their field names. AdEventDelegate sends one of them with EventActionType.ad
     * from each of its methods.
     */
    interface ad {
        String ad_start_preload = "ad_start_preload";
        String ad_cache = "ad_cache";
        String ad_check_expired = "ad_check_expired";
        String ad_change_status = "ad_change_status";
        String ad_no_cached = "ad_no_cached";
        String ad_show_start = "ad_show_start";
        String ad_show_result = "ad_show_result";
    }
}
