package com.weldevex.engine;

import org.json.JSONArray;

/**
 * Receives the slots of a recommendation widget (null when the request failed).
 */
public interface DYRecommendationListenerItf {

    /**
     * slots may be null, so check it before reading.
     */
    void onRecommendationResult(JSONArray slots, String widgetId);
}
