/*
 * Used for role event listeners, which get the event type and the role.
 */
package com.dc.angry.base.arch.action;

/** A callback with two arguments and no result. */
@FunctionalInterface
public interface Action2<T1, T2> {
    void call(T1 t1, T2 t2);
}
