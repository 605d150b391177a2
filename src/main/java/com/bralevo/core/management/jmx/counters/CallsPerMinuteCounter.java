package com.bralevo.core.management.jmx.counters;

/**
 * Calls-per-minute counter of one request type, named by category, group and name.
 */
public class CallsPerMinuteCounter {

    private final String category;
    private final String group;
    private final String name;

    /**
     * Package-private, so create it through CountersFactory; the three names only label the
     * counter in toString.
     */
    CallsPerMinuteCounter(String category, String group, String name) {
        this.category = category;
        this.group = group;
        this.name = name;
    }

    @Override
    public String toString() {
        return "CallsPerMinuteCounter [" + category + "/" + group + "/" + name + "]";
    }
}
