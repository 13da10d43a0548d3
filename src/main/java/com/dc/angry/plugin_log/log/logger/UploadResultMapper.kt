/*
 * Chooses the next step after an upload. On success it runs the paired action and succeeds at
 * once; on failure it waits DelayTime before succeeding, so a failed batch pauses the loop rather
 * than ending it.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

internal object UploadResultMapper : Func1<ITask<Void?>, Tuple2<Boolean, Action0>> {
    /**
     * 60 * 1000 = 60000 ms, one minute.
     */
    const val DelayTime: Long = (60 * 1000).toLong()

    override fun call(r: Tuple2<Boolean, Action0>): ITask<Void?> = selectTask(r)

    private fun selectTask(tuple: Tuple2<Boolean, Action0>): ITask<Void?> {
        val successful = tuple.item1
        return if (successful) {
            tuple.item2.call()
            Tasker.success(null)
        } else {
            DelayedSuccessTask
        }
    }
}
