package com.dc.angry.plugin_log.api;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * Where a logger keeps its logs until they are uploaded.
 */
public interface IRepository<T> {

    /**
     * Stores one log.
     */
    ITask<Void> put(T data);

    /**
     * The next batch of stored logs with the action that deletes exactly that batch; null when
     * nothing is left.
     */
    ITask<Tuple2<List<T>, Action0>> get();
}
