/*
 * Persists log records of type T as JSON lines and hands them back in batches. put serializes a
 * record on a background thread and passes it to the native TaiHangLog writer. Before writing, it
 * moves the day's file into a uniquely named .cache archive once the record would push it past 2
 * MiB, then trims old archives. get deletes tag-prefixed files untouched for 30 days, picks the
 * most recently modified one (archiving it first if it is still live) and returns its parsed
 * records with an action that deletes that file. put and the reader lock on the same repository
 * instance, so rotation, flushing and writing don't interleave.
 */
package com.dc.angry.plugin_log.log.cache

import com.alibaba.fastjson.JSON
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.threading.ThreadDispatcher
import com.dc.angry.utils.common.CachePathUtils
import com.dc.angry.utils.common.DateUtil
import com.blankj.utilcode.util.FileIOUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.ee.mtaihang.TaiHangLog
import java.io.File
import java.io.FilenameFilter
import java.util.Date
import java.util.UUID

/**
 * Serves one tag and one record class; cls is the type each stored JSON line is parsed back into.
 */
class FileLogRepository<T>(msgTag: String, private val cls: Class<T>) : IRepository<T> {

    /**
     * Prefix of every file this repository writes, archives, reads or deletes, and the tag given
     * to the native writer.
     */
    private val tag: String
    private val nativeLog = TaiHangLog.getInstance()

    init {
        tag = msgTag
    }

    /**
     * Nothing runs until await is called; the work then moves to a sub thread and reports through
     * the awaiter, with any Throwable going to onError.
     */
    override fun put(data: T): ITask<Void> {
        return object : ITask<Void> {
            override fun await(awaiter: IAwait<Void?>) {
                ThreadDispatcher.runOnSubThread(object : Action0 {
                    override fun call() {
                        try {
                            synchronized(this@FileLogRepository) {
                                val json = JSON.toJSONString(data)

                                // Native init is tried only while the library isn't ready; if that
                                // attempt returns nonzero, the record is dropped and the awaiter
                                // still gets success.
                                if (!nativeLog.isInitNativeLibOk &&
                                    nativeLog.init(
                                        CachePathUtils.getLogDirPath(),
                                        CachePathUtils.getLogCacheDirPath(),
                                        256 * 1024L
                                    ) != 0
                                ) {
                                    awaiter.onSuccess(null)
                                    return
                                }

                                // The live file is named tag, a dash, then the current day as
                                // yyyy_MM_dd, so each new day starts a new file.
                                val latestLogFile =
                                    File(
                                        CachePathUtils.getLogDirPath(),
                                        "$tag-${
                                            DateUtil.date(
                                                Date(),
                                                "yyyy_MM_dd"
                                            )
                                        }"
                                    )
                                // The size test counts the JSON's bytes but not the newline: a
                                // 2,097,000-byte file plus a 200-byte record gives 2,097,200, over
                                // 2,097,152, so the file is archived before writing.
                                if (latestLogFile.exists() && latestLogFile.length() + json.toByteArray().size > maxFileSize) {
                                    val parentFile = latestLogFile.parentFile
                                    // Buffered native output is flushed before the file is renamed
                                    // to its archive name.
                                    nativeLog.flush()
                                    latestLogFile.renameTo(File(parentFile, latestLogFile.name.withUniqueSuffix()))
                                    parentFile?.apply {
                                        // Trimming runs after the rename, so the newly archived
                                        // file is counted.
                                        if (exists()) trimOldFiles(tag, this)
                                    }
                                }
                                // Each record goes out as one JSON line under the tag;
                                // LatestLogReader later parses files line by line.
                                nativeLog.write(tag, String.format("%s\n", json))
                                awaiter.onSuccess(null)
                            }
                        } catch (ex: Throwable) {
                            awaiter.onError(ex)
                        }
                    }
                })
            }

        }
    }

    /**
     * Inside the task the value is null when no file could be listed, read or parsed; otherwise it
     * holds one file's records and an action that deletes that file.
     */
    override fun get(): ITask<Tuple2<List<T>, Action0>?> {
        return Tasker.just(Unit)
            .runOnSubThread(UIHandler.sub())
            .map(object : Func1<Unit?, Unit> {
                override fun call(unit: Unit): Unit? {
                    val files = File(CachePathUtils.getLogDirPath())
                        .listFiles(FilenameFilter { dir, name -> name.startsWith(tag) })
                    if (files != null) {
                        // Files last modified more than 30 days (2,592,000,000 ms) ago are
                        // deleted, whether live or archived; the result is only logged.
                        for (it in files) if (System.currentTimeMillis() - it.lastModified() > maxFileAge) {
                            val deleteResult = deleteLogFile(it)
                            Agl.d("Results of deleting file \"${it.name}\" : $deleteResult")
                        }
                        return Unit
                    }
                    // null means the directory couldn't be listed; LatestLogReader ignores its
                    // input and lists the directory again.
                    return null
                }
            })
            .map(LatestLogReader())
            .toTask()
    }

    /**
     * Archive names become name-<random UUID>.cache; a name already ending in .cache is returned
     * unchanged, so an archive is never renamed twice.
     */
    private fun String.withUniqueSuffix(): String =
        if (this.endsWith(SUFFIX)) this else String.format(
            "%s-%s%s",
            this,
            UUID.randomUUID().toString(),
            SUFFIX
        )

    /**
     * 修剪多余的旧缓存文件
     */
    private fun trimOldFiles(tag: String, filePath: File) {
        // Only archived .cache files count here; the live dated file is never trimmed.
        val oldFiles = filePath.listFiles(PrefixCacheFilter(tag))
        if (oldFiles == null || oldFiles!!.size < maxFileCount) return
        // allowedCount is how many of the oldest archives to delete: 7 archives give 2, leaving 5.
        val allowedCount = oldFiles!!.size - maxFileCount
        // Kept oldest first. The first file is always added, so once trimming proceeds at least
        // one file is deleted: with exactly 5 archives allowedCount is 0, yet the oldest is still
        // removed, leaving 4.
        val sortedList = mutableListOf<File>()
        for (file in oldFiles) {
            when (sortedList.size) {
                0 -> {
                    sortedList.add(file)
                    continue
                }
            }
            val size = sortedList.size
            // A file newer than every one kept so far goes to the end.
            var insertIndex = size
            var i = size - 1
            while (i >= 0) {
                // Scanning down to index 0 leaves insertIndex at the first kept file that is
                // newer, keeping ascending order; equal times go after existing entries.
                if (file.lastModified() < sortedList[i].lastModified()) {
                    insertIndex = i
                }
                i--
            }
            if (insertIndex >= 0) {
                sortedList.add(insertIndex, file)
                // Dropping the last element discards the newest candidate, so only the oldest
                // allowedCount files, and never fewer than one, survive to be deleted.
                if (sortedList.size > allowedCount) {
                    sortedList.removeAt(sortedList.size - 1)
                }
            }
        }
        for (f in sortedList) {
            deleteLogFile(f)
        }
    }

    /**
     * Second map step of get, run on the same sub thread; its Unit input is not used.
     */
    private inner class LatestLogReader : Func1<Tuple2<List<T>, Action0>?, Unit?> {
        override fun call(unit: Unit?): Tuple2<List<T>, Action0>? {
            val files = File(CachePathUtils.getLogDirPath())
                .listFiles(FilenameFilter { dir, name -> name.startsWith(tag) })
            if (files != null) {
                var targetFile: File? = null
                if (files.isNotEmpty()) {
                    targetFile = files[0]
                    if (files.lastIndex != 0) {
                        var targetFileLastModified = targetFile.lastModified()
                        // Picks the most recently modified tag-prefixed file, live or archived; on
                        // equal times the one listed earlier wins.
                        for (i in 1..files.lastIndex) {
                            val item = files[i]
                            val lastModified = item.lastModified()
                            if (targetFileLastModified < lastModified) {
                                targetFile = item
                                targetFileLastModified = lastModified
                            }
                        }
                    }
                }
                if (targetFile != null && targetFile.exists() && !targetFile.isDirectory) {
                    try {
                        val source: File = targetFile
                        // The live dated file is archived first, so later puts go to a fresh file
                        // and the delete action only removes records that were read here.
                        val readFile: File = synchronized(this@FileLogRepository) {
                            if (source.name.endsWith(SUFFIX)) source else {
                                if (nativeLog.isInitNativeLibOk) nativeLog.flush()
                                val archived = File(source.parentFile, source.name.withUniqueSuffix())
                                // If the rename fails, the live file is read in place and the
                                // delete action will remove it.
                                if (source.renameTo(archived)) archived else source
                            }
                        }
                        return Tuple2(
                            FileIOUtils.readFile2List(readFile)
                                .map {
                                    // Every line must parse as one JSON object of cls; a parse or
                                    // read failure anywhere makes the whole call return null
                                    // through the empty catch.
                                    JSON.parseObject(it, cls)
                                },
                            DeleteFileAction(readFile)
                        )
                    } catch (throwable: Throwable) {
                    }
                }
            }
            return null
        }

        /**
         * Handed to the caller to delete the file once its records are handled; it deletes by the
         * stored path.
         */
        private inner class DeleteFileAction(val file: File) : Action0 {
            override fun call() {
                deleteLogFile(file)
            }
        }
    }

    /**
     * Matches archives only, needing both the tag prefix and the .cache suffix, unlike the
     * prefix-only lambdas in get.
     */
    private class PrefixCacheFilter(private val prefix: String) : FilenameFilter {

        override fun accept(dir: File?, name: String): Boolean {
            return name.startsWith(prefix) && name.endsWith(SUFFIX)
        }
    }

    /**
     * Returns true only when an existing regular file was deleted; null, missing paths and
     * directories give false, and exceptions are printed and give false.
     */
    private fun deleteLogFile(file: File?): Boolean {
        if (file != null && file.exists() && !file.isDirectory) {
            return try {
                file.delete()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                false
            }
        }
        return false
    }

    companion object {
        private const val SUFFIX = ".cache"
        /**
         * Rotation threshold for the live file: 2 MiB, or 2,097,152 bytes.
         */
        private const val maxFileSize = 2 * 1024 * 1024L
        /**
         * Archive count at which trimOldFiles starts deleting.
         */
        private const val maxFileCount = 5
        /**
         * 30 days in milliseconds, with the Long suffix so the product is computed as Long.
         */
        private const val maxFileAge = 30 * 24 * 3600 * 1000L
    }
}
