package com.bravavik.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread once after each of the given delays.
 */
public class TaskScheduler {
    /**
     * Bound to the main looper, so tasks run on the main thread whichever thread schedules them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The same Runnable is posted once per delay. For example, delays 0 and 1000 run it twice. No
     * delays means it never runs.
     */
    public static void schedule(Runnable task, long... delaysMs) {
        for (long delay : delaysMs) {
            handler.postDelayed(task, delay);
        }
    }
}
