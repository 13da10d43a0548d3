/*
 * Provides shared log-type behaviour. Entries are dumped through a replaceable strategy, and
 * per-day files named from the log type and date are read, written and deleted. Uploads build an
 * ordered JSON body with device, app and compressed content, send it through the gateway inner
 * service and return the response's item2. Subclasses supply logType(), extArgs() and the initial
 * strategy. Services and package info are found on first use and cached in fields.
 */
package com.dc.angry.abstraction.abs.log

import android.content.pm.PackageInfo
import android.os.Build
import android.util.Base64
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.log.AbsLogInfo
import com.dc.angry.api.bean.service.crash.CrashRespondData
import com.dc.angry.api.interfaces.ICompressHandler
import com.dc.angry.api.interfaces.log.ILogMachine
import com.dc.angry.api.interfaces.log.ILogMachineStrategy
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.internal.IBackendLogService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.inner.log.NativeLogWriter
import com.dc.angry.utils.common.CachePathUtils
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.Utils
import com.dc.angry.utils.time.TimeoutLock
import java.io.File
import java.util.Date

/**
 * Description: 抽象日志机器
 */
abstract class AbsLogMachine<T : AbsLogInfo> : ILogMachine<T> {


    /**
     * Stays null until strategy is first read or changeLogStrategy is called; once set,
     * initStrategy is not called again.
     */
    internal var logStrategy : ILogMachineStrategy<T>? = null

    override val strategy: ILogMachineStrategy<T>
        get() {
            if (logStrategy == null) {
                logStrategy = initStrategy()
            }
            return requireNotNull(logStrategy)
        }

    protected abstract fun initStrategy(): ILogMachineStrategy<T>



    /**
     * Every dump goes through whichever strategy is current, so one set by changeLogStrategy
     * applies to later dumps.
     */
    override fun dump(data: T): ITask<Unit> = strategy.handle(data)

    override fun changeLogStrategy(strategy: ILogMachineStrategy<T>) {
        this.logStrategy = strategy
    }

    override fun read(): List<String> = read(Date())

    /**
     * Looks only in the log directory; a missing file gives an empty list rather than an error.
     */
    override fun read(date: Date): List<String> {
        val dir = File(CachePathUtils.getLogDirPath(), getFileName(date.time))
        return if (dir.exists())
            FileIOUtils.readFile2List(dir)
        else
            ArrayList()
    }


    /**
     * Appends one line to today's file of this log type, the file read() reads.
     */
    override fun write(data: String) {
        logWriter.write(logType(), data)
    }

    private val logWriter = NativeLogWriter()


    override fun delete(): Boolean = delete(Date())

    /**
     * Tries the log directory first, then the crash log directory under the same name. Returns
     * false when neither file exists, otherwise the result of File.delete.
     */
    override fun delete(date: Date): Boolean {
        val fileName = getFileName(date.time)
        var dir = File(CachePathUtils.getLogDirPath(), fileName)

        if (!dir.exists()) {
            dir = File(CachePathUtils.getCrashLogDirPath(), fileName)
        }

        return if (dir.exists())
            dir.delete()
        else
            false
    }



    /**
     * Name has the form logType-yyyy_MM_dd, so there is one file per type per day.
     */
    override fun getFileName(date: Long): String {
        return "${logType()}-${DateUtil.date(date, "yyyy_MM_dd")}"
    }


    /**
     * Each vararg item becomes one element of a JSON array, whose text is uploaded as the data;
     * file moves to the second argument.
     */
    override fun send(file: String, vararg data: Any): ITask<CrashRespondData> {
        val array = JSONArray()
        data.forEach {
            array.add(it)
        }
        val s : String = array.toJSONString()
        return send(s, file)
    }


    override fun send(data: String, file: String): ITask<CrashRespondData> {

        // 1. 构造数据请求体
        val reqBody = Tasker.just(Func0 {
            // Built inside Func0, so the body is assembled only when the task runs;
            // JSONObject(true) keeps keys in insertion order.
            JSONObject(true).also {
                it["act_id"] = "1403"
                it["log_type"] = logType()
                it["device_id"] = DeviceUtil.getDeviceId()
                it["device_type"] = Build.MODEL
                it["device_os"] = "Android"
                it["os_version_code"] = Build.VERSION.SDK_INT
                it["os_version_name"] = Build.VERSION.RELEASE
                it["stack_info"] = compressData(data)


                // Package info is fetched once and cached in mPkgInfo. If the lookup throws, the
                // trace is printed and the three app fields are left out, but the request still
                // goes ahead.
                try {
                    val pkgName = Utils.getApp().packageName
                    if (mPkgInfo == null)
                        mPkgInfo = Utils.getApp().packageManager.getPackageInfo(pkgName, 0)

                    it["app_pkg_name"] = pkgName
                    it["app_version_code"] = mPkgInfo?.versionCode
                    it["app_version_name"] = mPkgInfo?.versionName
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // extArgs() supplies the subclass's extra map; send time, file date and SDK
                // version are added to it before it is nested under ext.
                it["ext"] = extArgs().also {
                    it["send_time"] = DateUtil.date("yyyy-MM-dd'T'HH:mm:ssZ")
                    it["file_date"] = file
                    it["sdk_version"] = "3.0.0-rc.12"
                }

            }.let {
                IGatewayService.GatewayRequestInfo().let { info ->
                    info.setBody(it.toJSONString())
                    info.servicePath = "sdkerr"

                    info
                }
            }
        }).hookMap { d, await ->
            TimeoutLock.asyncWait(5000L, Runnable {
                await.onSuccess(d)
            })
        }.taskMap { info ->
            // 2. 请求服务器
            gatewayService().distributeWithConvert(info, CrashRespondData::class.java)
        }.map<CrashRespondData> {
            // 3. 解析服务器返回数据
            it.item2
        }.toTask()
        return reqBody
    }

    private var compressHandler : ICompressHandler? = null
    /**
     * Compresses the string's UTF-8 bytes with the GZIP handler, then Base64-encodes them;
     * Base64.DEFAULT inserts line breaks into long output.
     */
    private fun compressData(data : String) : String {

        return getCompressHandler()
            .compress(data.toByteArray())
            .let {
                Base64.encode(it, Base64.DEFAULT)
            }.let {
                String(it)
            }
    }

    /**
     * Found once by path net and extra GZIP, then reused for every later upload.
     */
    private fun getCompressHandler() : ICompressHandler {
        if (compressHandler == null)
            compressHandler = ServiceFinderProxy.findService("net", ICompressHandler::class.java, "GZIP")
        return compressHandler!!
    }

    private var mGatewayService : IGatewayInnerService? = null
    private fun gatewayService() : IGatewayInnerService {

        if (mGatewayService == null) {
            mGatewayService = ServiceFinderProxy.findService(IGatewayInnerService::class.java)
        }
        return mGatewayService!!
    }


    private var mPkgInfo : PackageInfo? = null


    private var mBackendLogService : IBackendLogService? = null
    private fun getBackendLogService() : IBackendLogService? {

        if (mBackendLogService == null) {
            mBackendLogService = ServiceFinderProxy.findService(IBackendLogService::class.java)
        }
        return mBackendLogService
    }

    /**
     * Returns null by default; subclasses may override it.
     */
    override fun logFilesFromOtherPlace(): Array<File>? {
        return null
    }

    override fun limitUploadCount(): Long {
        return Long.MAX_VALUE
    }


    private val X_CRASH_PREFIX : String = "tombstone"

    /**
     * Matches the prefix anywhere in the name, not only at its start.
     */
    override fun isXCrashFile(file: File): Boolean {
        return file.name.contains(X_CRASH_PREFIX)
    }

}
