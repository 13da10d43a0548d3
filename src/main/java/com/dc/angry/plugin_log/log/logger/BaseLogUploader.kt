/*
 * Uploads stored log batches one at a time until the repository is empty. send() starts the loop
 * and the volatile sending flag keeps a second loop from starting. Each pass reads a batch,
 * uploads its first item under messageTag, and passes the result with the batch's second item to
 * UploadResultMapper. ConstantTrueFunc then turns any finished pass into true, so the loop runs
 * again.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.api.ISendListener
import com.dc.angry.plugin_log.api.IUploader
import com.dc.angry.utils.TaskUtil
import com.dc.angry.utils.common.UIHandler

abstract class BaseLogUploader<T> : ISendListener {

    protected lateinit var messageTag: String
    protected lateinit var repository: IRepository<T>
    lateinit var uploader: IUploader<T>

    /**
     * Set before the first pass and cleared only when the repository returns null. A pending
     * one-minute retry keeps it true, so send() calls made in between do not start another loop.
     */
    @Volatile
    private var sending = false

    // Uploads batches until the repository has nothing left; on error it retries after a minute.
    private fun uploadLogs() {
        Tasker.from(repository.get())
            .taskMap {
                if (it == null) {
                    Tasker.success(false)
                } else {
                    Tasker.just(it)
                        .taskMap {
                            TaskUtil.combine(
                                uploader.upload(messageTag, it.item1),
                                it.item2
                            )
                        }
                        .taskMap(UploadResultMapper)
                        .map(ConstantTrueFunc)
                        .toTask()
                }
            }
            .await({ result ->
                if (result) uploadLogs() else sending = false
            }, {
                UIHandler.postDelay(Runnable { uploadLogs() }, 60 * 1000.toLong())
            })
    }

    override fun send() {
        if (sending) {
            return
        }
        sending = true
        uploadLogs()
    }

}
