/*
 * Used by Tasker.retryWhen, which passes the error and the retry count.
 */
package com.dc.angry.base.arch.func;

/** A function of two arguments; the result type comes first. */
@FunctionalInterface
public interface Func2<R, T1, T2> {
    R call(T1 t1, T2 t2);
}
