/*
 * Declares the handle an awaiter receives to stop listening to a task.
 */
package com.dc.angry.base.task.api;

/** Cancels interest in a running task; its outcome is dropped afterwards. */
public interface IDisposable {
    void dispose();
}
