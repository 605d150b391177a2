/*
 * Adds application-level setup, tracker data updates and per-URL parameter rewriting to the shared
 * SimpleTracker contract.
 */
package com.bralevo.middle.analytics;

import android.app.Application;

import com.bralevo.unified.commons.analytics.SimpleTracker;

/**
 * Interface for Trackers
 */

public interface Tracker extends SimpleTracker {

    void init(Application application);

    void updateWithTrackerData(ITrackerData data);

    String replaceUrlParameters(String titleId, String url);

}
