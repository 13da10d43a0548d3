/*
 * The three-argument form of the action family, for callbacks with no result.
 */
package com.dc.angry.base.arch.action;

/** A callback with three arguments and no result. */
@FunctionalInterface
public interface Action3<T1, T2, T3> {
    void call(T1 t1, T2 t2, T3 t3);
}
