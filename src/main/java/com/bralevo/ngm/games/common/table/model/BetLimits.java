package com.bralevo.ngm.games.common.table.model;

/**
 * Smallest and largest total bet allowed on one bet place; 0 means no limit on that side.
 */
public class BetLimits {

    private final long min;
    private final long max;

    public BetLimits(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    @Override
    public String toString() {
        // Prints as [min, max], e.g. [100, 5000]; a 0 side means no limit.
        return "[" + min + ", " + max + "]";
    }
}
