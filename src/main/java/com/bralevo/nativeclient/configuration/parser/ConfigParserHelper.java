/*
 * Static readers that pull typed values out of a JSONObject and fall back to a caller-supplied
 * default when the key is missing or cannot be converted. get and getValueForResourceKey swallow
 * JSON errors silently and turn a ClassCastException into a RuntimeException. The typed getters
 * print the stack trace and return the default. getValueForResourceKey reads a resource name from
 * the JSON and resolves it through AndroidUtils.
 */
package com.bralevo.nativeclient.configuration.parser;

import android.content.Context;

import com.bralevo.unified.commons.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParserHelper {
    public static <T> T get(JSONObject jsonObject, String key, T defaultValue) {
        T result = defaultValue;
        try {
            // The cast is unchecked, so the object is returned as JSONObject stored it.
            result = (T) jsonObject.get(key);
        } catch (JSONException e) {
        } catch (ClassCastException e) {
            // A ClassCastException raised inside the try is rethrown as an unchecked error and
            // stops configuration loading.
            throw new RuntimeException("Ints are not allowed in configuration files. Use resources instead");
        }
        return result;
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        String result = defaultValue;

        try {
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            // A missing key logs a stack trace and keeps defaultValue.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * defaultValue is boxed and is unboxed only on the fallback path, so a null default throws
     * NullPointerException when the key is missing.
     */
    public static long getLong(JSONObject jsonObject, String key, Long defaultValue) {
        long result;

        try {
            result = jsonObject.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        boolean result = defaultValue;

        try {
            result = jsonObject.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T getValueForResourceKey(Context context, JSONObject jsonObject, String key, Class<T> clazz, T defaultValue) {
        T result = defaultValue;
        try {
            // The JSON value must be a resource name string, which is then resolved with clazz as
            // the expected type.
            String paramValue = jsonObject.getString(key);
            // AndroidUtils gets defaultValue too, so a name that does not resolve can still yield
            // the default.
            result = AndroidUtils.getResourceValueByName(context, paramValue, clazz, defaultValue);
        } catch (JSONException e) {
        } catch (ClassCastException e) {
            throw new RuntimeException("Ints are not allowed in configuration files. Use resources instead");
        }
        return result;
    }

    /**
     * Reads a raw JSON int; it falls back to
     * defaultValue when absent or not numeric.
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        int result = defaultValue;

        try {
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            // Failures print a stack trace rather than throwing.
            e.printStackTrace();
        }
        return result;
    }
}
