package com.bralevo.casino.client.game.casinoapi.proxy.api.json.serialize;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JsonSerializer handles the serialization of a game data request pojo (generic json tree) into a JSON string
 * structure.
 */
public class JsonSerializer {

    private static final String BRACE_OPEN = "{";
    private static final String BRACE_CLOSE = "}";
    private static final String SQUARE_BRACKET_OPEN = "[";
    private static final String SQUARE_BRACKET_CLOSE = "]";
    private static final String INVERTED_COMMAS = "\"";
    private static final String COLON = ":";
    private static final String COMMA = ",";

    /**
     * serialize : constructs a json string structure out of a given generic json tree.
     * 
     * @param jsonTree - the json tree mapped by the Request pojos
     * @return the json string representation of the given json tree
     */
    public String serialize(Map<String, Object> jsonTree) {
        // initialize the json string
        StringBuilder json = new StringBuilder();
        // fill the json string using recursion
        return buildJSON(json, jsonTree);
    }

    /**
     * buildJSON - recursively builds a json string representation of a given json tree.
     * 
     * @param json - the json string builder for the current recursion sequence
     * @param jsonTree - the current sub-section of the json tree being serialized
     * @return the json string built so far
     */
    @SuppressWarnings("unchecked")
    private String buildJSON(StringBuilder json, Map<String, Object> jsonTree) {
        // start this section
        json.append(BRACE_OPEN);
        // go through the sub section map
        Iterator<Map.Entry<String, Object>> iterator = jsonTree.entrySet().iterator();
        // Entries are written in the map's iteration order, so the field order in the output
        // follows the map implementation.
        while (iterator.hasNext()) {
            // get the next entry
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // append the name
            json.append(INVERTED_COMMAS);
            // Keys are written as they are, with no escaping.
            json.append(key);
            json.append(INVERTED_COMMAS);
            json.append(COLON);
            // Maps become nested objects, both here and inside arrays.
            if (value instanceof Map) {
                // a map (object)
                buildJSON(json, (Map<String, Object>) value);
            } else if (value instanceof List) {
                // a list (array)
                buildJSONArray(json, (List<Object>) value);
            } else if (value instanceof Object[]) {
                // an object array(array)
                buildJSONArray(json, Arrays.asList((Object[]) value));
            } else if (value instanceof String) {
                // a simple string
                wrapStringValue(json, value);
            } else {
                // a simple number or boolean
                json.append(String.valueOf(value));
            }
            // append the delimiter if needed
            if (iterator.hasNext()) {
                // The comma is written only between entries, e.g. {a=1, b=true} gives
                // {"a":1,"b":true}, and an empty map gives {}.
                json.append(COMMA);
            }
        }
        // end this section
        json.append(BRACE_CLOSE);
        // return the constructed json
        return json.toString();
    }

    /**
     * buildJSONArray - recursively builds a json array string representation of a given json tree.
     * 
     * @param json - the json string builder for the current recursion sequence
     * @param value - the current array section being serialized
     */
    @SuppressWarnings("unchecked")
    private void buildJSONArray(StringBuilder json, List<Object> value) {
        // start this array section
        json.append(SQUARE_BRACKET_OPEN);
        // go through the sub section array
        Iterator<Object> iterator = value.iterator();
        while (iterator.hasNext()) {
            // Arrays nest maps, lists and Object arrays; a null element is written as null.
            Object next = iterator.next();
            if (next instanceof Map) {
                // a map (object)
                buildJSON(json, (Map<String, Object>) next);
            } else if (next instanceof List) {
                // a list (array)
                buildJSONArray(json, (List<Object>) next);
            } else if (next instanceof Object[]) {
                // an object array(array)
                buildJSONArray(json, Arrays.asList((Object[]) next));
            } else if (next instanceof String) {
                // a simple string
                wrapStringValue(json, next);
            } else {
                // a simple number or boolean
                json.append(String.valueOf(next));
            }
            // append the delimiter if needed
            if (iterator.hasNext()) {
                // The comma is written only between elements, e.g. [1,"x"]; an empty list gives
                // [].
                json.append(COMMA);
            }
        }
        // end this array section
        json.append(SQUARE_BRACKET_CLOSE);
    }

    /**
     * wrapStringValue - wraps a given value in inverted commas
     * 
     * @param json - the json string builder
     * @param value - the object to wrap in inverted comma (string)
     */
    private void wrapStringValue(StringBuilder json, Object value) {
        // escape backslashes and inverted commas so the value can't break out of the string
        String escaped = String.valueOf(value).replace("\\", "\\\\").replace(INVERTED_COMMAS, "\\\"");
        // For example, a"b becomes "a\"b"; other control characters such as newlines are not
        // escaped here.
        json.append(INVERTED_COMMAS).append(escaped).append(INVERTED_COMMAS);
    }

}
