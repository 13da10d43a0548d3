/*
 * Wraps a server reply: the raw JSON text, the decrypted body, a status code and the string
 * resource chosen for that code. setCode does most of the work: it maps each known error code to a
 * localized message id. For the token codes (341, 343 to 347) it also changes
 * DianchuLoginService.floatBallMode, can mark the cached account in AppDatabase as deleted and
 * posts a login dialog through DianchuSdk's main handler; 389 changes the mode or posts a dialog.
 * The constructors leave resId at 0, and the int constructor sets the code without any of that
 * mapping.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import android.text.TextUtils;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.dialog.CheckAccountFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.QuickLoginFragment;
import com.dc.angry.plugin_lp_dianchu.dialog.WithdrawCancelFragment;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.util.DialogManager;
import com.dc.angry.plugin_lp_dianchu.login3.DianchuLoginService;
import com.dc.angry.utils.log.Agl;

import java.util.List;

public class ResultBean {
    private int code;// 状态码
    private String info;// json字符串
    private String body;// 解密后的字符串
    /**
     * Stays 0 until setCode or setResId changes it; setCode can also store -3, which is not a
     * resource id.
     */
    private int resId;// internationalization resource Id 国际化资源ID
    /**
     * Public with no accessor, so callers read and write it directly.
     */
    public String httpPath;// 请求路径

    public ResultBean(String info, String body) {
        this.info = info;
        this.body = body;
    }

    /**
     * Sets the code field only; unlike setCode, it chooses no resId and triggers no side effects.
     */
    public ResultBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Stores the code, then picks resId in the switch. When b is true, the token cases skip the
     * account cleanup and the dialog navigation but still set resId and floatBallMode. Codes with
     * no matching case leave resId unchanged, for example 0 on a new instance, so callers must
     * check it before using it as a resource.
     */
    public void setCode(int code, boolean b) {
        this.code = code;
        switch (code) {
            // 无效的账号
            case 301:
            case 302:
                resId = R.string.sdk_username_error;
                break;
            // 账号格式错误
            case 303:
                resId = R.string.sdk_username_first_z;
                break;
            // 账号不存在
            case 304:
            case 305:
            case 306:
                resId = R.string.sdk_account_not_find;
                break;
            // 密码不正确
            case 307:
                resId = R.string.sdk_password_error;
                break;
            // 邮箱账号格式错误
            case 320:
                resId = R.string.sdk_email_error_tips;
                break;
            // 无效的手机号码
            case 318:
            case 328:
                resId = R.string.sdk_user_not_bind_phone;
                break;
            // 您的手机已被绑定
            case 319:
                resId = R.string.sdk_bind_phone_error;
                break;
            // 账号已存在
            case 321:
                resId = R.string.sdk_thread_account_isregister;
                break;
            // 该号码已绑定
            case 322:
            case 324:
                resId = R.string.sdk_phone_bind_failed;
                break;
            // 账号已绑定过三方
            case 325:
                resId = R.string.sdk_account_is_binded_social;
                break;
            // 新密码修改失败
            case 326:
                resId = R.string.sdk_resest_password_failed;
                break;
            // 手机号码已存在
            case 327:
                resId = R.string.sdk_phone_is_register;
                break;
            // 账号废弃， 请用新账号登录
            case 341:
                resId = R.string.sdk_error_token_invalid;
                // Mode 4 is written on every token-error path, whatever b is.
                DianchuLoginService.floatBallMode = 4;
                Agl.i("dianchuSDK>>>: token is error: code: " + code);
                // 如果 token 无效 ，直接跳转登录界面
                if (!b) {
                    String currentUid = DianchuSdk.getInstance().getCachedId();
                    // Skipped when no uid is cached, so the lookup by uid runs only for a
                    // non-empty id.
                    if (!TextUtils.isEmpty(currentUid)) {
                        GameAccountBean accountToUid = AppDatabase.getInstance().getAccountDao().getAccountToUid(currentUid);
                        accountToUid.setDelete(true);
                        AppDatabase.getInstance().getAccountDao().updateAccount(accountToUid);
                    }
                    List<GameAccountBean> allAccount = AppDatabase.getInstance().getAccountDao().getAccountByTimeSort();
                    // postAction(1) runs before either dialog is posted.
                    DianchuSdk.getInstance().postAction(1);
                    // A non-empty list from the DAO leads to CheckAccountFragment; a null or empty
                    // list leads to QuickLoginFragment.
                    if (allAccount != null && allAccount.size() > 0) {
                        Agl.i("dianchuSDK>>>: jump to check account fragment");
                        // Posted through the handler, so the dialog is shown after setCode returns
                        // rather than inside it.
                        DianchuSdk.getInstance().getMainHandler().post(() -> DialogManager.getInstance().showDialog(new CheckAccountFragment()));
                    } else {
                        Agl.i("dianchuSDK>>>: jump to quick login fragment");
                        DianchuSdk.getInstance().getMainHandler().post(() -> DialogManager.getInstance().showDialog(new QuickLoginFragment()));
                    }
                }
                break;
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
                // Repeats the 341 steps in a separate branch, so an edit to one branch does not
                // reach the other.
                resId = R.string.sdk_error_token_invalid;
                DianchuLoginService.floatBallMode = 4;
                Agl.i("dianchuSDK>>>: token is error: code: " + code);
                // 如果 token 无效 ，直接跳转登录界面
                if (!b) {
                    String currentUid = DianchuSdk.getInstance().getCachedId();
                    if (!TextUtils.isEmpty(currentUid)) {
                        GameAccountBean bean = AppDatabase.getInstance().getAccountDao().getAccountToUid(currentUid);
                        bean.setDelete(true);
                        AppDatabase.getInstance().getAccountDao().updateAccount(bean);
                    }
                    List<GameAccountBean> allAccount = AppDatabase.getInstance().getAccountDao().getAccountByTimeSort();
                    DianchuSdk.getInstance().postAction(1);
                    if (allAccount != null && allAccount.size() > 0) {
                        Agl.i("dianchuSDK>>>: jump to check account fragment");
                        DianchuSdk.getInstance().getMainHandler().post(() -> DialogManager.getInstance().showDialog(new CheckAccountFragment()));
                    } else {
                        Agl.i("dianchuSDK>>>: jump to quick login fragment");
                        DianchuSdk.getInstance().getMainHandler().post(() -> DialogManager.getInstance().showDialog(new QuickLoginFragment()));
                    }
                }
                break;
            // 账号注销冷静期
            case 348:
                resId = R.string.sdk_third_server_error;
                break;
            // 缺失账号id
            case 366:
            // Together with 204101 to 204106, these codes map to the generic network error
            // message.
            case 104002:
            case 204001:
                resId = R.string.sdk_network_error;
                break;
            case 361:
                resId = R.string.sdk_social_account_is_notfind;
                break;
            case 362:
            case 363:
                resId = R.string.sdk_account_bind_same_social;
                break;
            // 账号处于注销状态
            case 389:
                // floatBallMode is shared state here: any non-zero mode gets resId -3 and switches
                // the mode to 2 with no dialog, while mode 0 posts WithdrawCancelFragment and
                // leaves resId as it was.
                if (DianchuLoginService.floatBallMode != 0) {
                    resId = -3;
                    DianchuLoginService.floatBallMode = 2;
                } else {
                    DianchuSdk.getInstance().getMainHandler().post(() -> DialogManager.getInstance().showDialog(new WithdrawCancelFragment()));
                }
                break;
            case 384:
                resId = R.string.sdk_is_not_time_for_the_ban;
                break;
            // 账号被封禁
            case 385:
            case 386:
            case 387:
            case 388:
                resId = R.string.sdk_account_is_disable;
                break;
            // 请求太频繁
            case 401:
            case 403:
            case 404:
            case 405:
                resId = R.string.sdk_code_error;
                break;
            // 请求次数过多
            case 402:
                resId = R.string.sdk_send_code_failed;
                break;
            // Shares its message with 402.
            case 406:
                resId = R.string.sdk_send_code_failed;
                break;
            // 验证码错误
            case 504:
                resId = R.string.sdk_is_verifification;
                break;
            // 信息填写错误或不完整
            case 409:
                resId = R.string.sdk_addication_failed;
                break;
            // 验证码错误
            case 506:
                resId = R.string.sdk_verification_num;
                break;
            // 身份证号码有误
            case 501:
                resId = R.string.sdk_id_num_error;
                break;
            // 姓名有误
            case 502:
                resId = R.string.sdk_id_verification_failed;
                break;
            // 密码不合法
            case 309:
                resId = R.string.sdk_password_tips;
                break;
            // 请输入正确的手机号码
            case 310:
                resId = R.string.sdk_phone_tips;
                break;
            case 204101:
            case 204102:
            case 204103:
            case 204104:
            case 204105:
            case 204106:
                resId = R.string.sdk_network_error;
                break;
            // 0 位置错误
            case 204002:
            case 204003:
            case 204004:
            case 204005:
            default:
                break;
        }
    }

    public int getResId() {
        return resId;
    }

    /**
     * Lets callers replace the message id chosen by setCode.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
