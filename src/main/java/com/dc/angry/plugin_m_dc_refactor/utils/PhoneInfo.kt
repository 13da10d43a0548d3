/*
 * Takes a one-time snapshot of the device's telephony and hardware identifiers in the constructor
 * and stores them in nullable public fields. The values are read only when READ_PHONE_STATE has
 * been granted; otherwise every field stays null. Any throwable thrown while reading is caught and
 * printed, so construction never fails. Fields assigned before the failure keep their values, and
 * the later ones stay null.
 */
package com.dc.angry.plugin_m_dc_refactor.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat

class PhoneInfo(activity: Activity) {
    var networkOperatorName : String? = null
    var sim_serial_number : String? = null
    var subscribe_id : String? = null
    var tm_device_id : String? = null
    var serial_number : String? = null
    var networkOperator : String? = null
    var meid : String? = null

    init {
        try {
            val permission = ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            )

            // This single check guards every read below, including getSerial and meid. Without the
            // permission, no getter runs at all.
            if(permission == PackageManager.PERMISSION_GRANTED){
                val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

                if (telephonyManager != null) {
                    networkOperatorName = telephonyManager.networkOperatorName      //运营商名称
                    sim_serial_number = telephonyManager.simSerialNumber            //sim卡号
                    subscribe_id = telephonyManager.subscriberId                    //用户识别码，IMSI
                    tm_device_id = telephonyManager.deviceId                        //设备拨打电话的唯一编号
                    networkOperator = telephonyManager.networkOperator
                }

                // Build.getSerial and TelephonyManager.meid exist only from API 26 (O). On older
                // releases, serial_number and meid always remain null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        serial_number = Build.getSerial()
                    }
                    if (telephonyManager != null) {
                        meid = telephonyManager.meid
                    }
                }
            }
        }catch (throwable: Throwable){
            throwable.printStackTrace()
        }
    }
}
