/*
 * Merges and copies maps of uniform values so that each use can change its values without touching
 * shared defaults.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.utils.collections.FastStringMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class UniformsUtils {

    /**
     * Later maps win on duplicate keys, so merge(a, b) with "color" in both keeps b's value; the
     * result holds clones, not the UniformValue objects passed in.
     */
    public static Map<String, UniformValue> merge(Map... uniforms) {
        Map<String, UniformValue> merged = new FastStringMap<UniformValue>();
        for (Map uniformMap : uniforms) {
            merged.putAll(uniformMap);
        }
        return cloneInPlace(merged);
    }

    public static Map<String, UniformValue> clone(Map<String, UniformValue> uniforms) {
        Map<String, UniformValue> merged = new FastStringMap<UniformValue>();
        for (String key : uniforms.keySet()) {

            merged.put(key, clone(uniforms.get(key)));
        }
        return merged;
    }

    public static Map<String, UniformValue> cloneInPlace(Map<String, UniformValue> uniforms) {
        for (String key : uniforms.keySet()) {
            uniforms.put(key, clone(uniforms.get(key)));
        }
        return uniforms;
    }

    /**
     * Null throws. With properties, the copy gets an empty ArrayList as its value and fresh empty
     * maps for the same names; otherwise arrays are copied one level deep and other values are
     * shared. Every copy starts with needUpdate true.
     */
    public static UniformValue clone(UniformValue uniform) {
        if (uniform == null) {
            throw new RuntimeException();
        }
        UniformValue v;
        if (uniform.getProperties() != null) {
            v = new UniformValue(new ArrayList<String>(), uniform.getProperties().keySet());
        } else {
            Object value = uniform.getValue();
            if (value != null) {
                value = value.getClass().isArray() ? cloneArray(value) : value;
            }
            v = new UniformValue(value);
        }
        return v;
    }

    /**
     * Copies float[], int[] and Object[] one level deep; any other array type returns null.
     */
    public static Object cloneArray(Object array) {
        Object clone = null;

        if (array instanceof float[])  { float[] arr = (float[])  array; clone = Arrays.copyOf(arr, arr.length);} else
        if (array instanceof int[])    { int[] arr = (int[])      array; clone = Arrays.copyOf(arr, arr.length);} else
        if (array instanceof Object[]) { Object[] arr= (Object[]) array; clone = Arrays.copyOf(arr, arr.length);}

        return clone;
    }
}
