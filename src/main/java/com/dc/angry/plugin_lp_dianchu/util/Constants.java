/*
 * Shared literal values: log prefixes, small numbers, result codes and string keys. Several values
 * appear in both int and String form, such as CODE_101 and CODE_101_STR, or VALUE_ONE and
 * VALUE_ONE_STR. A comparison must use the form that matches the type of the other side:
 * String.equals against a boxed int 101 is false.
 */
package com.dc.angry.plugin_lp_dianchu.util;

public class Constants {
    public static final String TAG = "dianchuSDK>>>: ";
    public static final String EMPTY_STRING = "";
    public static final String APP_NAME = "dianchu";

    /**
     * These only give names to small numbers. VALUE_THREE_ALT further down holds the same 3 as
     * VALUE_THREE.
     */
    public static final int VALUE_ONE = 1;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;
    public static final String VALUE_ZERO_STR = "0";
    public static final String VALUE_ONE_STR = "1";
    public static final int VALUE_TWO = 2;
    public static final int VALUE_ZERO = 0;

    /**
     * Codes are mixed in type: 101, 207, 22 and 889 are int, and the rest are String.
     */
    public static final String CODE_100 = "100";
    public static final int CODE_101 = 101;
    public static final String CODE_101_STR = "101";
    public static final String CODE_102 = "102";
    public static final String CODE_103 = "103";

    public static final String CODE_105 = "105";
    public static final int CODE_207 = 207;
    public static final int CODE_22 = 22;
    public static final int VALUE_THREE_ALT = 3;
    public static final int CODE_889 = 889;
    public static final String CODE_1002 = "1002";
    public static final String CODE_1003 = "1003";
    public static final String CODE_1004 = "1004";
    public static final String CODE_136 = "136";
    /**
     * Negative codes are kept as Strings, so they compare with equals, not ==.
     */
    public static final String CODE_NEG_2 = "-2";
    public static final String CODE_NEG_3 = "-3";
    public static final String KEY_LOGOUT_BTN_FLAG = "dc_logout_btn_flag";
    public static final String KEY_JUMP_TO_CANCEL_FRAG_TYPE = "jumpToCancelFragType";

    public static final String KEY_AGREEMENT_BTN_CLICKABLE = "agreement_btn_isclickable";
    public static final String KEY_USER_AGREEMENT = "user_agreement";
    public static final String LOG_TEXT_PREFIX = "dianchuText>>>:\u3000";
    public static final String LOG_REQUEST_PREFIX = "dianchuSDK>>> request: ";
    public static final String LOG_RESPONSE_PREFIX = "dianchuSDK>>> response: ";
    public static final String KEY_SOFTER_DEVICE_ID = "dianchu_softer_device_id";
    public static final String KEY_DEVICE_LOGIN_ID = "dianchu_device_login_id";
    public static final String KEY_SOFTER_DEVICE_TYPE = "dianchu_softer_device_type";
    public static final String ACTION_GET_ACCOUNTS = "get_accounts";
}
