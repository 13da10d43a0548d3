/*
 * Fans one outcome out to every await that is waiting for it. The list is guarded by its own lock.
 * Each outcome empties the list under the lock, then calls the awaits outside it. So a callback
 * that pushes or offers again joins the next round, not the current one, and never runs while the
 * lock is held.
 */
package com.dc.angry.base.arch.manager;

import com.dc.angry.base.task.IAwait;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pending awaits. Each outcome goes to the awaits pending at that moment, which are
 * then forgotten, so a later withSuccess or withError (a timer firing after the result, or a
 * second callback) reaches nobody.
 * <p>
 * push is for one request at a time (GoogleSocialLoginService pushes the await of each new login
 * while an earlier sign-in may still be open): the newer await replaces the pending ones, which
 * fail with {@link #makeException()}. offer only adds to the pending list and fails nobody
 * (GatewayConnectTool uses it and later asks isEmpty to learn whether anyone still waits).
 */
public abstract class AbstractAwaitManager<T> implements IAwaitManager<T> {
    /**
     * Also serves as the lock; every read or change of the list happens inside
     * synchronized(mAwaits).
     */
    private final List<IAwait<? super T>> mAwaits = new ArrayList<>();

    /** The error given to a pending await that a newer push replaces. */
    public abstract Throwable makeException();

    @Override
    public void push(IAwait<? super T> await) {
        List<IAwait<? super T>> replaced;
        synchronized (mAwaits) {
            replaced = takeAll();
            // push(null) fails every pending await and leaves none pending.
            if (await != null) {
                mAwaits.add(await);
            }
        }
        // The replaced awaits fail only after the new await is in place and the lock is released,
        // so a replaced await that reacts by pushing again does not block.
        for (IAwait<? super T> old : replaced) {
            old.onError(makeException());
        }
    }

    @Override
    public void offer(IAwait<? super T> await) {
        // A null await is dropped, so isEmpty stays true when nothing real is waiting.
        if (await == null) {
            return;
        }
        synchronized (mAwaits) {
            mAwaits.add(await);
        }
    }

    @Override
    public void withSuccess(T value) {
        List<IAwait<? super T>> awaits;
        synchronized (mAwaits) {
            awaits = takeAll();
        }
        // The awaits are called on the caller's thread, in the order they were added.
        for (IAwait<? super T> await : awaits) {
            await.onSuccess(value);
        }
    }

    @Override
    public void withError(Throwable e) {
        List<IAwait<? super T>> awaits;
        synchronized (mAwaits) {
            awaits = takeAll();
        }
        for (IAwait<? super T> await : awaits) {
            await.onError(e);
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (mAwaits) {
            return mAwaits.isEmpty();
        }
    }

    /** Caller holds the lock. */
    private List<IAwait<? super T>> takeAll() {
        // Hands out a copy before clearing, so the caller loops over a list that no other thread
        // touches.
        List<IAwait<? super T>> awaits = new ArrayList<>(mAwaits);
        mAwaits.clear();
        return awaits;
    }
}
