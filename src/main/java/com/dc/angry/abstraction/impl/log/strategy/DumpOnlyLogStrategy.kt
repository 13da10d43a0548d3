/*
 * Stores every log straight to disk and later lists the stored files for upload.
 * SendFirstLogStrategy extends it and falls back on the same writing.
 */
package com.dc.angry.abstraction.impl.log.strategy

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileIOUtils
import com.dc.angry.api.bean.log.AbsLogInfo
import com.dc.angry.api.interfaces.log.ILogMachine
import com.dc.angry.api.interfaces.log.ILogMachineStrategy
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.CachePathUtils
import java.io.File

/**
 * Writes each log as one JSON line to the machine's file of the day; LogUploadManager uploads
 * the files later.
 */
open class DumpOnlyLogStrategy<T : AbsLogInfo>(protected val machine: ILogMachine<T>) : ILogMachineStrategy<T> {

    override fun handle(data: T): ITask<Unit> {
        machine.write(JSON.toJSONString(data))
        return Tasker.success(Unit)
    }

    /**
     * The files from elsewhere (xCrash's) first, then the machine's own files, oldest day first,
     * at most limitUploadCount of them. The third item is left null: the lines are what is sent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun traverse(): Iterator<Tuple3<File, List<String>, T>> {
        val own = File(CachePathUtils.getLogDirPath())
            .listFiles { _, name -> name.startsWith(machine.logType() + "-") }
            ?.sortedBy { it.name } ?: emptyList()
        return ((machine.logFilesFromOtherPlace()?.toList() ?: emptyList()) + own)
            .asSequence()
            .take(minOf(machine.limitUploadCount(), Int.MAX_VALUE.toLong()).toInt())
            .map { Tuple3(it, FileIOUtils.readFile2List(it) ?: emptyList(), null as T?) as Tuple3<File, List<String>, T> }
            .iterator()
    }
}
