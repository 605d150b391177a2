/*
 * Receives analytics events, each one passed in as an AnalyticsEvent.
 */
package com.bralevo.nativeclient.analytics;

import com.bralevo.unified.commons.analytics.AnalyticsEvent;

public interface GameTracker {
    void sendEvent(AnalyticsEvent param);
}
