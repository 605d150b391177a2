package com.bralevo.ngm.uicore.benchmark;

/**
 * Defines internal limits of the benchmark.
 * These limits define when benchmark will be stopped.
 */
public class BenchmarkLimits {

    /**
     * Just use default value.
     */
    public static final int DEFAULT = -1;

    /**
     * Just use max value.
     */
    public static final int MAX = -2;

    /**
     * Defaults: 100000 iterations and 1000 time units overall, and no practical per-frame limit.
     */
    private int maxIterations = 100000;
    private int frameMaxIterations = Integer.MAX_VALUE;
    private double maxTime = 1000;
    /**
     * Integer.MAX_VALUE stored as a double, so MAX maps to the same bound for both time limits.
     */
    private double frameMaxTime = Integer.MAX_VALUE;

    public BenchmarkLimits() {
    }

    /**
     * Gets max iterations limit of the benchmark.
     * If benchmark will do iterations more then this value, it will be stopped.
     *
     * @return max benchmark iterations count.
     */
    public int getMaxIterations() {
        return maxIterations;
    }

    /**
     * Sets max iterations limit of the benchmark.
     * If benchmark will do iterations more then this value, it will be stopped.
     *
     * @param value benchmark max iterations count.
     * @return this instance.
     */
    public BenchmarkLimits setMaxIterations(int value) {
        // -1 keeps the current value and -2 means Integer.MAX_VALUE; any other value, including 0
        // or other negatives, is stored as given.
        if (value != DEFAULT) {
            maxIterations = (value == MAX ? Integer.MAX_VALUE : value);
        }
        return this;
    }

    /**
     * Gets max time limit of the benchmark in abstract current Time Units.
     * If benchmark will be running more then this value, it will be stopped.
     *
     * @return max benchmark time.
     */
    public double getMaxTime() {
        return maxTime;
    }

    /**
     * Sets max time limit of the benchmark in abstract current Time Units.
     * If benchmark will running more then this value, it will be stopped.
     *
     * @param value benchmark max time.
     * @return this instance.
     */
    public BenchmarkLimits setMaxTime(int value) {
        // Only whole time units can be set, even though the limit is stored as a double.
        if (value != DEFAULT) {
            maxTime = (value == MAX ? Integer.MAX_VALUE : value);
        }
        return this;
    }

    /**
     * Gets max iterations count, that running in one async (frame update).
     * After this number of iterations is done, the benchmark will wait to the next update call.
     * Values lower than few hundreds may have some impact on updates as single iteration is very quick.
     * So you may prefer to set higher numbers to get more comparable results.
     *
     * @return max iterations count, that the benchmark will do per frame.
     */
    public int getFrameMaxIterations() {
        return frameMaxIterations;
    }

    /**
     * Sets max iterations count, that running in one async (frame update).
     * After this number of iterations is done, the benchmark will wait to the next update call.
     * Values lower than few hundreds may have some impact on updates as single iteration is very quick.
     * So you may prefer to set higher numbers to get more comparable results.
     *
     * @param value iterations count that the benchmark will do per frame.
     * @return this instance.
     */
    public BenchmarkLimits setFrameMaxIterations(int value) {
        if (value != DEFAULT) {
            frameMaxIterations = (value == MAX ? Integer.MAX_VALUE : value);
        }
        return this;
    }

    /**
     * Gets max time (in Timer units), that may spend by one async (frame update).
     * After this amount of time is spent benchmark will wait to the next update call.
     * ABSTRACT TIMER USAGE GUIDE: note time is *abstract*, It may depend on timer units, current platform etc.
     * Abstract time units are usually MS (milliseconds).
     *
     * @return max frame time spent for benchmark update.
     */
    public double getFrameMaxTime() {
        return frameMaxTime;
    }

    /**
     * Set max time (in Timer units), that may spend by one async (frame update).
     * After this amount of time is spent benchmark will wait to the next update call.
     * ABSTRACT TIMER USAGE GUIDE: note time is *abstract*, It may depend on timer units, current platform etc.
     * Abstract time units are usually MS (milliseconds).
     *
     * @param value max frame time spent for benchmark update.
     * @return this instance.
     */
    public BenchmarkLimits setFrameMaxTime(int value) {
        // A value of 0 ends each frame after one iteration, since elapsed time is never below 0.
        if (value != DEFAULT) {
            frameMaxTime = (value == MAX ? Integer.MAX_VALUE : value);
        }
        return this;
    }


}
