/*
 * The result type comes first, unlike java.util.function; used for injectors and chain steps.
 */
package com.dc.angry.base.arch.func;

/** A function of one argument; the result type comes first. */
@FunctionalInterface
public interface Func1<R, T> {
    R call(T t);
}
