package com.bralevo.middle.analytics;

/**
 * User data the trackers are updated with once it is known.
 */
public interface ITrackerData {
    /**
     * Sent as the username of every ElasticSearch entry.
     */
    String getCustomerId();
}
