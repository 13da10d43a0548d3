/*
 * Sends work to the library's IO, cached or fixed-size pools. SimpleTask narrows the library's
 * task so a subclass writes only exec(); the library runs doInBackground on a pool thread and then
 * reports back on the main thread.
 */
package com.dc.angry.utils.common;

/**
 * Background work on the thread pools of {@link com.blankj.utilcode.util.ThreadUtils}, with a task
 * type that only needs {@link SimpleTask#exec()}.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * For work that mostly waits on files or the network.
     */
    public static <T> void executeByIo(SimpleTask<T> task) {
        com.blankj.utilcode.util.ThreadUtils.executeByIo(task);
    }

    /**
     * For many short tasks; idle threads are reused.
     */
    public static <T> void executeByCached(SimpleTask<T> task) {
        com.blankj.utilcode.util.ThreadUtils.executeByCached(task);
    }

    /**
     * On a pool of size threads, shared by all callers passing the same size.
     */
    public static <T> void executeByFixed(int size, SimpleTask<T> task) {
        com.blankj.utilcode.util.ThreadUtils.executeByFixed(size, task);
    }

    /**
     * exec() runs on a pool thread. When it returns, onSuccess runs on the main thread; exec()
     * gives no value, so the result passed is always null. When it throws, onFail runs on the
     * main thread instead (by default it logs the error).
     */
    public abstract static class SimpleTask<T> extends com.blankj.utilcode.util.ThreadUtils.SimpleTask<T> {

        /**
         * Runs on a pool thread; throwing is how a task reports failure.
         */
        public abstract void exec() throws Throwable;

        /**
         * final, so every subclass goes through exec(), and anything it throws reaches the
         * library's failure path.
         */
        @Override
        public final T doInBackground() throws Throwable {
            exec();
            return null;
        }

        /**
         * Empty by default, so a subclass that needs no completion step has to override nothing
         * but exec().
         */
        @Override
        public void onSuccess(T result) {
        }
    }
}
