package com.bralevo.unified.commons.utils;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.Map;

/**
 * Utility class for measuring time intervals between a start event and an end event.
 */
public final class Duration {

    /**
     * Contains timestamps of the starting moment of time intervals.
     */
    private static final Map<String, Long> startTimestampMap = new ArrayMap<>();
    /**
     * Contains measured time intervals.
     */
    private static final Map<String, Long> durationMap = new ArrayMap<>();

    private Duration() {

    }

    /**
     * Add to the cache with given key timestamp of starting time interval.
     *
     * @param key  Key of starting time interval.
     */
    public static synchronized void start(@Nullable String key) {
        // Restarting with the same key overwrites the earlier start time.
        startTimestampMap.put(key, System.currentTimeMillis());
    }

    /**
     * Count Duration by given key and save this value to cache with given key.
     *
     * @param key  Key of endpoint time interval.
     */
    public static synchronized void end(@Nullable String key) {
        // Consumes the start time; a second end without a new start stores 0.
        durationMap.put(key, calculateDuration(key));
    }

    /**
     * Returns the measured time interval if it exists, otherwise calculates it up to now.
     *
     * @return time interval by key.
     */
    public static synchronized long duration(@Nullable String key) {
        // A stored duration is returned once and removed; with none stored, the start time is
        // consumed and measured up to now.
        return durationMap.containsKey(key) ? durationMap.remove(key) : calculateDuration(key);
    }

    /**
     * Calculate Duration by given key.
     *
     * @return time interval by key.
     */
    private static long calculateDuration(@Nullable String key) {
        // Wall-clock time, so a clock change between start and end skews the result, possibly
        // negative.
        final long endTimestamp = System.currentTimeMillis();
        Long startTimestamp = startTimestampMap.remove(key);

        // Returns 0 when no start was recorded for the key.
        return startTimestamp != null ? endTimestamp - startTimestamp : 0;
    }
}
