/*
 * Assembles the device and app snapshot that is reported as a client-open event. Values that only
 * need the activity (screen size, memory, GL ES version, app version and phone info) are read as
 * soon as buildClientOpenTask is called. The returned task then waits up to one second for the
 * aaid and oaid from the inner device service and pairs them with the start time. A final map step
 * reads the remaining device, package and repository values into a ClientOpenInfo. getIMEI
 * supplies the optional IMEI for that step.
 */
package com.dc.angry.plugin_m_dc_refactor.utils

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IDeviceInnerService
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.utils.TaskUtil
import com.dc.angry.utils.common.DeviceUtil
import com.blankj.utilcode.util.PermissionUtils
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.TimeoutLock
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference

/**
 * appsFlyer may be null, and then the result's appsFlyerId is null. The other services are queried
 * inside the task's map step, not at construction.
 */
internal class ClientOpenInfoBuilder(
    private val androidService: IAndroidService,
    private val deviceInnerService: IDeviceInnerService,
    private val deviceService: IDeviceService,
    private val packageService: IPackageService,
    private val appsFlyer: IAppsFlyer?,
    private val repositoryHelper: RepositoryHelper
) {



    /**
     * The start time is taken from System.currentTimeMillis() when this method is called, not when
     * the ids arrive.
     */
    fun buildClientOpenTask(): ITask<IBigDataMonitor.ClientOpenInfo> {
        Agl.i("Sensitive information ClientOpenInfoBuilder build() 开始获取clientopen信息")
        // Stays 0 if no ActivityManager is available. It holds total minus available memory, so it
        // is memory in use, not free memory.
        var ramAvailableDevice: Long = 0
        var ramTotalDevice: Long = 0

        var appVersion: String? = null

        // Left empty when the ActivityManager is null, and the empty string is what reaches the
        // extra JSON.
        var glEsVersion = ""

        val phoneInfo = PhoneInfo(androidService.getActivity())
        // Raw screen size. The map step orders the two values by size, so the result does not
        // depend on orientation.
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()

        val activityManager = androidService.getActivity().getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            // 获取系统内存信息保存到 memoryInfo 对象中。
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            ramTotalDevice = memoryInfo.totalMem
            // Example: totalMem of 4 GB and availMem of 1.5 GB store 2.5 GB here.
            ramAvailableDevice = ramTotalDevice - memoryInfo.availMem

            val configurationInfo = activityManager.getDeviceConfigurationInfo()
            val glInt = configurationInfo.reqGlEsVersion
            // reqGlEsVersion packs the major version in the upper 16 bits and the minor version in
            // the lower 16 bits, so 0x00030002 formats as "3.2".
            glEsVersion = java.lang.String.format("%d.%d", (glInt and -0x10000) shr 16, glInt and 0xffff)
        }

        // If the package lookup fails, the stack trace is printed and appVersion stays null, which
        // then flows into appVersionName.
        try {
            val manager = androidService.getActivity().getPackageManager()
            val info = manager.getPackageInfo(androidService.getActivity().getPackageName(), 0)
            appVersion = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // The timestamp fixed here becomes appStartTime. combine pairs it with the id pair, so the
        // map step receives Tuple2(Tuple2(aaid, oaid), start).
        return Tasker.just(System.currentTimeMillis())
            .taskMap(object : Func1<ITask<Tuple2<Tuple2<String, String>, Long>>, Long> {
                override fun call(aLong: Long): ITask<Tuple2<Tuple2<String, String>, Long>> {
                    return TaskUtil.combine(object : ITask<Tuple2<String, String>> {
                        override fun await(awaiter: IAwait<Tuple2<String, String>>) {
                            // Pushing the awaiter lets the timeout runnable and both id callbacks
                            // report through the same manager.
                            val manager: DefaultAwaitManager<Tuple2<String, String>> = DefaultAwaitManager()
                            manager.push(awaiter)
                            // Starts as (null, null). Each callback replaces the tuple but keeps
                            // the other slot, so item1 holds the aaid and item2 the oaid.
                            val ref = AtomicReference(Tuple2<String, String>(null, null))

                            // 1 秒内未同时拿到 aaid 和 oaid 时，返回已获取到的部分
                            TimeoutLock.asyncWait(1000, SuccessRunnable(manager, ref))

                            // Completes early only if the oaid is already present. Otherwise the
                            // oaid callback or the timeout completes the wait.
                            deviceInnerService.getAaid(Action1 { aaid ->
                                ref.set(Tuple2(aaid, ref.get().item2))
                                if (ref.get().item2 != null) {
                                    manager.withSuccess(ref.get())
                                }
                            })
                            // Mirrors the aaid callback: whichever id arrives second triggers
                            // withSuccess with both slots set.
                            deviceInnerService.getOaid(Action1 { oaid->
                                ref.set(Tuple2(ref.get().item1,oaid))
                                if (ref.get().item1 != null) {
                                    manager.withSuccess(ref.get())
                                }
                            })
                        }
                    }, aLong)
                }
            })
            .map(object : Func1<IBigDataMonitor.ClientOpenInfo, Tuple2<Tuple2<String, String>, Long>> {
                override fun call(value: Tuple2<Tuple2<String, String>, Long>): IBigDataMonitor.ClientOpenInfo {
                    // Everything below is read when the id pair arrives, so it reflects device
                    // state at that moment.
                    val appIp = deviceService.getIpAddress()
                    val appMacAddress = DeviceUtil.getUUID()
                    val appsFlyerId = appsFlyer?.afId
                    val appBundleId = androidService.getPackageName()
                    val appChannelId = deviceService.getDcDeviceId()
                    val appRetailId = deviceInnerService.getVirtualRetailId()

                    val appDevNetType = deviceService.getNetworkType()
                    val appDevOs = deviceService.getDeviceOs()
                    val appDevLanguage = deviceService.getDeviceLanguage()
                    val appFamily = deviceService.getDeviceType()

                    val appOsVersion = deviceService.getOsVersion()

                    val appDevIdType = DeviceUtil.getDeviceIdType()

                    val appAddressMac = DeviceUtil.getMacAddress()
                    val appAndroidId = DeviceUtil.getAndroidID()

                    val appDevModel = DeviceUtil.getModel()
                    // A fixed string compiled into this class, not read from the package service.
                    val sdkVersion = "3.0.0-rc.12"
                    val appKey = packageService.getAppKey()

                    val appOperators = phoneInfo.networkOperator
                    // The time captured when buildClientOpenTask was called.
                    val appStartTime = value.item2
                    // Short standard-time name of the default zone, ignoring daylight saving even
                    // when it is in effect.
                    val appTimezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
                    val appVersionName = appVersion

                    // Example: a 1920x1080 screen in landscape gives width 1080 and height 1920,
                    // the same as in portrait.
                    val appWidthPixel = Math.min(screenWidth, screenHeight)
                    val appHeightPixel = Math.max(screenWidth, screenHeight)

                    val appRamAvailable = ramAvailableDevice
                    val appRamTotal = ramTotalDevice
                    val appStorageTotal = SDCardUtils.getInternalTotalSize()
                    // Like the RAM figure, this is total minus available, so it reports used
                    // internal storage. For example, 64 GB total with 20 GB free stores 44 GB.
                    val appStorageAvailable = SDCardUtils.getInternalTotalSize() - SDCardUtils.getInternalAvailableSize()
                    // True until RepositoryHelper.recordClientOpen has run once, because that call
                    // sets the stored flag to false.
                    val appIsDcUser = repositoryHelper.isClientOpen

                    // The aaid goes into appWifiName and the oaid into appAppleIds. Either can be
                    // null if the one-second timeout fired first.
                    val appWifiName = value.item1.item1
                    val appAppleIds = value.item1.item2

                    val imei = getIMEI()

                    // SUPPORTED_ABIS exists only from Lollipop on, so older devices send an empty
                    // array.
                    val androidAttribute = IBigDataMonitor.AndroidReserveInfo(
                        Build.PRODUCT,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Build.SUPPORTED_ABIS else arrayOf<String>(),
                        Build.DEVICE,
                        Build.BRAND,
                        Build.BOARD,
                        Build.MANUFACTURER,
                        Build.USER,
                        Build.HARDWARE,
                        Build.HOST,
                        Build.VERSION.SDK_INT,
                        Build.BOOTLOADER,
                        Build.getRadioVersion(),
                        phoneInfo.networkOperatorName,
                        phoneInfo.serial_number,
                        phoneInfo.meid,
                        phoneInfo.sim_serial_number,
                        phoneInfo.subscribe_id,
                        phoneInfo.tm_device_id,
                        glEsVersion
                    )
                    // The Android-specific details travel as one JSON string in the last field
                    // rather than as separate fields.
                    val extraJSON = JSON.toJSONString(androidAttribute)

                    return IBigDataMonitor.ClientOpenInfo(
                        appIp,
                        appMacAddress,
                        appsFlyerId,
                        appBundleId,
                        appChannelId,
                        appRetailId,
                        appDevNetType,
                        appDevOs,
                        appDevLanguage,
                        appFamily,
                        appOsVersion,
                        appDevIdType,
                        appAddressMac,
                        appAndroidId,
                        appDevModel,
                        sdkVersion,
                        appKey,
                        appOperators,
                        appStartTime,
                        appTimezone,
                        appVersionName,

                        appWidthPixel,
                        appHeightPixel,
                        appRamAvailable,
                        appRamTotal,
                        appStorageTotal,
                        appStorageAvailable,
                        appIsDcUser,

                        appWifiName,
                        appAppleIds,
                        imei,
                        extraJSON
                    )
                }
            })
            .toTask()
    }
    /**
     * 获取imei
     */
    private fun getIMEI(): String? {
        // Stays null unless every check below passes.
        var imei: String? = null
        // Only tried before API 29 and with READ_PHONE_STATE granted. Otherwise null is returned
        // without touching the telephony service.
        if (Build.VERSION.SDK_INT < 29
                && PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            val telephonyManager = androidService.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (telephonyManager != null) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Any failure, including a SecurityException, is swallowed and leaves imei null.
                try {
                    imei = telephonyManager.imei
                } catch (throwable: Throwable) {
                    // ignore
                }
            } else {
                try {
                    // Before Oreo, the older deviceId call is used instead of imei.
                    imei = telephonyManager.deviceId
                } catch (throwable: Throwable) {
                    // ignore
                }
            }
        }
        return imei
    }
}
