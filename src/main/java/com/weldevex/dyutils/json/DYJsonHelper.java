package com.weldevex.dyutils.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON helpers of the SDK.
 */
public final class DYJsonHelper {

    private DYJsonHelper() {
    }

    /**
     * The text as a JSON object, or null when it is not one.
     */
    public static JSONObject validJsonObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Valid JSON that is not an object, such as an array, throws here and gives null.
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Copies every key of source into target (overwriting) and returns target; a null target gives a
     * new object, a null source leaves target as it is.
     */
    public static JSONObject mergeJsonObjects(JSONObject target, JSONObject source) {
        // target is changed in place, not copied.
        JSONObject result = target != null ? target : new JSONObject();
        if (source != null) {
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    // opt keeps JSONObject.NULL, so explicit nulls in source overwrite target.
                    // Nested objects are replaced, not merged: {a:{x:1}} with {a:{y:2}} gives
                    // {a:{y:2}}.
                    result.put(key, source.opt(key));
                } catch (JSONException e) {
                    // A key of a valid object is never null, so put cannot fail here.
                }
            }
        }
        return result;
    }
}
