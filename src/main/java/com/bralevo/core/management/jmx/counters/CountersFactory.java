package com.bralevo.core.management.jmx.counters;

/**
 * Creates the named message counters.
 */
public final class CountersFactory {

    private CountersFactory() {
    }

    /**
     * Each call makes a new counter; equal names never return a shared instance.
     */
    public static LatencyCounter createLatencyCounter(String category, String group, String name) {
        return new LatencyCounter(category, group, name);
    }

    public static CallsPerMinuteCounter createCallsPerMinuteCounter(String category, String group, String name) {
        return new CallsPerMinuteCounter(category, group, name);
    }
}
