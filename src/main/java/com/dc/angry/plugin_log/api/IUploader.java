package com.dc.angry.plugin_log.api;

import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * 日志上传器，上传日志的目的地
 */
public interface IUploader<T> {

    /**
     * Sends one batch of logs under their message tag. The task completes with a Boolean outcome
     * for the batch.
     */
    ITask<Boolean> upload(String msgTag, List<T> logs);
}
