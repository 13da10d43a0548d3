/*
 * A lazy singleton holder that uses double-checked locking over a volatile field.
 */
package com.dc.angry.base.global;

import com.dc.angry.base.arch.func.Func0;

/** Makes one instance on first use and hands the same one out after that. */
public class InstanceProvider<T> {
    private final Func0<T> creator;
    private volatile T instance;

    public InstanceProvider(Func0<T> creator) {
        this.creator = creator;
    }

    public T getSingleTon() {
        // Reading the volatile field into a local once keeps the usual path to a single volatile
        // read.
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    // If the creator returns null, the next call runs it again; if it throws,
                    // nothing is stored and the exception reaches the caller.
                    instance = result = creator.call();
                }
            }
        }
        return result;
    }
}
