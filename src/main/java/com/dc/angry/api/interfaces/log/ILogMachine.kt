/*
 * Generic over the record type T. dump hands a record to the current strategy, which
 * changeLogStrategy can swap. read, write and delete work on one day's file, and send pushes text
 * or a file to the error service.
 */
package com.dc.angry.api.interfaces.log

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.bean.log.AbsLogInfo
import com.dc.angry.api.bean.service.crash.CrashRespondData
import com.dc.angry.base.task.ITask
import java.io.File
import java.util.Date

/**
 * Keeps one type of log: dumps a record through its strategy, keeps its daily file
 * ("<logType>-yyyy_MM_dd") and sends to the error service.
 */
interface ILogMachine<T : AbsLogInfo> {

    val strategy: ILogMachineStrategy<T>

    fun dump(data: T): ITask<Unit>

    fun changeLogStrategy(strategy: ILogMachineStrategy<T>)

    /**
     * The lines of today's file.
     */
    fun read(): List<String>

    /**
     * Same as read() but for the file of the given day.
     */
    fun read(date: Date): List<String>

    /**
     * Appends one line to today's file.
     */
    fun write(data: String)

    fun delete(): Boolean

    /**
     * Removes the given day's file; the Boolean reports whether it went.
     */
    fun delete(date: Date): Boolean

    fun getFileName(date: Long): String

    fun send(file: String, vararg data: Any): ITask<CrashRespondData>

    fun send(data: String, file: String): ITask<CrashRespondData>

    /**
     * Files of this type written by others, e.g. crash tombstones; null when there are none.
     */
    fun logFilesFromOtherPlace(): Array<File>?

    fun limitUploadCount(): Long

    fun isXCrashFile(file: File): Boolean

    /**
     * The default just calls File.delete, which returns false instead of throwing when the file
     * cannot be removed.
     */
    fun deleteFile(file: File): Boolean = file.delete()

    fun logType(): String

    /**
     * Keys added under "ext" of each request.
     */
    fun extArgs(): JSONObject
}
