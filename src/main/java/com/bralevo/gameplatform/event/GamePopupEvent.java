/*
 * Builds a popup event from a JSON object holding a "type" string and a "visible" boolean.
 */
package com.bralevo.gameplatform.event;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePopupEvent {

    public static class Type {
        public static final String SPLASH = "splash";
    }

    private String type;
    private boolean visible;

    public static GamePopupEvent fromJsonObject(JSONObject jsonEvent) {
        GamePopupEvent event = new GamePopupEvent();
        try {
            event.type = jsonEvent.getString("type");
            event.visible = jsonEvent.getBoolean("visible");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    public String getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }
}
