package com.bravavik.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class TaskRunner {
    /**
     * Cached pool: idle threads are reused, and a new thread is made whenever all threads are
     * busy.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Returns at once; the task runs on a pool thread.
     */
    public static void run(Runnable task) {
        executor.execute(task);
    }

    /**
     * A task handed around to be run later.
     */
    public abstract static class DeferredTask {
        /**
         * Not run by this class.
         */
        public abstract void run();
    }
}
