package com.bralevo.utils.timer;

import java.util.ArrayList;
import java.util.List;

/**
 * Timer driven by its owner: actions run from update(), when the time given (or now()) has
 * reached their due time. Delays count from the time of the last update.
 */
public class SyntheticTimer extends Timer {

    private final List<Action> actions = new ArrayList<Action>();
    /**
     * Time of the last update; new delays count from it, not from now().
     */
    private double currentTime;

    public SyntheticTimer() {
        // Starts from wall-clock time even when a subclass overrides now().
        this(System.currentTimeMillis());
    }

    public SyntheticTimer(double now) {
        currentTime = now;
    }

    /**
     * The time used by update(); wall-clock milliseconds unless a subclass has its own clock.
     */
    public double now() {
        return System.currentTimeMillis();
    }

    @Override
    public Handle after(int millis, Runnable action) {
        return schedule(millis, 0, action);
    }

    @Override
    public Handle atThenEvery(int initialMillis, int repeatMillis, Runnable action) {
        return schedule(initialMillis, repeatMillis, action);
    }

    public void update() {
        update(now());
    }

    /**
     * Runs, in order of due time, every action due at now; repeating actions are scheduled again.
     */
    public void update(double now) {
        currentTime = now;
        while (true) {
            Action next = null;
            for (Action a : actions) {
                // Strict < keeps the earliest-added action among those due at the same time.
                if (a.time <= now && (next == null || a.time < next.time)) {
                    next = a;
                }
            }
            if (next == null) {
                break;
            }
            // Catch-up: a repeat of 1000 due at 1500, run by update(5000), runs at 1500, 2500,
            // 3500 and 4500. A repeat of zero or less means run once.
            if (next.repeat > 0) {
                next.time += next.repeat;
            } else {
                // Removed before running, so the action may schedule or cancel without disturbing
                // the loop.
                actions.remove(next);
            }
            // Actions added while running with a time at or before now also run during this
            // update.
            next.action.run();
        }
    }

    /**
     * Drops every scheduled action.
     */
    public void reset() {
        actions.clear();
    }

    private Handle schedule(int initialMillis, int repeatMillis, Runnable action) {
        // After update(1000), after(500) is due at 1500, even if the wall clock has moved on.
        Action a = new Action(currentTime + initialMillis, repeatMillis, action);
        actions.add(a);
        return a;
    }

    private class Action implements Handle {
        double time;
        final int repeat;
        final Runnable action;

        Action(double time, int repeat, Runnable action) {
            this.time = time;
            this.repeat = repeat;
            this.action = action;
        }

        @Override
        public void cancel() {
            // Has no effect once a one-shot action has been taken out to run.
            actions.remove(this);
        }
    }
}
