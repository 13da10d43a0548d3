/*
 * Used as a service getter and to make values lazily.
 */
package com.dc.angry.base.arch.func;

/** A function with no argument. */
@FunctionalInterface
public interface Func0<R> {
    R call();
}
