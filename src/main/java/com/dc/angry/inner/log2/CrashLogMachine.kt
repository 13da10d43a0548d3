/*
 * Describes the crash log type for the shared log machinery. It attaches a dump of device fields
 * to each upload and adds xCrash tombstone files to the files it collects. Files that isXCrashFile
 * accepts are deleted through TombstoneManager, and other files are deleted directly. Sending goes
 * through SendFirstLogStrategy.
 */
package com.dc.angry.inner.log2

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.abs.log.AbsLogMachine
import com.dc.angry.abstraction.impl.log.strategy.SendFirstLogStrategy
import com.dc.angry.api.bean.log.CrashLogInfo
import com.dc.angry.api.interfaces.log.ILogMachineStrategy
import xcrash.TombstoneManager
import java.io.File

class CrashLogMachine:AbsLogMachine<CrashLogInfo>() {
    override fun extArgs(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject["device_info"] = buildDeviceInfo()
        return jsonObject
    }

    private fun buildDeviceInfo(): String {
        val str_mobinfo = StringBuilder()
        // Each field declared on Build is read statically through field[null]. A field that cannot
        // be read is logged and skipped, so the dump still covers the rest. Each entry is written
        // as "NAME = value" on its own line.
        val fields = Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.isAccessible = true
                str_mobinfo.append(field.name).append(" = ").append(field[null].toString()).append("\n")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return str_mobinfo.toString()
    }

    override fun logFilesFromOtherPlace(): Array<File> {
        return TombstoneManager.getAllTombstones()
    }

    override fun deleteFile(file: File): Boolean {
        // Tombstones are removed through xCrash's manager rather than by a plain delete.
        if (isXCrashFile(file)) {
            return TombstoneManager.deleteTombstone(file)
        }
        return file.delete()
    }

    override fun initStrategy(): ILogMachineStrategy<CrashLogInfo> {
        return SendFirstLogStrategy(this)
    }

    override fun logType(): String {
        return "type_crash"
    }
}
