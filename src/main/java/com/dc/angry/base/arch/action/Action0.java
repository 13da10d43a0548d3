/*
 * Used for callbacks that carry no data, such as crash callbacks.
 */
package com.dc.angry.base.arch.action;

/** A callback with no argument and no result. */
@FunctionalInterface
public interface Action0 {
    void call();
}
