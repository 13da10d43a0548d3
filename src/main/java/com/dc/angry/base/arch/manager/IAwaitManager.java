package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

/** Holds awaits until one outcome is known, then gives it to all of them. */
public interface IAwaitManager<T> {
    /** Makes the await the only pending one; the awaits it replaces fail. */
    void push(IAwait<? super T> await);

    /** Adds the await to the pending ones. */
    void offer(IAwait<? super T> await);

    /** Gives the value to every pending await and forgets them. */
    void withSuccess(T value);

    /** Gives the error to every pending await and forgets them. */
    void withError(Throwable e);

    /** True when no await is pending. */
    boolean isEmpty();
}
