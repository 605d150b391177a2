/*
 * Converts GWT JSONValue nodes into boxed Java values, with one static method per target type.
 * Each method returns null for a missing value (Java null or JSONNull), accepts only the JSON kind
 * that fits its type, and throws JSONException for anything else. All numeric targets read the
 * JSON double and narrow it with Java's standard conversions. Dates take epoch milliseconds given
 * either as a number or as text.
 */
package com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize;

import com.google.gwt.json.client.JSONBoolean;
import com.google.gwt.json.client.JSONException;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.util.Date;

/**
 * provides simple basic types deserialization utility methods. These methods are useful for cases where a pojo
 * adapter/deserializer is not enough and special treatment of fields is needed
 * - constructs a basic type object out of a given JSONValue and checks for exceptions
 *
 */
public class DeserializerHelper {

    /**
     * Only JSONString is accepted, so a JSONNumber such as 5 is rejected rather than turned into
     * "5".
     */
    public static String getString(JSONValue value) throws JSONException {
        String s;
        if (value == null || value instanceof JSONNull) {
            s = null;
        } else if (value instanceof JSONString) {
            s = ((JSONString) value).stringValue();
        } else { // throw exception
            throw new JSONException();
        }
        return s;
    }

    public static Character getChar(JSONValue value) throws JSONException {
        Character c;
        if (value == null || value instanceof JSONNull) {
            c = null;
        } else if (value instanceof JSONString) {
            try {
                // Only the first character is kept, so "ab" gives 'a'; an empty string makes
                // charAt throw, and that is re-thrown as JSONException.
                c = ((JSONString) value).stringValue().charAt(0);
            } catch (IndexOutOfBoundsException e) {
                throw new JSONException();
            }
        } else { // throw exception
            throw new JSONException();
        }
        return c;
    }

    public static Double getDouble(JSONValue value) throws JSONException {
        Double d;
        if (value == null || value instanceof JSONNull) {
            d = null;
        } else if (value instanceof JSONNumber) {
            d = ((JSONNumber) value).doubleValue();
        } else { // throw exception
            throw new JSONException();
        }
        return d;
    }

    public static Float getFloat(JSONValue value) throws JSONException {
        Float f;
        if (value == null || value instanceof JSONNull) {
            f = null;
        } else if (value instanceof JSONNumber) {
            // Narrowing to float can lose precision, since the float nearest the double is kept.
            f = Double.valueOf(((JSONNumber) value).doubleValue()).floatValue();
        } else { // throw exception
            throw new JSONException();
        }
        return f;
    }

    public static Integer getInt(JSONValue value) throws JSONException {
        Integer i;
        if (value == null || value instanceof JSONNull) {
            i = null;
        } else if (value instanceof JSONNumber) {
            // The value is truncated toward zero, so 2.9 gives 2 and -2.9 gives -2. Values beyond
            // the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0.
            i = Double.valueOf(((JSONNumber) value).doubleValue()).intValue();
        } else { // throw exception
            throw new JSONException();
        }
        return i;
    }

    public static Long getLong(JSONValue value) throws JSONException {
        Long l;
        if (value == null || value instanceof JSONNull) {
            l = null;
        } else if (value instanceof JSONNumber) {
            // The same truncation and clamping as for int applies, here to the long range.
            l = Double.valueOf(((JSONNumber) value).doubleValue()).longValue();
        } else { // throw exception
            throw new JSONException();
        }
        return l;
    }

    public static Short getShort(JSONValue value) throws JSONException {
        Short s;
        if (value == null || value instanceof JSONNull) {
            s = null;
        } else if (value instanceof JSONNumber) {
            // The double is narrowed to int and then to short, which wraps instead of clamping:
            // 40000.0 gives -25536.
            s = Double.valueOf(((JSONNumber) value).doubleValue()).shortValue();
        } else { // throw exception
            throw new JSONException();
        }
        return s;
    }

    public static Byte getByte(JSONValue value) throws JSONException {
        Byte b;
        if (value == null || value instanceof JSONNull) {
            b = null;
        } else if (value instanceof JSONNumber) {
            // The value wraps through int as with short, so 200.0 gives -56.
            b = Double.valueOf(((JSONNumber) value).doubleValue()).byteValue();
        } else { // throw exception
            throw new JSONException();
        }
        return b;
    }

    public static Boolean getBoolean(JSONValue value) throws JSONException {
        Boolean b;
        if (value == null || value instanceof JSONNull) {
            b = null;
        } else if (value instanceof JSONBoolean) {
            // Only a real JSON boolean is accepted; the string "true" is rejected.
            b = ((JSONBoolean) value).booleanValue();
        } else { // throw exception
            throw new JSONException();
        }
        return b;
    }

    public static Date getDate(JSONValue value) throws JSONException {
        Date date;
        if (value == null || value instanceof JSONNull) {
            date = null;
        } else if (value instanceof JSONString || value instanceof JSONNumber) {
            // the value holds the epoch time in milliseconds
            if (value instanceof JSONString) {
                try {
                    String epochText = ((JSONString) value).stringValue();
                    // Long.parseLong accepts only signed integer text, so "1000" gives one second
                    // after the epoch, while "1.5" or "" throw and are re-thrown as JSONException.
                    long epoch = Long.parseLong(epochText);
                    date = new Date(epoch);
                } catch (NumberFormatException e) {
                    throw new JSONException();
                }
            } else {
                Double dateValue = ((JSONNumber) value).doubleValue();
                // Fractional milliseconds are dropped by truncation, so 1500.7 gives 1500.
                date = new Date(dateValue.longValue());
            }
        } else {
            throw new JSONException();
        }
        return date;
    }
}
