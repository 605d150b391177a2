/*
 * Wraps each created tracker so that auto-play events are recognised before being forwarded,
 * turning them into autoPlayStarted and autoPlayStopped callbacks for a subclass. The check runs
 * ahead of the forwarding call, so callbacks fire even while the wrapped tracker is inactive and
 * drops the event.
 */
package com.bralevo.gameplatform.analytics;

import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;

public abstract class AutoPlayTrackerProvider extends ServiceProvider {

    @Override
    public AnalyticsTracker createAnalyticsTracker(String id) {
        return new UiCore2AnalyticsTracker(GameAnalytics.get().getTracker()) {

            @Override
            public void trackEvent(String category, String action, String label, float value) {
                catchAutoplay(category, action);
                super.trackEvent(category, action, label, value);
            }

            @Override
            public void trackEvent(String category, String action, String label) {
                catchAutoplay(category, action);
                super.trackEvent(category, action, label);
            }
        };
    }

    private void catchAutoplay(String category, String action) {
        if ("Auto play".equals(category)) {
            // Matches exact strings: "Stop Autoplay" and "Auto close" both count as a stop, and
            // other actions are ignored. A null action under this category throws
            // NullPointerException from the string switch.
            switch (action) {
                case "Start Autoplay":
                    autoPlayStarted();
                    break;
                case "Stop Autoplay":
                case "Auto close":
                    autoPlayStopped();
                    break;
            }
        }
    }

    protected abstract void autoPlayStarted();

    protected abstract void autoPlayStopped();
}
