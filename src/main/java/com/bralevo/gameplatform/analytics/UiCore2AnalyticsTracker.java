/*
 * Sends game analytics events to a GameTracker as "ngm_game_event". Its placeholders carry
 * category, action, label and, in the four-argument form, the value as text. Events go out only
 * while active is true.
 */
package com.bralevo.gameplatform.analytics;

import com.bralevo.nativeclient.analytics.GameTracker;
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;
import com.bralevo.unified.commons.analytics.Events;

public class UiCore2AnalyticsTracker extends AnalyticsTracker {

    private final GameTracker tracker;
    /**
     * Starts false, so both trackEvent overloads drop every event until setActive(true) is called.
     */
    private boolean active;

    public UiCore2AnalyticsTracker(GameTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void startTrack(String s, String s1) {
        // do nothing
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void trackEvent(String category, String action, String label, float value) {
        if (active) {
            // The float is rendered with String.valueOf, so 2f becomes "2.0".
            AnalyticsEvent event = Events.just("ngm_game_event")
                    .withPlaceholder("{category}", category)
                    .withPlaceholder("{action}", action)
                    .withPlaceholder("{ngm_label}", label)
                    .withPlaceholder("{ngm_value}", String.valueOf(value));
            tracker.sendEvent(event);
        }
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        if (active) {
            // Same event as the four-argument form, without the {ngm_value} placeholder.
            AnalyticsEvent event = Events.just("ngm_game_event")
                    .withPlaceholder("{category}", category)
                    .withPlaceholder("{action}", action)
                    .withPlaceholder("{ngm_label}", label);
            tracker.sendEvent(event);
        }
    }
}
