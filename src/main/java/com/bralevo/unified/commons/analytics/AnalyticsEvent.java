package com.bralevo.unified.commons.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: its action name and the "{name}" placeholders that trackers fill into the
 * configured event names and parameters.
 */
public class AnalyticsEvent {

    private static final String BASE_EVENT_ACTION = "ngm_game_event";

    private final String action;
    /**
     * LinkedHashMap keeps insertion order. A repeated placeholder overwrites the earlier value but
     * keeps its first position.
     */
    private final Map<String, String> placeholders = new LinkedHashMap<>();

    public AnalyticsEvent(String action) {
        this.action = action;
    }

    /** The generic game event with its category, action and label. */
    public static AnalyticsEvent baseEvent(String category, String action, String label) {
        return new AnalyticsEvent(BASE_EVENT_ACTION)
                .withPlaceholder("{category}", category)
                .withPlaceholder("{action}", action)
                .withPlaceholder("{ngm_label}", label);
    }

    public String getAction() {
        return action;
    }

    /**
     * The live map, not a copy: changes made through it affect this event.
     */
    public Map<String, String> getPlaceholders() {
        return placeholders;
    }

    /**
     * Changes this event and returns it, so calls chain.
     */
    public AnalyticsEvent withPlaceholder(String placeholder, String value) {
        placeholders.put(placeholder, value);
        return this;
    }

    /** A named field, kept as the "{name}" placeholder. */
    public AnalyticsEvent addField(String name, String value) {
        // addField("gameId", v) is the same as withPlaceholder("{gameId}", v).
        return withPlaceholder("{" + name + "}", value);
    }
}
