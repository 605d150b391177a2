/*
 * Extends the shared SimpleAnalytics contract with middle-layer setup, access to the combined
 * Tracker, URL-based events and per-tracker URL parameter rewriting, and restates
 * sendPendingEvents and saveEvents as overrides.
 */
package com.bralevo.middle.analytics;

import android.app.Application;
import android.support.annotation.NonNull;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;
import com.bralevo.unified.commons.analytics.SimpleAnalytics;

/**
 * Middle Analytics class
 */

public interface Analytics extends SimpleAnalytics {
    void init(Application application, MiddleLayer middleLayer);

    Tracker getTracker();

    void sendUrlEvent(String urlId, String url);

    String replaceUrlParameters(String urlId, String url);

    @Override
    void sendPendingEvents();

    void trySendEvent(@NonNull AnalyticsEvent event);

    @Override
    void saveEvents();
}
