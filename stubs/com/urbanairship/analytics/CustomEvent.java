// Stand-in for Urban Airship's CustomEvent: an event name with its properties.
package com.urbanairship.analytics;

import java.util.HashMap;
import java.util.Map;

public class CustomEvent {

    private final String name;
    private final Map<String, String> properties;

    private CustomEvent(Builder builder) {
        name = builder.name;
        properties = new HashMap<>(builder.properties);
    }

    public String getEventName() {
        return name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public static class Builder {
        private final String name;
        private final Map<String, String> properties = new HashMap<>();

        public Builder(String eventName) {
            name = eventName;
        }

        public Builder addProperty(String name, String value) {
            properties.put(name, value);
            return this;
        }

        public CustomEvent create() {
            return new CustomEvent(this);
        }
    }
}
