/*
 * handle returns an ITask<Unit> for one record, and traverse yields triples of a file, its lines
 * and a T.
 */
package com.dc.angry.api.interfaces.log

import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.base.task.ITask
import java.io.File

/**
 * How a log machine handles a record, and which of its kept files are there to upload.
 */
interface ILogMachineStrategy<T> {

    fun handle(data: T): ITask<Unit>

    /**
     * Each file to upload with its lines.
     */
    fun traverse(): Iterator<Tuple3<File, List<String>, T>>
}
