/*
 * Carries the golden chips JSON object by reference, so later changes to it are visible here.
 */
package com.bralevo.gameplatform.event.goldenchipbonus;

import org.json.JSONObject;

public class GoldenChipsUpdatedGameEvent {

    JSONObject json;

    public GoldenChipsUpdatedGameEvent(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
