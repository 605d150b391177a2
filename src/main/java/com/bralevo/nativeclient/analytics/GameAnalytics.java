/*
 * Process-wide singleton that holds the GameTracker used to send analytics events. It starts with
 * a tracker that discards every event, so getTracker returns a usable object before init. init
 * swaps the tracker in.
 */
package com.bralevo.nativeclient.analytics;

import com.bralevo.unified.commons.analytics.AnalyticsEvent;

public class GameAnalytics {

    private static final GameAnalytics instance = new GameAnalytics();
    private GameTracker analyticsTracker;

    private GameAnalytics() {
        analyticsTracker = new GameTracker() {
            @Override
            public void sendEvent(AnalyticsEvent event) {
            }
        };
    }

    public static GameAnalytics get() {
        return instance;
    }

    public void init(GameTracker gameTracker) {
        // Passing null here makes getTracker return null.
        this.analyticsTracker = gameTracker;
    }

    public GameTracker getTracker() {
        return analyticsTracker;
    }
}
