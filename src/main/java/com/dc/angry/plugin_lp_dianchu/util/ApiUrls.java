/*
 * Holds the relative request paths for the user-center service as string constants, along with one
 * short host label. No base address is joined to them here, so callers must supply it. The paths
 * are grouped by prefix: most start with "usercenter/client/" or "usercenter/dcsdk/", and one each
 * starts with "game/" and "sdk/". Some operations exist under both prefixes as separate strings,
 * such as LoginKowloonPavilion and ResetPassword. Changing a value changes the request text,
 * whatever the constant's name says.
 */
package com.dc.angry.plugin_lp_dianchu.util;

public class ApiUrls {
    /**
     * A bare label with no slash or path segments, unlike every PATH_ value below, so it cannot be
     * used in place of a path.
     */
    public static final String HOST_USERCENTER_V4 = "usercenter-v4";

    public static final String PATH_LOGIN_KOWLOON_PAVILION = "usercenter/client/LoginKowloonPavilion";
    public static final String PATH_REGISTER_TOURIST = "usercenter/client/RegisterTourist";

    public static final String PATH_LOGIN_DEVICE = "usercenter/client/LoginDevice";
    public static final String PATH_SOCIAL_LOGIN = "usercenter/client/SocialLogin";
    public static final String PATH_WSY_SOCIAL_BIND = "usercenter/client/WSYSocialBind";
    public static final String PATH_SOCIAL_BIND = "usercenter/client/SocialBind";
    public static final String PATH_FAST_LOGIN = "usercenter/client/FastLogin";
    public static final String PATH_GENERATE_PHONE_CAPTCHA = "usercenter/client/GeneratePhoneCaptcha";
    public static final String PATH_GENERATE_TOKEN_CAPTCHA = "usercenter/client/GenerateTokenCaptcha";
    /**
     * The only path under "game/". Its text reads "IsUserAllowToPlay", which does not match the
     * constant's name. The string value is what counts, not the name.
     */
    public static final String PATH_IS_USER_ALLOWED_TO_PLAY = "game/IsUserAllowToPlay";


    public static final String PATH_DCSDK_CHANGE_PASSWORD = "usercenter/dcsdk/ChangePassword";
    public static final String PATH_DCSDK_RESET_PASSWORD = "usercenter/dcsdk/ResetPassword";

    /**
     * Differs from PATH_DCSDK_RESET_PASSWORD only in its prefix. The two are separate strings, and
     * changing one leaves the other as it is.
     */
    public static final String PATH_CLIENT_RESET_PASSWORD = "usercenter/client/ResetPassword";
    public static final String PATH_DCSDK_GET_USER_INFO = "usercenter/dcsdk/GetUserInfo";
    public static final String PATH_DCSDK_GET_WSY_USER_INFO = "usercenter/dcsdk/GetWSYUserInfo";
    public static final String PATH_DCSDK_BIND_PHONE = "usercenter/dcsdk/BindPhone";

    public static final String PATH_CANCELLATION_USER = "usercenter/client/CancellationUser";
    public static final String PATH_IDENTITY_BING = "usercenter/client/IdentityBing";
    /**
     * Same final segment as PATH_LOGIN_KOWLOON_PAVILION, but under the "usercenter/dcsdk/" prefix
     * instead of "usercenter/client/".
     */
    public static final String PATH_DCSDK_LOGIN_KOWLOON_PAVILION = "usercenter/dcsdk/LoginKowloonPavilion";
    public static final String PATH_DCSDK_REGISTER_PHONE = "usercenter/dcsdk/RegisterPhone";
    public static final String PATH_DCSDK_LOGIN_PHONE = "usercenter/dcsdk/LoginPhone";
    public static final String PATH_DCSDK_RESET_PASSWORD_BY_TOKEN = "usercenter/dcsdk/ResetPasswordByToken";


    /**
     * The only path under the "sdk/" prefix.
     */
    public static final String PATH_GET_DOCUMENT = "sdk/GetDocument";
    /**
     * These four cancel-cancellation paths differ only in their last word: Device, Phone, Account
     * or Social.
     */
    public static final String PATH_CANCEL_CANCELLATION_BY_DEVICE = "usercenter/dcsdk/CancelCancellationByDevice";
    public static final String PATH_CANCEL_CANCELLATION_BY_PHONE = "usercenter/dcsdk/CancelCancellationByPhone";
    public static final String PATH_CANCEL_CANCELLATION_BY_ACCOUNT = "usercenter/dcsdk/CancelCancellationByAccount";
    public static final String PATH_CANCEL_CANCELLATION_BY_SOCIAL = "usercenter/dcsdk/CancelCancellationBySocial";
    public static final String PATH_GET_ACCOUNT_LOGIN_TYPE = "usercenter/dcsdk/GetAccountLoginType";
    public static final String PATH_CHECK_DEVICE_REGISTERED = "usercenter/dcsdk/CheckDeviceRegistered";
    public static final String PATH_DCSDK_REGISTER_ALI_PHONE = "usercenter/dcsdk/RegisterAliPhone";

    public static final String PATH_GENERATE_EMAIL_CAPTCHA = "usercenter/client/GenerateEmailCaptcha";
    public static final String PATH_RESET_PASSWORD_BY_EMAIL = "usercenter/client/ResetPasswordByEmail";
    public static final String PATH_GENERATE_WSY_EMAIL_CAPTCHA = "usercenter/client/GenerateWSYEmailCaptcha";
    public static final String PATH_BIND_EMAIL = "usercenter/client/BindEmail";
    public static final String PATH_LIST_WSY_ACCOUNT_BY_DEVICE_ID = "usercenter/dcsdk/ListWSYAccountByDeviceId";
}
