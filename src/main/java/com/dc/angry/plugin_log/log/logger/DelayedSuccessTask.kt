/*
 * A task that never fails: it succeeds with null after DelayTime milliseconds by posting to
 * UIHandler.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.utils.common.UIHandler

internal object DelayedSuccessTask : ITask<Void?> {
    override fun await(await: IAwait<Void?>) {
        UIHandler.postDelay(DelayedSuccessRunnable(await), UploadResultMapper.DelayTime)
    }
}
