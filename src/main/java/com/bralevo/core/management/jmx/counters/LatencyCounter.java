package com.bralevo.core.management.jmx.counters;

/**
 * Average latency counter of one request type, named by category, group and name.
 */
public class LatencyCounter {

    private final String category;
    private final String group;
    private final String name;

    /**
     * Package-private, so create it through CountersFactory; the names only label it in toString.
     */
    LatencyCounter(String category, String group, String name) {
        this.category = category;
        this.group = group;
        this.name = name;
    }

    @Override
    public String toString() {
        return "LatencyCounter [" + category + "/" + group + "/" + name + "]";
    }
}
