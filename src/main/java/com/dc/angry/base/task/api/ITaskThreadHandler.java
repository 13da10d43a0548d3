/*
 * Two hooks that each take a step and run it off or on the main thread.
 */
package com.dc.angry.base.task.api;

import com.dc.angry.base.arch.action.Action0;

/** Moves the following steps of a task chain to another thread. */
public interface ITaskThreadHandler {
    void handleInSubThread(Action0 action);

    void handleInMainThread(Action0 action);
}
