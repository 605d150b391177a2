// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.NativeJSON): JSON.parse and
// JSON.stringify over the stand-in's objects and arrays, done with org.json.
package com.weldevex.org.mozilla.javascript;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class NativeJSON {

    private NativeJSON() {
    }

    public static Object parse(Context cx, Scriptable scope, String jtext, Callable reviver) {
        Object value;
        try {
            // JSONTokener is lenient: single quotes, unquoted keys and trailing text pass here,
            // where JS throws.
            value = fromJson(new JSONTokener(jtext).nextValue());
        } catch (JSONException e) {
            throw new RhinoException("JSON.parse: " + e.getMessage());
        }
        if (reviver == null) {
            return value;
        }
        NativeObject root = new NativeObject();
        root.put("", value);
        return walk(cx, scope, reviver, root, "", value);
    }

    /** Calls the reviver on every member, innermost first; an undefined (NOT_FOUND) answer drops the member. */
    private static Object walk(Context cx, Scriptable scope, Callable reviver, ScriptableObject holder, String name, Object value) {
        if (value instanceof NativeArray) {
            NativeArray array = (NativeArray) value;
            for (int i = 0; i < array.elements.length; i++) {
                Object element = walk(cx, scope, reviver, array, String.valueOf(i), array.elements[i]);
                // A dropped element becomes null here; JS leaves a hole that reads as undefined.
                array.elements[i] = element == Scriptable.NOT_FOUND ? null : element;
            }
        } else if (value instanceof ScriptableObject) {
            ScriptableObject object = (ScriptableObject) value;
            for (String key : object.properties.keySet().toArray(new String[0])) {
                Object member = walk(cx, scope, reviver, object, key, object.properties.get(key));
                if (member == Scriptable.NOT_FOUND) {
                    object.delete(key);
                } else {
                    object.put(key, member);
                }
            }
        }
        return reviver.call(cx, scope, holder, new Object[] {name, value});
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject source = (JSONObject) json;
            NativeObject object = new NativeObject();
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, fromJson(source.get(key)));
            }
            return object;
        }
        if (json instanceof JSONArray) {
            JSONArray source = (JSONArray) json;
            Object[] elements = new Object[source.length()];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = fromJson(source.get(i));
            }
            return new NativeArray(elements);
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json == JSONObject.NULL ? null : json;
    }

    /** JSON text of the value; null (JS undefined) for undefined and functions. Replacer and space are not applied. */
    public static Object stringify(Context cx, Scriptable scope, Object value, Object replacer, Object space) {
        if (value == Scriptable.NOT_FOUND || value instanceof Callable) {
            return null;
        }
        try {
            Object json = toJson(value);
            if (json instanceof String) {
                return JSONObject.quote((String) json);
            }
            // A bare NaN or Infinity gives "NaN" or "Infinity" here; JS gives "null".
            return json instanceof Number ? Context.toString(json) : json.toString();
        } catch (JSONException e) {
            throw new RhinoException("JSON.stringify: " + e.getMessage());
        }
    }

    private static Object toJson(Object value) throws JSONException {
        if (value instanceof NativeArray) {
            JSONArray array = new JSONArray();
            for (Object element : ((NativeArray) value).elements) {
                array.put(toJson(element));
            }
            return array;
        }
        if (value instanceof ScriptableObject) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : ((ScriptableObject) value).properties.entrySet()) {
                if (entry.getValue() != Scriptable.NOT_FOUND && !(entry.getValue() instanceof Callable)) {
                    object.put(entry.getKey(), toJson(entry.getValue()));
                }
            }
            return object;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value == null ? JSONObject.NULL : value;
    }
}
