/*
 * Replaced awaits fail with a CancellationException, so they can tell being replaced apart from
 * the request's own failure.
 */
package com.dc.angry.base.arch.manager;

import java.util.concurrent.CancellationException;

/** An await manager whose replaced awaits fail with a CancellationException. */
public class DefaultAwaitManager<T> extends AbstractAwaitManager<T> {
    @Override
    public Throwable makeException() {
        return new CancellationException("replaced by a newer await");
    }
}
