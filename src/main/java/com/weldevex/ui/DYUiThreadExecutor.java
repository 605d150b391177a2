package com.weldevex.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class DYUiThreadExecutor {
    /**
     * Bound to the main looper at class load, so post can be called from any thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private DYUiThreadExecutor() {}

    public static void post(Runnable task) {
        sMainHandler.post(task);
    }
}
