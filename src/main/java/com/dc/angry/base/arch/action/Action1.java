/*
 * Used to inject a found service and to handle task outcomes.
 */
package com.dc.angry.base.arch.action;

/** A callback with one argument and no result. */
@FunctionalInterface
public interface Action1<T> {
    void call(T t);
}
