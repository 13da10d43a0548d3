/*
 * As a single-method interface, a lambda that takes the await is a complete task.
 */
package com.dc.angry.base.task;

/**
 * A piece of work that delivers one value or one error to the await given to {@link #await}.
 * Nothing runs before await is called.
 */
@FunctionalInterface
public interface ITask<T> {
    void await(IAwait<T> await);
}
