/*
 * Stores records of type T as JSON text in a LogDatabase chosen by the message tag and returns
 * them in batches. put serialises one record and inserts it with the current time, moving the work
 * off the main thread first. get runs the DAO's clean, reads the remaining rows, parses them back
 * into cls and pairs them with an action that deletes those rows, which the caller runs once the
 * batch is handled.
 */
package com.dc.angry.plugin_log.log.cache

import android.content.Context
import com.alibaba.fastjson.JSON
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.api.IRepository
import com.dc.angry.plugin_log.db.ILogDao
import com.dc.angry.plugin_log.db.LogDatabase
import com.dc.angry.plugin_log.threading.ThreadDispatcher
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl

internal class LogRepository<T : Any>(
    msgTag: String,
    context: Context,
    private val cls: Class<T>) : IRepository<T> {

    private val database: LogDatabase = LogDatabase.getInstance(context, msgTag)

    override fun put(data: T): ITask<Void> {
        return object : ITask<Void> {
            override fun await(callback: IAwait<Void?>) {
                ThreadDispatcher.runOnSubThread(object : Action0 {
                    override fun call() {
                        try {
                            // The lock is the class object, so inserts from every LogRepository
                            // instance, whatever its tag, run one at a time.
                            synchronized(LogRepository::class.java) {
                                database.getEventLogDao().insert(ILogDao.Element(JSON.toJSONString(data), System.currentTimeMillis()))
                            }
                            // Success is reported after the lock is released; an error from
                            // serialising or inserting goes to onError instead.
                            callback.onSuccess(null)
                        } catch (e: Throwable) {
                            callback.onError(e)
                        }
                    }
                })
            }
        }
    }

    // Cleans the event log, then loads the stored entries together with an action that deletes them
    override fun get(): ITask<Tuple2<List<T>, Action0>> {
        return Tasker.just(Unit).runOnSubThread(UIHandler.sub())
            .map(object : Func1<Int, Unit> {
                override fun call(unit: Unit): Int {
                    return cleanEventLogs()
                }
            })
            ?.map(object : Func1<Tuple2<List<T>, Action0>, Int> {
                override fun call(integer: Int): Tuple2<List<T>, Action0>? {
                    return buildTuple(integer)
                }
            })
            ?.toTask()!!
    }

    private fun cleanEventLogs(): Int {
        return database.getEventLogDao().clean()
    }

    /**
     * Returns null when no rows are stored or when any row fails to parse; in that second case
     * nothing is deleted, so the rows are read again on the next get.
     */
    private fun buildTuple(integer: Int): Tuple2<List<T>, Action0>? {
        Agl.d("The number of event log deletions is: $integer")
        val ah = database.getEventLogDao().getLogElements()
        var tuple: Tuple2<List<T>, Action0>? = null
        if (ah.isNotEmpty()) {
            try {
                val data = ah.map {
                    JSON.parseObject(it.content, cls)
                }
                // The action deletes the rows read here, not the rows stored when it runs, so rows
                // inserted later are kept.
                tuple = Tuple2(data, object : Action0 {
                    override fun call() {
                        try {
                            // Delete errors are only printed, so the caller cannot tell whether
                            // the rows are gone.
                            database.getEventLogDao().deleteEventLogs(ah)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                })
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return tuple
    }
}
