package com.bralevo.utils.timer;

import java.util.TimerTask;

/**
 * Timer on wall-clock time; actions run on a background thread of java.util.Timer.
 */
public class JavaTimer extends Timer {

    private static final Factory FACTORY = new Factory() {
        @Override
        public Timer create() {
            return new JavaTimer();
        }
    };

    private java.util.Timer timer;

    public static Factory factory() {
        return FACTORY;
    }

    /**
     * Created lazily, once; synchronized so that concurrent first calls share one timer. Its
     * thread is a daemon, so it does not keep the JVM running.
     */
    private synchronized java.util.Timer timer() {
        if (timer == null) {
            timer = new java.util.Timer("JavaTimer", true);
        }
        return timer;
    }

    @Override
    public Handle after(int millis, Runnable action) {
        final TimerTask task = task(action);
        // java.util.Timer rejects negative delays, so they are clamped to run at once.
        timer().schedule(task, Math.max(0, millis));
        return handle(task);
    }

    @Override
    public Handle atThenEvery(int initialMillis, int repeatMillis, Runnable action) {
        final TimerTask task = task(action);
        // Fixed-delay repeats. repeatMillis must be positive: java.util.Timer rejects a period of
        // zero or less.
        timer().schedule(task, Math.max(0, initialMillis), repeatMillis);
        return handle(task);
    }

    private static TimerTask task(final Runnable action) {
        return new TimerTask() {
            @Override
            public void run() {
                action.run();
            }
        };
    }

    private static Handle handle(final TimerTask task) {
        return new Handle() {
            @Override
            public void cancel() {
                // An execution already running is not interrupted; later ones are stopped.
                task.cancel();
            }
        };
    }
}
