/*
 * Tries the network first and uses the inherited file writing as the fallback, so a log is either
 * sent or stored. A time gate allows at most one send per interval.
 */
package com.dc.angry.abstraction.impl.log.strategy

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.dc.angry.api.bean.log.AbsLogInfo
import com.dc.angry.api.interfaces.log.ILogMachine
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * Sends each log at once (service "sdkerr"); a log that fails to send, or that comes less than
 * minIntervalSeconds after the last one sent, is written to the day's file like DumpOnlyLogStrategy
 * does, for LogUploadManager to upload later.
 */
class SendFirstLogStrategy<T : AbsLogInfo>(machine: ILogMachine<T>, private val minIntervalSeconds: Int = 0) :
    DumpOnlyLogStrategy<T>(machine) {

    @Volatile
    private var lastSendTime = 0L

    override fun handle(data: T): ITask<Unit> {
        val now = SystemClock.elapsedRealtime()
        // For example, with minIntervalSeconds 10, a last send at 50000 ms and now at 57000 ms,
        // 7000 < 10000, so the log is written to file instead. A value of 0 turns the gate off,
        // and lastSendTime 0 lets the first log through.
        if (minIntervalSeconds > 0 && lastSendTime != 0L && now - lastSendTime < minIntervalSeconds * 1000L) {
            return super.handle(data)
        }
        // This is set before the send's outcome is known, so a failed send still starts the
        // interval.
        lastSendTime = now
        return Tasker.from(machine.send(machine.getFileName(System.currentTimeMillis()), data))
            .map(Func1<Unit, Any?> { })
            .doOnError(Func1<ITask<Unit>, Throwable> {
                machine.write(JSON.toJSONString(data))
                Tasker.success(Unit)
            })
            .toTask()
    }
}
