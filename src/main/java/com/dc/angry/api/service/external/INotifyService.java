/*
 * Declares a string-keyed notification hub: observe registers an Action3 over a sender, a tag and
 * a JSONObject, which match the three parameters of notify, and returns a String, and remove takes
 * a String id. The constants give the tag and sender strings callers pass.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.arch.action.Action3;

public interface INotifyService {

    /**
     * Interface fields are implicitly public static final, so each of these String constants is
     * inlined where it is used; changing a value means recompiling the code that uses it.
     */
    String KEY_LEFTTIME = "left_time";
    String KEY_ONLINETIME = "online_time";


    /**
     * Start and end tags come in pairs, and each value is its constant name in lower case, for
     * example SOCIAL_LOGIN_START is "social_login_start".
     */
    String SOCIAL_LOGIN_START = "social_login_start";
    String SOCIAL_LOGIN_END = "social_login_end";

    String DEVICE_LOGIN_START = "device_login_start";
    String DEVICE_LOGIN_END = "device_login_end";

    String APP_KEY_EVENT = "app_key_event";

    String REGION_GET_START = "region_get_start";
    String REGION_GET_END = "region_get_end";

    /**
     * Each payment outcome has its own tag string rather than a shared tag with a status in the
     * data.
     */
    String PAY_PURCHASE_START = "pay_purchase_start";
    String PAY_PURCHASE_SUCCESS = "pay_purchase_success";
    String PAY_PURCHASE_FAILED = "pay_purchase_failed";
    String PAY_PURCHASE_CANCEL = "pay_purchase_cancel";
    String PAY_CREATEORDER_FAILED = "pay_createorder_failed";
    String PAY_CHECKORDER_SUCCESS = "pay_checkorder_success";
    String PAY_CHECKORDER_FAILED = "pay_checkorder_failed";
    String PAY_ORDER_UNCONSUMEORDER = "pay_order_unconsumeorder";

    String ANTI_ADDICTION_CONFIRM = "anti_addiction_confirm";
    String ANTI_ADDICTION_TIME = "anti_addiction_time";


    /**
     * Each sender value is exactly its constant name in upper case, for example DEVICE is
     * "DEVICE".
     */
    interface Sender {
        String DC = "DC";
        String DEVICE = "DEVICE";
        String FACEBOOK = "FACEBOOK";
        String GOOGLE = "GOOGLE";
        String TWITTER = "TWITTER";
        String VKONTAKTE = "VKONTAKTE";
        String HUAWEI = "HUAWEI";
        String HUAWEI_HOME = "HUAWEI_HOME";
        String BAZAAR = "BAZAAR";

        String SAMSUNG = "SAMSUNG";
        String TENCENT = "TENCENT";
        String XINRONG = "XINRONG";
        String ONESTORE = "ONESTORE";
        String CMGE = "CMGE";
        String MI = "MI";
        String LENOVO = "LENOVO";
        String MEITU = "MEITU";
        String UC = "UC";
        String FLEXION = "FLEXION";
        String MI_OVERSEA = "MI_OVERSEA";
        String TOUTIAO = "TOUTIAO";
        String QH360 = "QH360";

        String OPPO = "OPPO";
        String VIVO = "VIVO";

        String MEIZU = "MEIZU";
        String TANWAN = "TANWAN";
        String KUAIKAN = "KUAIKAN";

        String MIGU = "MIGU";

    }

    /**
     * The callback's type arguments are String, String and JSONObject, the same types notify takes
     * as sender, tag and data.
     */
    String observe(Action3<String, String, JSONObject> func);

    void remove(String id);

    void notify(String sender, String tag, JSONObject data);
}
