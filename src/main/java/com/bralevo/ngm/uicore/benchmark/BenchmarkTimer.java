package com.bralevo.ngm.uicore.benchmark;

/**
 * Timer used by benchmarks for test execution and performance evaluation.
 */
public class BenchmarkTimer {
    /** Defines time precision */
    public enum Unit {
        /** Seconds */
        S(1),
        /** Milliseconds */
        MS(1_000),
        /** Microseconds */
        US(1_000_000),
        /** Nanoseconds */
        NS(1_000_000_000);

        /**
         * frac counts how many of this unit make one second, e.g. MS is 1000.
         */
        double frac;
        Unit(int frac) {
            this.frac = frac;
        }

        /**
         * Converts value from this time unit to target.
         *
         * @param value value in this unit
         * @param targetUnit target unit to convert
         *
         * @return value in target unit
         */
        public double convert(double value, Unit targetUnit) {
            if (this != targetUnit) {
                // Divide to get seconds, then scale to the target, e.g. 1500 MS to S is 1500 /
                // 1000 * 1 = 1.5.
                return value / frac * targetUnit.frac;
            }
            return value;
        }

    }

    /** Actual time unit */
    private Unit unit = Unit.MS;

    /** Start timestamp */
    private double start;

    /**
     * Creates new instance with default unit (Unit.MS)
     */
    public BenchmarkTimer() {
        // Only this constructor sets the start stamp; the one taking a unit leaves start at 0
        // until refresh is called.
        refresh();
    }

    /**
     * Creates a new instance with custom time unit
     */
    public BenchmarkTimer(Unit unit) {
        this.unit = unit;
    }

    /**
     * Gets actual time unit.
     *
     * @return actual time unit
     */
    public Unit getUnit() {
        return unit;
    }

    /**
     * @param unit the unit to set
     */
    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    /**
     * Refresh timer
     */
    public double refresh() {
        start = now();
        return start;
    }

    /**
     * Gets elapsed time in actual units.
     *
     * @return elapsed time
     */
    public double getElapsed() {
        return now() - start;
    }

    /**
     * Gets elapsed time and converts it to target unit.
     *
     * @param unit unit to convert
     *
     * @return elapsed time
     */
    public double getElapsed(Unit unit) {
        return getUnit().convert(getElapsed(), unit);
    }

    /**
     * Gets current timestamp in actual units.
     */
    protected double now() {
        double d;
        // S reads the monotonic nanoTime scaled to seconds.
        switch(unit) {
            case S:
                d = System.nanoTime() / 1_000_000_000D;
                break;
            case MS:
                // Wall-clock milliseconds, unlike the monotonic nanoTime used for S, US and NS.
                d = System.currentTimeMillis();
                break;
            case US:
                d = System.nanoTime() / 1_000D;
                break;
            case NS:
                d = System.nanoTime();
                break;
            default:
                throw new IllegalArgumentException("Unknown unit");
        }
        return d;
    }
}
