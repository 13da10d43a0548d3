/*
 * Runs the consent flow for the user agreement and privacy policy and opens either document on
 * request. Each document is fetched through the gateway, which is sent the version cached locally
 * under the key language + doc type. The reply becomes a ProtocolBean whose errorInfo tells
 * callers what happened, and new text is written back to the database. showHomePage turns that
 * result into a version flag, decides whether to skip the consent page or show it, and completes
 * its task when the user agrees or refuses. onServiceStart must have run its application-create
 * hook before any AgreementSdk.getInstance() or AppDatabase.getInstance() call.
 */
package com.dc.angry.plugin_dc_protocol

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IBigDataMonitorService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean
import com.dc.angry.plugin_dc_protocol.bean.UserAgreementBean
import com.dc.angry.plugin_dc_protocol.db.AppDatabase
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.UIHandler
import com.blankj.utilcode.util.Utils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import com.dc.plugin_protocol.AgreementSdk
import com.dc.plugin_protocol.action.IPrivacyListener

import java.util.Locale

@ServiceProvider(IProtocolService::class)
class ProtocolService : IServiceLifecycle<ProtocolService.Config>, IProtocolService {

    /**
     * The key constants are used both as PreferManager keys and as suffixes of the database key.
     * The two codes are compared with the "code" field of the gateway's JSON reply.
     */
    companion object {
        const val USER_AGREEMENT = "user_agreement"
        const val PRIVACY_POLICY = "privacy_policy"
        const val IS_AGREE_TO_THE_AGREEMENT = "is_agree_to_the_agreement"
        /**
         * Marker put into errorInfo for a 207 reply. protocolIsNeedUpdate checks for this value
         * before it treats any non-empty errorInfo as a failure.
         */
        const val PROTOCOL_NOT_NEED_UPDATE = "protocol_not_need_update"

        const val GET_AGREEMENT_SERVER = "dc-update"
        const val GET_AGREEMENT_PATH = "sdk/GetDocument"

        const val REQUEST_SUCCESS = 0
        const val PRIVACY_NOT_UPDATE_RESPONSE_CODE = 207
    }

    /**
     * These are lateinit, so each must be assigned before onServiceStart or any show method runs,
     * or the first access throws UninitializedPropertyAccessException.
     */
    lateinit var mGatewayService: IGatewayService
    lateinit var mAndroidService: IAndroidService
    lateinit var mInnerService: IPackageInnerService
    lateinit var mDeviceInnerService: IDeviceInnerService
    lateinit var mBigDataMonitorService: IBigDataMonitorService

    /**
     * Stays null until onServiceLoad. Until then getGameId and getPublisher return "" and requests
     * send null publisher and game.
     */
    private var config: Config? = null

    /**
     * In-memory copies of the latest fetched text, used by the consent page's link callbacks so
     * they can skip a new request. showHomePage clears them at the start of each run, so stale
     * text is not reused.
     */
    private var privacyPolicyContent: String = ""
    private var userAgreementContent: String = ""


    override fun onServiceLoad(config: Config) {
        this.config = config
    }

    /**
     * Returns a task that completes once the user is let through, agrees or refuses. If consent is
     * already stored, the page is skipped unless the server sent a newer user agreement. Without
     * stored consent, the page is always shown.
     */
    override fun showHomePage(): ITask<IProtocolService.ProtocolShowResult> {
        privacyPolicyContent = ""
        userAgreementContent = ""
        AgreementSdk.getInstance().setLanguage(mInnerService.engineLanguage)
        AgreementSdk.getInstance().showLoadingForMain(mAndroidService.activity)//菊花显示
        if (PreferManager.get(IS_AGREE_TO_THE_AGREEMENT, false)) {
            //已经同意，进行版本检测
            return protocolIsNeedUpdate()
                .hookMap<IProtocolService.ProtocolShowResult>(Action2<IProtocolService.ProtocolShowResult, IAwait<IProtocolService.ProtocolShowResult>> { result, await ->
                    AgreementSdk.getInstance().dismissDialogForMain()//取消菊花
                    // Flag -1 (check failed) and flag 2 (no update) both accept at once, so a
                    // network failure does not block an already-consented user. Flag 1 clears the
                    // stored consent in both places and reopens the page in update mode.
                    when (result.versionFlag) {
                        -1 -> {
                            //版本检测失败，直接进入游戏
                            result.isAccept = true;
                            await.onSuccess(result);
                        }
                        2 -> {
                            //无需更新，直接进入游戏
                            result.isAccept = true;
                            await.onSuccess(result);
                        }
                        else -> {
                            //需要更新协议，弹出首页
                            PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, false);
                            mDeviceInnerService.setAgreeProtocol(false)
                            AgreementSdk.getInstance().workHandler.post {
                                showHomePage(result, await, true)
                            }
                        }
                    }
                }).toTask()


        } else {
            //未同意
            return protocolIsNeedUpdate()
                .hookMap<IProtocolService.ProtocolShowResult>(Action2<IProtocolService.ProtocolShowResult, IAwait<IProtocolService.ProtocolShowResult>> { result, await ->
                    AgreementSdk.getInstance().workHandler.post {
                        AgreementSdk.getInstance().dismissDialog()
                        // A fresh result object is passed here, so the version flag never reaches
                        // the caller. Flag 2 opens the page with isProtocolUpdate true, and every
                        // other flag opens it with false.
                        if (result.versionFlag == 2) {
                            showHomePage(IProtocolService.ProtocolShowResult(), await, true)
                        } else {
                            showHomePage(IProtocolService.ProtocolShowResult(), await,false);
                        }
                    }
                }).toTask()
        }
    }

    /**
     * Reads the cached user-agreement row before the request goes out, so that its text can be
     * reused on a 207 reply. Example: reply 207 → flag 2 and cached text reused; reply 0 →
     * errorInfo unset → flag 1; thrown error "timeout" → flag -1. An empty or null message, or a
     * success reply with no data, also ends up as flag 1.
     */
    private fun protocolIsNeedUpdate(): Tasker<IProtocolService.ProtocolShowResult> {
        //取出数据库的协议版本
        val language = language
        val protocolShowResult = IProtocolService.ProtocolShowResult()
        val userAgreementByLanguage =
            AppDatabase.getInstance().agreementDao.getAgreementByLanguage(language + USER_AGREEMENT)
        return requestProtocol(USER_AGREEMENT).taskMap(Func1<ITask<IProtocolService.ProtocolShowResult>, ProtocolBean> { userAgreement ->
            if (PROTOCOL_NOT_NEED_UPDATE == userAgreement.errorInfo) {
                //服务器返回说不用更新
                protocolShowResult.versionFlag = 2;
                this.userAgreementContent = userAgreementByLanguage.content
            } else if (!TextUtils.isEmpty(userAgreement.errorInfo)) {
                //请求失败
                protocolShowResult.versionFlag = -1;
            } else {
                //需要更新
                protocolShowResult.versionFlag = 1;
            }
            Tasker.success(protocolShowResult);
        });

    }

    override fun showUserAgreement() {
        val activity = mAndroidService.activity
        showProtocolToType(USER_AGREEMENT, activity)
    }

    override fun showPrivacyPolicy() {
        val activity = mAndroidService.activity
        showProtocolToType(PRIVACY_POLICY, activity)
    }

    /**
     * Resolves with isAccept true or false, depending on which button the user taps. The
     * user-agreement link does nothing here, while the privacy link fetches and shows the
     * document.
     */
    override fun showOpenBidding(): ITask<IProtocolService.ProtocolShowResult> {
        AgreementSdk.getInstance().setLanguage(mInnerService.engineLanguage)
        return Tasker.just(IProtocolService.ProtocolShowResult())
            .hookMap(Action2<IProtocolService.ProtocolShowResult, IAwait<IProtocolService.ProtocolShowResult>> { result, await ->
                AgreementSdk.getInstance().showOpenBidding(
                    mAndroidService.activity, object : IPrivacyListener {
                        override fun agree() {
                            result.isAccept = true;
                            await.onSuccess(result);
                        }

                        override fun refuse() {
                            result.isAccept = false;
                            await.onSuccess(result);
                        }

                        override fun showPrivacyPolicy() {
                            showProtocolToType(PRIVACY_POLICY)
                        }

                        override fun showUserAgreement() {

                        }

                    });
            }).toTask()
    }

    /**
     * Returns "" when config is missing or its game is empty, so callers never get null.
     */
    override fun getGameId(): String {
        val config = this.config;
        if (config == null || TextUtils.isEmpty(config.game)) return ""
        if (TextUtils.isEmpty(config.game)) {
            return ""
        }
        return config.game
    }

    override fun getPublisher(): String {
        val config = this.config;
        if (config == null || TextUtils.isEmpty(config.publisher)) return ""
        return config.publisher
    }


    /**
     * The callback fills param on each tap. refuse completes the task first and then reports
     * reason "2". agree stores consent, dispatches onAgreeProtocol(false), reports reason "1", and
     * only then completes the task.
     */
    fun showHomePage(
        result: IProtocolService.ProtocolShowResult, await: IAwait<IProtocolService.ProtocolShowResult>,
        isProtocolUpdate: Boolean
    ) {
        val param = hashMapOf<String, Any>()
        AgreementSdk.getInstance().showHomePage(mAndroidService.activity, isProtocolUpdate, object : IPrivacyListener {

            override fun refuse() {
                Agl.i("Sensitive information ProtocolService showHomePage() click refuse isAgree = false")
                result.isAccept = false
                await.onSuccess(result)
                val uuid = DeviceUtil.getUUID()
                param["uuid"] = uuid
                param["reason"] = "2"
                mBigDataMonitorService.doMonitor("after_protocol", param)
            }

            // Uses text cached from this run when present. Otherwise it fetches through
            // showProtocolToType, which shows the loading indicator until the dialog opens.
            override fun showPrivacyPolicy() {
                if (TextUtils.isEmpty(privacyPolicyContent)) {
                    showProtocolToType(PRIVACY_POLICY)
                    return
                }
                AgreementSdk.getInstance().showPrivacyPolicy(mAndroidService.activity, privacyPolicyContent)


            }

            override fun showUserAgreement() {
                if (TextUtils.isEmpty(userAgreementContent)) {
                    showProtocolToType(USER_AGREEMENT)
                    return
                }
                AgreementSdk.getInstance().showUserAgreement(mAndroidService.activity, userAgreementContent)

            }

            override fun agree() {
                Agl.i("Sensitive information ProtocolService showHomePage() click agree isAgree = true")
                mDeviceInnerService.setAgreeProtocol(true)
                PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, true)
                mAndroidService.lifeCycleDispatcher.onAgreeProtocol.dispatch(false);
                result.isAccept = true;
                val uuid = DeviceUtil.getUUID()
                param["uuid"] = uuid
                param["reason"] = "1"
                mBigDataMonitorService.doMonitor("after_protocol", param)
                await.onSuccess(result);
            }

        })
    }

    /**
     * After the request, the text comes from the database rather than the reply, so a 207 or
     * failed request still shows a cached copy. A toast with errorInfo appears only when no row
     * exists for the key. Only privacy text is stored in memory here; user-agreement text is
     * stored only by addProtocolToDatabase.
     */
    private fun showProtocolToType(docType: String, activity: Activity) {
        AgreementSdk.getInstance().setLanguage(mInnerService.engineLanguage)
        AgreementSdk.getInstance().showLoadingForMain(mAndroidService.activity)//显示菊花
        requestProtocol(docType)
            .taskMap(Func1<ITask<ProtocolBean>, ProtocolBean> { protocolBean ->
                val agreementDao = AppDatabase.getInstance().agreementDao
                val protocolByLanguage =
                    agreementDao.getAgreementByLanguage(protocolBean.language + docType)

                // Dismissing the loading indicator and showing the dialog both go through the
                // SDK's work handler, not the task's thread.
                AgreementSdk.getInstance().workHandler.post {
                    //可能拿不到数据库的,拿不到数据库的不展示
                    AgreementSdk.getInstance().dismissDialog()
                    if (protocolByLanguage != null) {
                        if (PRIVACY_POLICY == docType) {
                            privacyPolicyContent = protocolByLanguage.content
                            AgreementSdk.getInstance().showPrivacyPolicy(activity, protocolByLanguage.content)
                        } else {
                            AgreementSdk.getInstance().showUserAgreement(activity, protocolByLanguage.content)
                        }
                    } else {
                        //失败弹出toast
                        Toast.makeText(mAndroidService.activity, protocolBean.errorInfo, Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                Tasker.success(protocolByLanguage);

            }).await();
    }

    fun showProtocolToType(docType: String) {
        val activity = mAndroidService.activity
        showProtocolToType(docType, activity)
    }

    /**
     * The database lookup and the request start on the sub-thread handler. Example: language
     * "en-US" and doc type "privacy_policy" give the key "en-USprivacy_policy". That row's version
     * is sent, or "" when nothing is cached yet.
     */
    private fun requestProtocol(docType: String): Tasker<ProtocolBean> {
        val language = language
        return Tasker.empty<Any>().runOnSubThread(UIHandler.sub()).taskMap(Func1<ITask<ProtocolBean>, Any> { _: Any? ->
            val agreementDao = AppDatabase.getInstance().agreementDao
            val protocolByLanguage = agreementDao.getAgreementByLanguage(language + docType)
            if (protocolByLanguage == null) {
                getProtocolFromServer(language, docType, "")
            } else {
                val version = protocolByLanguage.version
                getProtocolFromServer(language, docType, version)
            }
        })
    }

    /**
     * The returned task carries a bean in all cases, including parse and network errors, through
     * doOnError. Callers tell outcomes apart only by errorInfo: empty on success, the marker on
     * 207, otherwise the server's info or the exception message.
     */
    private fun getProtocolFromServer(language: String, docType: String, version: String): ITask<ProtocolBean> {
        val requestInfo = JSONObject()
        requestInfo["language_code"] = language
        requestInfo["version"] = version
        requestInfo["doc_type"] = docType
        requestInfo["publisher"] = config?.publisher
        requestInfo["game"] = config?.game
        val requestPack = IGatewayService.GatewayRequestInfo()
        requestPack.servicePath = GET_AGREEMENT_SERVER
        requestPack.httpPath = GET_AGREEMENT_PATH
        requestPack.setBody(requestInfo.toJSONString())
        return Tasker.from(mGatewayService.distribute(requestPack))
            .taskMap(Func1<ITask<ProtocolBean>, IGatewayService.GatewayRespondInfo> protocolBeanTaskMap@{
                val body = JSON.parseObject(it.body)
                val info = body.getString("info")
                val code = body.getInteger("code")
                if (code != null && code == REQUEST_SUCCESS) {
                    if (USER_AGREEMENT == docType) {
                        // A successful user-agreement reply clears stored consent here, so a new
                        // agreement text always requires a new agree tap.
                        PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, false)
                    }
                    // The whole body is parsed again as UserAgreementBean to reach its data
                    // object. The earlier JSONObject parse only reads code and info.
                    val userAgreement = JSON.parseObject(it.body,UserAgreementBean::class.java)
                    return@protocolBeanTaskMap Tasker.success(addProtocolToDatabase(userAgreement.data, language, docType))
                } else if (code != null && code == PRIVACY_NOT_UPDATE_RESPONSE_CODE) {
                    val protocolBean = ProtocolBean()
                    protocolBean.errorInfo = (PROTOCOL_NOT_NEED_UPDATE)
                    protocolBean.language = (language)
                    return@protocolBeanTaskMap Tasker.success(protocolBean)
                } else {
                    val protocolBean = ProtocolBean()
                    protocolBean.errorInfo = (info)
                    protocolBean.language = (language)
                    return@protocolBeanTaskMap Tasker.success(protocolBean)
                }
            }).doOnError(Func1<ITask<ProtocolBean>, Throwable> {
                val protocolBean = ProtocolBean()
                protocolBean.errorInfo = (it.message)
                protocolBean.language = (language)
                Tasker.success(protocolBean)
            }).toTask()
    }

    /**
     * Builds the row keyed by language + doc type, taking its version from data.new_version. It
     * also updates the matching in-memory text and inserts the row. If data is null, an empty bean
     * is returned and nothing is stored.
     */
    private fun addProtocolToDatabase(
        data: UserAgreementBean.DataEntity?,
        language: String,
        docType: String
    ): ProtocolBean? {
        val protocolBean = ProtocolBean()
        if (data == null) {
            return protocolBean
        }
        protocolBean.setLanguageAndCode(language + docType)
        protocolBean.language = (language)
        protocolBean.content = (data.content)
        protocolBean.setDocType(docType)
        protocolBean.version = (data.new_version)
        if (PRIVACY_POLICY == docType) {
            privacyPolicyContent = data.content
        } else {
            userAgreementContent = data.content
        }
        AppDatabase.getInstance().agreementDao.insert(protocolBean)
        return protocolBean
    }

    /**
     * Prefers the engine language. If that is empty, it falls back to the system locale as
     * language-country, such as "zh-CN", or just "en" when there is no country.
     */
    private val language: String
        get() {
            var language = mInnerService.engineLanguage
            if (TextUtils.isEmpty(language)) {
                val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList.getDefault()[0]
                } else {
                    Locale.getDefault()
                }
                val cn = StringBuilder(locale.language)
                if (!TextUtils.isEmpty(locale.country)) {
                    cn.append("-").append(locale.country)
                }
                language = cn.toString()
            }
            // Turns a null from the engine into "", so key building never produces the text
            // "null".
            if (TextUtils.isEmpty(language)) {
                language = ""
            }
            return language
        }

    override fun onServiceUnload() {

    }

    /**
     * On application create, the database and AgreementSdk are initialized; every later
     * getInstance call depends on this. Each activity creation resets the SDK's language and
     * activity, and configuration changes update the language again.
     */
    override fun onServiceStart() {
        mAndroidService.lifeCycle.onApplicationCreate.subscribe(Action0 {
            AppDatabase.getInstance(Utils.getApp() as Context);//创建数据库实例
           AgreementSdk.init(Utils.getApp(),mInnerService.engineLanguage,R.drawable.protocol_logo);
        })
        mAndroidService.lifeCycle.onCreate.subscribe(Action1<Bundle?> {
            AgreementSdk.getInstance().updateLanguage(mInnerService.engineLanguage)
            AgreementSdk.getInstance().setActivity(mAndroidService.activity)
        });
        mAndroidService.lifeCycle.onApplicationConfigurationChanged.subscribe(Action1<Configuration> {
            AgreementSdk.getInstance().updateLanguage(mInnerService.engineLanguage)
        });

    }

    /**
     * Built by fastjson from the "publisher" and "game" keys. Both values go into every document
     * request.
     */
    class Config @JSONCreator constructor(
        @JSONField(name = "publisher") val publisher: String,
        @JSONField(name = "game") val game: String
    )


}
