/*
 * Reads values out of the game configuration tree. Lookups either return the raw node or throw a
 * RuntimeException naming the missing key. Path getters walk nested objects before reading the
 * final field, and converters turn an object node into plain Java lists and maps. Absent arrays
 * and null objects become immutable empty collections, so callers get an empty result rather than
 * null but cannot add to it.
 */
package com.bralevo.ngm.games.common.table.roulette.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JmmUtils {

    private JmmUtils() {
    }

    public static JMObject<JMNode> getNode(JMObject<JMNode> jmNode, String key) {
        return jmNode.get(key);
    }

    public static JMObject<JMNode> getMandatoryNode(JMObject<JMNode> jmNode, String key) {
        return checkIfNull(jmNode.get(key), key);
    }

    public static JMArray<JMObject<JMNode>> getArray(JMObject<JMNode> jmNode, String key) {
        return jmNode.get(key);
    }

    public static JMArray<JMObject<JMNode>> getMandatoryArray(JMObject<JMNode> jmNode, String key) {
        return checkIfNull(jmNode.get(key), key);
    }

    /**
     * Generic so it can guard both objects and arrays. A null for key "bets" throws with the
     * message "Missing 'bets' property in game configuration", while a non-null node is returned
     * unchanged so calls can be chained.
     */
    public static <T extends JMNode> T checkIfNull(T jmNode, String key) {
        if (jmNode == null) {
            throw new RuntimeException("Missing '" + key + "' property in game configuration");
        }
        return jmNode;
    }

    /**
     * Expects a non-null array, such as one returned by getMandatoryArray; an empty one throws
     * with a message naming the key.
     */
    public static JMArray<JMObject<JMNode>> checkIfEmpty(JMArray<JMObject<JMNode>> jmArray, String key) {
        if (jmArray.isEmpty()) {
            throw new RuntimeException(key + " should contain at least one item");
        }
        return jmArray;
    }

    /**
     * The result list is presized to the array length. A missing key yields
     * Collections.emptyList(), which throws on add.
     */
    public static List<Integer> getIntList(JMObject<JMNode> jmNode, String key) {
        List<Integer> list;
        if (jmNode.contains(key)) {
            JMArray<JMObject<JMNode>> jmArray = jmNode.get(key);
            list = JMM.intCollection(jmArray, new ArrayList<Integer>(jmArray.size()));
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    public static List<Long> getLongList(JMObject<JMNode> jmNode, String key) {
        List<Long> list;
        if (jmNode.contains(key)) {
            JMArray<JMObject<JMNode>> jmArray = jmNode.get(key);
            list = JMM.longCollection(jmArray, new ArrayList<Long>(jmArray.size()));
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * All leading path segments are resolved as nested objects and only the last is read as the
     * value, so the path ("a", "b", "c") reads field c of node a.b. An empty path throws
     * ArrayIndexOutOfBoundsException from lastIn.
     */
    public static int getInt(JMObject<JMNode> jmNode, String... path) {
        return getPrevNode(jmNode, path).getInt(lastIn(path));
    }

    public static int getInt(JMObject<JMNode> jmNode, int defValue, String... path) {
        return getPrevNode(jmNode, path).getInt(lastIn(path), defValue);
    }

    public static float getFloat(JMObject<JMNode> jmNode, String... path) {
        return getPrevNode(jmNode, path).getFloat(lastIn(path));
    }

    public static float getFloat(JMObject<JMNode> jmNode, float defValue, String... path) {
        return getPrevNode(jmNode, path).getFloat(lastIn(path), defValue);
    }

    public static boolean getBoolean(JMObject<JMNode> jmNode, boolean defValue, String... path) {
        return getPrevNode(jmNode, path).getBoolean(lastIn(path), defValue);
    }

    public static String getString(JMObject<JMNode> jmNode, String... path) {
        return getPrevNode(jmNode, path).getString(lastIn(path));
    }

    /**
     * Stops one segment short of the end, so a one-element path returns the given node itself.
     */
    private static JMObject<JMNode> getPrevNode(JMObject<JMNode> jmNode, String... path) {
        for (int i = 0; i < path.length - 1; i++) {
            jmNode = jmNode.get(path[i]);
        }
        return jmNode;
    }

    /**
     * Unlike getPrevNode, this follows every segment. A call with a single string argument binds
     * to the non-varargs getNode overload instead, which returns the same node.
     */
    public static JMObject<JMNode> getNode(JMObject<JMNode> jmNode, String... path) {
        for (String aPath : path) {
            jmNode = jmNode.get(aPath);
        }
        return jmNode;
    }

    private static String lastIn(String[] strings) {
        return strings[strings.length - 1];
    }

    public static Map<String, Boolean> stringBooleanMap(JMObject<JMNode> jmNode) {
        Map<String, Boolean> map;
        if (jmNode != null) {
            map = new HashMap<String, Boolean>();
            for (String field : jmNode.fields()) {
                map.put(field, jmNode.getBoolean(field));
            }
        } else {
            map = Collections.emptyMap();
        }
        return map;
    }

    public static Map<String, Object> stringObjectMap(JMObject<JMNode> jmNode) {
        Map<String, Object> map;
        if (jmNode != null) {
            map = new HashMap<String, Object>();
            for (String field : jmNode.fields()) {
                // Each field's value goes through getValue, so the map holds Boolean, Float,
                // String or null values.
                map.put(field, getValue(jmNode.getValue(field)));
            }
        } else {
            map = Collections.emptyMap();
        }
        return map;
    }

    /**
     * Field names must be decimal integers, because Integer.parseInt throws NumberFormatException
     * otherwise; a field "12" with text "x" becomes the entry 12 -> "x".
     */
    public static Map<Integer, String> intStringMap(JMObject<JMNode> jmNode) {
        Map<Integer, String> map;
        if (jmNode != null) {
            map = new HashMap<Integer, String>();
            for (String field : jmNode.fields()) {
                map.put(Integer.parseInt(field), jmNode.getString(field));
            }
        } else {
            map = Collections.emptyMap();
        }
        return map;
    }

    /**
     * Numbers are always boxed as Float, so an integer 5 in the configuration comes back as 5.0f.
     * Any value type other than bool, number or text maps to null.
     */
    public static Object getValue(JMValue jmValue) {
        Object o;
        switch (jmValue.valueType()) {
            case BOOL:
                o = jmValue.asBoolean();
                break;
            case NUMBER:
                o = jmValue.asFloat();
                break;
            case TEXT:
                o = jmValue.asText();
                break;
            default:
                o = null;
        }
        return o;
    }
}
