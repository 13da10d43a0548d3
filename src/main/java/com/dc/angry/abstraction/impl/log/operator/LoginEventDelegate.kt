/*
 * Records the stages of one login attempt in a single shared LoginInfo and sends a JSON snapshot
 * of the whole record to AKLogger under "android_login" after each stage. logLoginStart replaces
 * the record with a fresh trace id. Each later call adds an entry to loginProcess keyed by its
 * stage name, so every event carries all stages recorded so far. logLoginSuccess and logLoginError
 * clear the stage map after logging, and logLoginHelpStart clears it when switching accounts.
 */
package com.dc.angry.abstraction.impl.log.operator

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IDeviceService

object LoginEventDelegate {

    /**
     * Placeholder record, so stage calls made before any logLoginStart still have a map to write
     * into.
     */
    private var loginInfo = LoginInfo(
        "",
        "",false
    )

    private var mDeviceService: IDeviceService? = null

    // Looked up on first use; looked up again while the service is not found
    val deviceService: IDeviceService?
        get() {
            if (mDeviceService == null) {
                mDeviceService = ServiceFinderProxy.findService(IDeviceService::class.java)
            }
            return mDeviceService
        }

    @JvmStatic
    fun logLoginStart(loginType: String,isThirdLogin: Boolean) {
        // Trace id is device id, a dash and the start time: device "abc" at 1000 ms gives
        // "abc-1000". If the device service is not found, the nullable concatenation gives
        // "null-1000".
        loginInfo = LoginInfo(
            loginType,
            deviceService?.dcDeviceId + "-" + System.currentTimeMillis(),
            isThirdLogin
        )
        loginInfo.loginProcess["login_start"] = getMessageInfo("登陆开始!")
        loggerEvent(loginInfo,"login_start")
    }

    @JvmStatic
    fun logLoginThirdStart() {
        loginInfo.loginProcess["login_third_start"] = getMessageInfo("第三方登陆开始!")
        loggerEvent(loginInfo,"login_third_start")
    }

    @JvmStatic
    fun logLoginThirdError(errMessage: String) {
        loginInfo.loginProcess["login_third_error"] = ErrInfo(
            errMessage,
            System.currentTimeMillis()
        )
        loggerEvent(loginInfo,"login_third_error")
    }

    @JvmStatic
    fun logLoginThirdSuccess() {
        loginInfo.loginProcess["login_third_success"] = getMessageInfo("第三方登陆成功!")
        loggerEvent(loginInfo,"login_third_success")
    }

    @JvmStatic
    fun logLoginHelpStart(isSwitch: Boolean) {
        if (!isSwitch) {
            // A later call with the same stage key overwrites the earlier entry, so only the
            // latest occurrence of each stage is kept.
            loginInfo.loginProcess["login_helper_start"] = mapOf(
                "isSwitch" to isSwitch,
                "msg" to "用户中心验证开始"
            )
        } else {
            // Switching drops earlier stages so this attempt's events do not carry the previous
            // login's history. The trace id and login type are kept, though.
            loginInfo.loginProcess.clear()
            loginInfo.loginProcess["login_helper_start"] = mapOf(
                "isSwitch" to isSwitch,
                "msg" to "切换账号,用户中心验证开始"
            )
        }
        loggerEvent(loginInfo,"login_helper_start")
    }

    @JvmStatic
    fun logLoginHelpSuccess(isSwitch: Boolean) {
        if (!isSwitch) {
            loginInfo.loginProcess["login_helper_success"] = mapOf(
                "isSwitch" to isSwitch,
                "msg" to "用户中心验证成功!"
            )
        } else {
            loginInfo.loginProcess["login_helper_success"] = mapOf(
                "isSwitch" to isSwitch,
                "msg" to "切换账号,用户中心验证成功!"
            )
        }
        loggerEvent(loginInfo,"login_helper_success")
    }

    @JvmStatic
    fun logLoginAntiStart() {
        loginInfo.loginProcess["login_anti_start"] = getMessageInfo("实名认证开始!")
        loggerEvent(loginInfo,"login_anti_start")
    }

    @JvmStatic
    fun logLoginAntiSuccess() {
        loginInfo.loginProcess["login_anti_success"] = getMessageInfo("实名认证成功!")
        loggerEvent(loginInfo,"login_anti_success")
    }

    @JvmStatic
    fun logLoginAntiErr(throwable: Throwable) {
        // Stores the bare message rather than an ErrInfo, so this entry has no timestamp; a null
        // message is stored as an empty string.
        loginInfo.loginProcess["login_anti_err"] = throwable.message ?: ""
        loggerEvent(loginInfo,"login_anti_err")
    }


    @JvmStatic
    fun logLoginError(errMessage: String) {
        loginInfo.loginProcess["login_err"] = ErrInfo(
            errMessage,
            System.currentTimeMillis()
        )
        loggerEvent(loginInfo,"login_err")
        // Cleared only after logging, so the final event still shows the full path; loginType and
        // traceId stay until the next logLoginStart.
        loginInfo.loginProcess.clear()
    }

    @JvmStatic
    fun logLoginSuccess() {
        loginInfo.loginProcess["login_success"] = getMessageInfo("登陆成功!")
        loggerEvent(loginInfo,"login_success")
        loginInfo.loginProcess.clear()
    }

    @JvmStatic
    fun logUserStateLoginListener(messageInfo: String) {
        loginInfo.loginProcess["login_userState_login"] = getMessageInfo("用户切换账号 $messageInfo!")
        loggerEvent(loginInfo,"login_userState_login")

    }

    @JvmStatic
    fun logUserStateLogoutListener() {
        loginInfo.loginProcess["login_userState_logout"] = getMessageInfo("用户登出!")
        loggerEvent(loginInfo,"login_userState_logout")
    }


    private fun getMessageInfo(info: String): MessageInfo {
        return MessageInfo(
            info,
            System.currentTimeMillis()
        )
    }

    private fun loggerEvent(info: LoginInfo, eventActionId: String) {
        // The round trip turns the data class into a JSONObject whose keys are its property names,
        // with loginProcess nested as an object.
        AKLogger.event("android_login", eventActionId, JSONObject.parseObject(JSON.toJSONString(info)))

    }

    private data class LoginInfo(val loginType:String,val traceId:String,val isThirdLogin:Boolean){
        /**
         * Declared in the body, so it is not part of the data class's equals or copy; HashMap does
         * not keep the stage order.
         */
        val loginProcess:MutableMap<String,Any> = HashMap()
    }

    private data class MessageInfo(val messageInfo:String,val time: Long)

    private data class ErrInfo(
        val errMessage:String,
        val time: Long
    )


}
