/*
 * Wraps an ITask in a fluent builder. Each step is a new Tasker whose source lambda, when run,
 * subscribes to the previous source with a Step and passes results to the await below it. Calling
 * await sends control up to the first source, and outcomes then travel down through the Steps.
 * Each Step guards its outcome with an AtomicBoolean, so repeated or racing reports are dropped,
 * and a Step also serves as the disposable given to onSubscribe. Retry re-runs the source for
 * retryWhen, and the thread steps hand outcomes to an ITaskThreadHandler.
 */
package com.dc.angry.base.task;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.func.Func2;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.base.task.api.ITaskThreadHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds a chain of steps over a task. The chain is lazy: nothing runs until {@link #await} is
 * called, and each await runs the whole chain again from its source. Every step passes on at
 * most one outcome, even when the task behind it reports twice or from several threads. An
 * exception thrown by user code inside a step becomes the chain's error.
 */
public class Tasker<T> implements ITask<T> {
    /**
     * For a Tasker made by a step, this is a lambda that subscribes to the previous Tasker's
     * source.
     */
    private final ITask<T> mSource;

    private Tasker(ITask<T> source) {
        mSource = source;
    }

    //region creation

    /** A task that fails at once with the given error. */
    public static <T> ITask<T> error(Throwable e) {
        // error and success are typed as plain ITask but are built as Tasker, so from() later
        // reuses them without wrapping them again.
        return new Tasker<>(await -> await.onError(e));
    }

    /** A task that succeeds at once with the given value. */
    public static <T> ITask<T> success(T value) {
        return new Tasker<>(await -> await.onSuccess(value));
    }

    /** A chain that starts with a value known now. */
    public static <T> Tasker<T> just(T value) {
        // The value is captured once, so every run delivers that same object.
        return new Tasker<>(await -> await.onSuccess(value));
    }

    /** A chain that starts with the value the creator gives when the chain runs (on each run). */
    public static <T> Tasker<T> just(Func0<? extends T> creator) {
        return new Tasker<>(await -> {
            T value;
            try {
                // The creator runs on each await, so two awaits call it twice. Only its own throw
                // becomes the error. onSuccess stays outside the try, so an exception from a later
                // step is not reported as the creator's.
                value = creator.call();
            } catch (Throwable e) {
                await.onError(e);
                return;
            }
            await.onSuccess(value);
        });
    }

    /** A chain over an existing task. */
    public static <T> Tasker<T> from(ITask<T> task) {
        // An existing Tasker is returned as it is, through an unchecked cast. Any other task gets
        // a Step in front of it, so its repeated reports are dropped.
        if (task instanceof Tasker) {
            return (Tasker<T>) task;
        }
        return new Tasker<>(await -> subscribe(task, forward(await)));
    }

    /** A chain over the task the creator gives when the chain runs (on each run). */
    public static <T> Tasker<T> from(Func0<? extends ITask<T>> creator) {
        return new Tasker<>(await -> {
            ITask<T> task;
            try {
                task = creator.call();
            } catch (Throwable e) {
                await.onError(e);
                return;
            }
            // Only the creator's failure is caught here; subscribe handles a null or throwing
            // task.
            subscribe(task, forward(await));
        });
    }

    /** A chain that starts with null. */
    public static <T> Tasker<T> empty() {
        // Delivers null as the value, not AngryVoid.instance.
        return new Tasker<>(await -> await.onSuccess(null));
    }

    //endregion

    //region steps

    /** Turns the value into another value. */
    public <R> Tasker<R> map(Func1<? extends R, ? super T> func) {
        // func runs inside the Step, so it sees at most one value per run. Only func's exception
        // is caught; down.onSuccess runs outside the try, so an error thrown further down is not
        // turned into this step's error.
        return new Tasker<>(down -> subscribe(mSource, new Step<T>() {
            @Override
            void handleSuccess(T value) {
                R result;
                try {
                    result = func.call(value);
                } catch (Throwable e) {
                    down.onError(e);
                    return;
                }
                down.onSuccess(result);
            }

            @Override
            void handleError(Throwable e) {
                down.onError(e);
            }
        }));
    }

    /** Turns the value into a task and goes on with that task's outcome. */
    public <R> Tasker<R> taskMap(Func1<? extends ITask<R>, ? super T> func) {
        return new Tasker<>(down -> subscribe(mSource, new Step<T>() {
            @Override
            void handleSuccess(T value) {
                ITask<R> next;
                try {
                    next = func.call(value);
                } catch (Throwable e) {
                    down.onError(e);
                    return;
                }
                // The inner task gets its own forward Step, so its repeated reports are dropped
                // separately from the outer ones; subscribe also turns a null task from func into
                // a NullPointerException error.
                subscribe(next, forward(down));
            }

            @Override
            void handleError(Throwable e) {
                down.onError(e);
            }
        }));
    }

    /**
     * Hands the value and the next await to the action, which completes that await itself, now or
     * later and from any thread. Only the first outcome it reports counts.
     */
    public <R> Tasker<R> hookMap(Action2<? super T, IAwait<R>> action) {
        return new Tasker<>(down -> subscribe(mSource, new Step<T>() {
            @Override
            void handleSuccess(T value) {
                // The action gets a new Step rather than down itself, so only the first outcome it
                // reports reaches down.
                Step<R> next = forward(down);
                try {
                    action.call(value, next);
                } catch (Throwable e) {
                    // If the action throws after it has already completed the await, the error
                    // cannot be delivered, so it is rethrown to whatever reported the source's
                    // value. For example, when the action calls next.onSuccess(1) and then throws,
                    // tryError returns false and the exception propagates.
                    if (!next.tryError(e)) {
                        throw rethrow(e);
                    }
                }
            }

            @Override
            void handleError(Throwable e) {
                down.onError(e);
            }
        }));
    }

    /** Replaces an error with the task the function makes from it; a value passes unchanged. */
    public Tasker<T> doOnError(Func1<? extends ITask<? extends T>, ? super Throwable> func) {
        return doOnError(Throwable.class, func);
    }

    /**
     * Replaces an error of the given class with the task the function makes from it; other errors
     * and values pass unchanged.
     */
    @SuppressWarnings("unchecked")
    public <E extends Throwable> Tasker<T> doOnError(Class<E> errorClass, Func1<? extends ITask<? extends T>, ? super E> func) {
        return new Tasker<>(down -> subscribe(mSource, new Step<T>() {
            @Override
            void handleSuccess(T value) {
                down.onSuccess(value);
            }

            @Override
            void handleError(Throwable e) {
                // The check uses isInstance, so subclasses match: doOnError(IOException.class, f)
                // also catches a FileNotFoundException.
                if (!errorClass.isInstance(e)) {
                    down.onError(e);
                    return;
                }
                ITask<T> next;
                try {
                    // The cast treats ITask<? extends T> as ITask<T>, which holds because the task
                    // only produces values of T.
                    next = (ITask<T>) func.call(errorClass.cast(e));
                } catch (Throwable t) {
                    down.onError(t);
                    return;
                }
                subscribe(next, forward(down));
            }
        }));
    }

    /**
     * On error, asks the function for a task: when it succeeds the chain so far runs again, when
     * it fails its error goes on.
     */
    public Tasker<T> retryWhen(Func1<? extends ITask<?>, ? super Throwable> func) {
        // The retry count is dropped; retries go on without limit unless func returns a task that
        // fails.
        return retryWhen((Throwable e, Integer count) -> func.call(e));
    }

    /**
     * Like {@link #retryWhen(Func1)}, also passing the number of retries made so far: 0 at the
     * first error, 1 at the error of the first retry, and so on.
     */
    public Tasker<T> retryWhen(Func2<? extends ITask<?>, ? super Throwable, ? super Integer> func) {
        // Each await gets its own Retry, so the count starts at 0 on every run of the chain.
        return new Tasker<>(down -> new Retry(down, func).resubscribe());
    }

    /** Runs the following steps through the handler's sub thread. */
    public Tasker<T> runOnSubThread(ITaskThreadHandler handler) {
        return new Tasker<>(down -> subscribe(mSource, new Step<T>() {
            @Override
            void handleSuccess(T value) {
                // Only the delivery of the outcome changes thread; the source and the steps before
                // this one run on whatever thread they already used.
                handler.handleInSubThread(() -> down.onSuccess(value));
            }

            @Override
            void handleError(Throwable e) {
                handler.handleInSubThread(() -> down.onError(e));
            }
        }));
    }

    /** Runs the following steps through the handler's main thread. */
    public Tasker<T> runOnMainThread(ITaskThreadHandler handler) {
        return new Tasker<>(down -> subscribe(mSource, new Step<T>() {
            @Override
            void handleSuccess(T value) {
                handler.handleInMainThread(() -> down.onSuccess(value));
            }

            @Override
            void handleError(Throwable e) {
                // Errors change thread too, so onError handlers after this step run on the
                // handler's main thread.
                handler.handleInMainThread(() -> down.onError(e));
            }
        }));
    }

    //endregion

    //region running

    public ITask<T> toTask() {
        // Returns this, since a Tasker already is an ITask.
        return this;
    }

    /** Runs the chain. The await gets onSubscribe first, then one outcome. */
    @Override
    public void await(IAwait<T> await) {
        // A null await is replaced with a stub, so the chain still runs for its side effects.
        IAwait<T> target = await != null ? await : new StubAwait<>();
        Step<T> last = forward(target);
        // The last Step goes to onSubscribe before the source starts, so the caller can dispose it
        // even when the outcome would arrive synchronously during subscribe.
        target.onSubscribe(last);
        subscribe(mSource, last);
    }

    /** Runs the chain and ignores its outcome. */
    public void await() {
        await(new StubAwait<>());
    }

    /** Runs the chain; errors are ignored. */
    public void await(Action1<? super T> onSuccess) {
        // With a null onError, errors reach the stub and are dropped.
        await(onSuccess, null);
    }

    public void await(Action1<? super T> onSuccess, Action1<? super Throwable> onError) {
        await(new StubAwait<T>() {
            @Override
            public void onSuccess(T t) {
                // Each handler may be null independently; a null handler just ignores its kind of
                // outcome.
                if (onSuccess != null) {
                    onSuccess.call(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (onError != null) {
                    onError.call(e);
                }
            }
        });
    }

    //endregion

    /** An await that does nothing; subclasses override what they need. */
    public static class StubAwait<T> implements IAwait<T> {
        @Override
        public void onSuccess(T t) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onSubscribe(IDisposable disposable) {
        }
    }

    /**
     * One run of a retrying chain. Each try subscribes afresh to the source, so a late outcome of
     * an earlier try cannot reach a later one. Tries that fail at once are run in a loop rather
     * than nested, so many retries do not grow the stack.
     */
    private final class Retry {
        private final IAwait<T> mDown;
        private final Func2<? extends ITask<?>, ? super Throwable, ? super Integer> mFunc;
        /**
         * Numbers the errors across tries for mFunc: the first error gets 0, the second 1.
         */
        private final AtomicInteger mCount = new AtomicInteger(0);
        /**
         * Counts the tries asked for. The thread that raises it from 0 runs the loop; any other
         * request only raises it, so the loop runs one more try.
         */
        private final AtomicInteger mPending = new AtomicInteger(0);

        Retry(IAwait<T> down, Func2<? extends ITask<?>, ? super Throwable, ? super Integer> func) {
            mDown = down;
            mFunc = func;
        }

        /** Starts a try, or leaves it to the loop already running on this or another thread. */
        void resubscribe() {
            // For example, when the source fails at once and the decision succeeds at once,
            // resubscribe is called from inside run. mPending goes from 1 to 2 and the call
            // returns; back in the loop, decrementAndGet gives 1, so run repeats with the stack
            // staying flat.
            if (mPending.getAndIncrement() != 0) {
                return;
            }
            do {
                run();
            } while (mPending.decrementAndGet() != 0);
        }

        private void run() {
            // Each try uses a new Step, so a late report from an earlier try reaches only that
            // try's own, already used Step.
            subscribe(mSource, new Step<T>() {
                @Override
                void handleSuccess(T value) {
                    mDown.onSuccess(value);
                }

                @Override
                void handleError(Throwable e) {
                    ITask<?> decision;
                    try {
                        decision = mFunc.call(e, mCount.getAndIncrement());
                    } catch (Throwable t) {
                        mDown.onError(t);
                        return;
                    }
                    // The decision's value is ignored and only its success matters; a decision
                    // task that never reports leaves the chain waiting.
                    subscribe(decision, new Step<Object>() {
                        @Override
                        void handleSuccess(Object value) {
                            resubscribe();
                        }

                        @Override
                        void handleError(Throwable error) {
                            mDown.onError(error);
                        }
                    });
                }
            });
        }
    }

    /**
     * An await that reacts to the first outcome only. As a disposable, disposing drops the
     * outcome still to come.
     */
    private abstract static class Step<I> implements IAwait<I>, IDisposable {
        /**
         * Shared by onSuccess, tryError and dispose. Whichever sets it first wins, so a disposed
         * Step drops every later outcome.
         */
        private final AtomicBoolean mDone = new AtomicBoolean(false);

        @Override
        public final void onSuccess(I value) {
            if (mDone.compareAndSet(false, true)) {
                handleSuccess(value);
            }
        }

        @Override
        public final void onError(Throwable e) {
            tryError(e);
        }

        /** Returns false when an outcome was already taken. */
        final boolean tryError(Throwable e) {
            if (!mDone.compareAndSet(false, true)) {
                return false;
            }
            // A null error is replaced, so later handlers always get a non-null Throwable.
            handleError(e != null ? e : new NullPointerException("task failed with a null error"));
            return true;
        }

        /**
         * When the source is itself a Tasker, its await hands its own last Step here. Ignoring
         * that Step means disposing a later Step only drops the outcome; it does not stop the work
         * that came before.
         */
        @Override
        public void onSubscribe(IDisposable disposable) {
        }

        @Override
        public void dispose() {
            // Marks the Step done without calling any handler; work already started keeps running,
            // but its outcome is dropped.
            mDone.set(true);
        }

        abstract void handleSuccess(I value);

        abstract void handleError(Throwable e);
    }

    /** A step that passes its outcome on to the given await. */
    private static <I> Step<I> forward(IAwait<I> await) {
        return new Step<I>() {
            @Override
            void handleSuccess(I value) {
                await.onSuccess(value);
            }

            @Override
            void handleError(Throwable e) {
                await.onError(e);
            }
        };
    }

    /**
     * Starts the task. A missing task, or one that throws before reporting, fails the step; an
     * exception thrown after the step took its outcome (from a later step) goes up to the caller.
     */
    @SuppressWarnings("unchecked")
    private static <I> void subscribe(ITask<? extends I> task, Step<I> step) {
        // A null task, such as one returned by a creator or a taskMap function, becomes an error
        // instead of a NullPointerException on this thread.
        if (task == null) {
            step.onError(new NullPointerException("task is null"));
            return;
        }
        try {
            ((ITask<I>) task).await(step);
        } catch (Throwable e) {
            // Tells a task that threw before reporting (its exception is delivered as the error)
            // apart from an exception that a later step threw after the outcome was taken, which
            // is passed upward rather than dropped.
            if (!step.tryError(e)) {
                throw rethrow(e);
            }
        }
    }

    /**
     * Returns unchecked exceptions as they are, throws Errors directly, and wraps checked
     * exceptions in a RuntimeException, so callers can write throw rethrow(e).
     */
    private static RuntimeException rethrow(Throwable e) {
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        if (e instanceof Error) {
            throw (Error) e;
        }
        return new RuntimeException(e);
    }
}
