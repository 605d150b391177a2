/*
 * Base class for tasks that wraps each run in a start message, an end message with the elapsed
 * time, and a catch-all for failures. Subclasses put their work in onRun, which may throw. run
 * calls it once and passes any Throwable to DYLogger.sendErrorLogMsg, so no exception from the
 * task reaches the thread or executor running it.
 */
package com.weldevex.dyutils.threads;

import com.weldevex.dylogger.DYLogger;

public abstract class DYRunnable implements Runnable {


    // -------------------------------------------------------------------------------------------------------------------------------------------
    // members
    // -------------------------------------------------------------------------------------------------------------------------------------------
    private String mTaskName;


    // -------------------------------------------------------------------------------------------------------------------------------------------
    // const
    // -------------------------------------------------------------------------------------------------------------------------------------------
    private static final String ACTION_START = "+~Rn(";
    /**
     * The two prefixes open the start and end messages, and the ")" passed after the task name
     * closes them.
     */
    private static final String ACTION_END = "-~Rn(";


    // -------------------------------------------------------------------------------------------------------------------------------------------
    // ctor
    // -------------------------------------------------------------------------------------------------------------------------------------------
    public DYRunnable(String task) {
        mTaskName = task;
    }


    @Override
    public void run() {
        long startTime = System.currentTimeMillis();

        try {
            DYLogger.v(ACTION_START, mTaskName, ")");
            onRun();
        } catch (Throwable t) {
            DYLogger.sendErrorLogMsg(t, "onRun task: ", mTaskName, ", err=", t.getMessage());
        } finally {
            // Timing is taken in finally, so the end message is logged even when onRun throws; a
            // start at 1000 ms and an end at 1250 ms give totalTime=250.
            final long end = System.currentTimeMillis();
            final long total = end - startTime;
            DYLogger.v(ACTION_END, mTaskName, ")", " totalTime=", total);
        }
    }

    public abstract void onRun() throws Exception;
}
