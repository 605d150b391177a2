package com.bralevo.unified.commons.analytics;

/**
 * Factories of the analytics events the app sends.
 */
public final class Events {

    private Events() {
    }

    public static AnalyticsEvent just(String action) {
        return new AnalyticsEvent(action);
    }

    /**
     * A screen event carries the screen name as its action.
     */
    public static AnalyticsEvent screen(String screenName) {
        return new AnalyticsEvent(screenName);
    }

    public static AnalyticsEvent gameEvent(String action, String gameName, String gameId) {
        return just(action)
                .withPlaceholder("{gameName}", gameName)
                .withPlaceholder("{gameId}", gameId);
    }

    /**
     * The last step of an event that began at startTime (millis): it carries the time elapsed
     * since, when the start was recorded.
     */
    public static AnalyticsEvent multiStepEvent(String action, Long startTime) {
        AnalyticsEvent event = just(action);
        if (startTime != null) {
            // Elapsed millis as text: start 1000 and now 4500 give "3500". Without a start time
            // the placeholder is left out.
            event.withPlaceholder("{timeElapsed}", String.valueOf(System.currentTimeMillis() - startTime));
        }
        return event;
    }
}
