package com.bralevo.utils.timer;

/**
 * Runs actions after a delay, or repeatedly; delays are in milliseconds.
 */
public abstract class Timer {

    /**
     * A scheduled action; cancel stops it from running (again).
     */
    public interface Handle {
        /**
         * Calling it more than once is expected to be harmless.
         */
        void cancel();
    }

    /**
     * Creates the timers of a platform.
     */
    public interface Factory {
        Timer create();
    }

    /**
     * Runs action once, millis from now.
     */
    public abstract Handle after(int millis, Runnable action);

    /**
     * Runs action first after initialMillis, then every repeatMillis.
     */
    public abstract Handle atThenEvery(int initialMillis, int repeatMillis, Runnable action);

    /**
     * Runs action every millis, first millis from now.
     */
    public Handle every(int millis, Runnable action) {
        // For example, every(100) first runs at 100, then at 200 and 300.
        return atThenEvery(millis, millis, action);
    }
}
