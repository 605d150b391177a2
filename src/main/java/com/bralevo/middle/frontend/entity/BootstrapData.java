package com.bralevo.middle.frontend.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of a bootstrap request: context properties plus the requests sent in the same call.
 */
public class BootstrapData {
    /**
     * Both lists start empty and non-null, so add works at once and Gson writes [] rather than
     * leaving the key out. Order is kept.
     */
    @SerializedName(value = "properties")
    public final List<Property> properties = new ArrayList<>();
    @SerializedName(value = "messages")
    public final List<BaseRequest> messages = new ArrayList<>();

    public void addProperty(Property property) {
        properties.add(property);
    }

    public void addMessage(BaseRequest message) {
        messages.add(message);
    }

    /**
     * Immutable pair. With Gson's default settings a null value is left out of the output.
     */
    public static class Property {
        @SerializedName(value = "name")
        public final String name;
        @SerializedName(value = "value")
        public final String value;

        public Property(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
