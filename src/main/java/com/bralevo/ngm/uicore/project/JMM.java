/*
 * Turns PlayN-parsed JSON and simple properties text into JM node trees, then reads typed settings
 * out of them: primitive arrays, collections, enums, points, ratios, colors and text formats.
 * PlayNAdapter does the decoding and rewrites each "@P" string into an object that holds that name
 * under "#ID". toObject later passes such objects to the PrototypeProcessor, which is created
 * lazily and kept in a static field shared by all callers. The two merge methods patch one config
 * with another in place, and arrays are edited through service fields such as "#index". walk
 * drives a Visitor depth-first over a tree, and ProtoCollector is a visitor for such a walk that
 * groups objects by "#ID" into ProtoData.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMAdapter;
import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.formatters.JSONFormatter;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.jmnode.nodes.basic.num.JMInt;
import com.bralevo.jmnode.nodes.basic.num.JMLong;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.project.configs.DefaultPrototypeProcessor;
import com.bralevo.ngm.uicore.project.configs.PrototypeProcessor;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.Converter;
import com.bralevo.utils.Visitor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import playn.core.Json;
import playn.core.PlayN;

/**
 * JM utils.
 */
public final class JMM {

    /**
     * Field under which an object carries its identifier; ProtoCollector groups objects by it, and
     * the decoder stores prototype names under it.
     */
    public static final String KEY_ID = "#ID";
    /**
     * Field naming an object's prototype; toObject hands its value to the prototype processor, and
     * the decoder turns a text value under this key into an object with the name under KEY_ID.
     */
    public static final String KEY_PROTO = "@P";
    public static final String SPLITTER = "/";

    public static final Log logger = Logger.getLogger(JMM.class);
    /**
     * One formatter instance shared by every call to format.
     */
    public static final JSONFormatter formatter = new JSONFormatter();

    /**
     * JMObject field validator.
     */
    public static interface Validator {
        /**
         * @param node checked node.
         * @param field name, required to check.
         * @return true if validation passed.
         */
        boolean validate(JMObject node, String field);

        /**
         * Short message, called, if validation fails.
         * @param field required to check.
         * @return error message.
         */
        String message(String field);
    }

    /**
     * field key mast be defined in JMObject.
     */
    public static final Validator REQ = new Validator() {
        @Override
        public boolean validate(JMObject node, String field) {
            return node.contains(field);
        }

        @Override
        public String message(String field) {
            return "Field " + field + " must be defined";
        }
    };

    /**
     * defined JMObject field key could have only JMValue.
     */
    public static final Validator REQ_VALUE = new Validator() {
        @Override
        public boolean validate(JMObject node, String field) {
            return node.isValue(field);
        }

        @Override
        public String message(String field) {
            return "Field " + field + " must be valid value";
        }
    };

    /**
     * Adapts json structure to JM
     */
    private static final JMAdapter jsonAdapter = new PlayNAdapter();


    /**
     * Decodes through the shared PlayNAdapter; the cast to T is unchecked, so a wrong expectation
     * only fails with a ClassCastException where the caller assigns the result.
     */
    public static <T extends JMNode> T parse(Json.Object json) {
        return (T) jsonAdapter.decode(json);
    }

    /**
     * PlayN parses the text into its own JSON object first, then the adapter decodes it and the
     * root is cast to a JM object.
     */
    public static JMObject<JMNode> parse(String json) {
        return (JMObject<JMNode>) parse(PlayN.json().parse(json));
    }

    /**
     * Parse multiline properties text, without extended syntax. One pair a line, comments with # prefix
     *
     * @param properties text in properties format
     * @return object
     */
    public static JMObject<JMNode> parseProperties(String properties) {
        // Null input is rejected, while blank text yields an empty object.
        if (properties == null) {
            throw new IllegalArgumentException("Input properties can't be null");
        }
        JMObject<JMNode> result = new JMBasicObject<JMNode>();
        String props = properties.trim();
        if (!props.isEmpty()) {
            // Splits on LF or CRLF; only the whole text is trimmed, not keys or values, so the
            // line "a = 1" stores key "a " with value " 1".
            String[] lines = props.split("\\r?\\n");
            for (String line : lines) {
                // Lines starting with # are comments, and a line without "=" is skipped as well.
                if (!line.startsWith("#")) {
                    // The limit of 2 keeps any later "=" in the value: "url=a=b" stores key "url"
                    // with value "a=b".
                    String[] pair = line.split("=", 2);
                    if (pair.length > 1) {
                        result.put(pair[0], pair[1]);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Fast object fields validation
     *
     * @param v      validator
     * @param cfg    checkable map
     * @param fields list of field names to check
     */
    public static void validate(Validator v, JMObject<JMNode> cfg, String... fields) {
        // Fields are checked in the given order and the first failure throws, e.g. validate(REQ,
        // cfg, "w", "h") with "w" absent throws "Field w must be defined" without checking "h".
        for (String f : fields) {
            if (!v.validate(cfg, f)) {
                throw new IllegalArgumentException(v.message(f));
            }
        }
    }

    /**
     * Recursively merge JMObject into another. The same fields would be replaced.
     * If src contains custom (replacing) field (suffix :replace), this field will replace destination.
     * Otherwise src fields will by merged to dest.
     * @param o1 dest map
     * @param o2 src mmap
     * @return merge result
     */
    public static JMObject<JMNode> merge(JMObject<JMNode> o1, JMObject<JMNode> o2) {
        // Each source node is passed through copy() before it is put into o1; o1 itself is
        // modified in place and is also the return value.
        for (String f : o2.fields()) {
            JMNode node = o2.get(f).copy();
            String key = f;
            boolean isReplace = false;
            // A ":replace" suffix names the destination key and turns off recursion:
            // "style:replace" puts the source value under "style" as is, dropping the old object
            // or array.
            if (f.endsWith(":replace")) {
                key = f.substring(0, f.length() - ":replace".length());
                isReplace = true;
            }
            if (!o1.contains(key)) {
                o1.put(key, node);
            } else {
                JMNode n = o1.get(key);
                switch (n.nodeType()) {
                    case OBJECT:
                        // A type mismatch is only logged. Without :replace, toObject is then
                        // called on the source node, which throws IllegalArgumentException for a
                        // non-object and applies the source's prototype when it has one.
                        if (!node.nodeType().isObject()) {
                            logger.warn("Try to merge object with not object, key: " + key);
                        }
                        if (!isReplace) {
                            // The recursive merge writes into the existing destination object and
                            // returns it, so the put below stores that same object back under key.
                            node = merge((JMObject<JMNode>) n, toObject(node));
                        }
                        o1.put(key, node);
                        break;

                    case ARRAY:
                        // Here a non-array source without :replace reaches the cast to JMArray,
                        // which throws ClassCastException.
                        if (!node.nodeType().isArray()) {
                            logger.warn("Try to merge array with not array, key: " + key);
                        }
                        if (!isReplace) {
                            // Arrays are patched element by element by the array overload, not
                            // concatenated or replaced.
                            node = merge((JMArray<JMNode>) n, (JMArray<JMNode>) node);
                        }
                        o1.put(key, node);
                        break;

                    // Plain values, nulls and custom nodes in o1 are simply overwritten by the
                    // source node.
                    default:
                        o1.put(key, node);
                }
            }
        }
        return o1;
    }

    /**
     * Patches source array
     * @param o1 source array
     * @param o2 patch array
     * @return result of patch
     */
    public static JMArray<JMNode> merge(JMArray<JMNode> o1, JMArray<JMNode> o2) {
        // Maps each "id" value to its current index in o1; every removal, append and move below
        // adjusts it, so later patch elements resolve ids against the array as already patched.
        Map<String, Integer> idMap = new HashMap<String, Integer>();
        final String SERVICE_FIELD_ID = "id";
        final String SERVICE_FIELD_INDEX = "#index";
        final String SERVICE_FIELD_BEFORE_ID = "#before-id";
        final String SERVICE_FIELD_AFTER_ID = "#after-id";
        final String SERVICE_FIELD_TO_INDEX = "#to-index";
        final String SERVICE_FIELD_REPLACE_ID = "replace-id";
        final String SERVICE_FIELD_REMOVE_ID = "#remove-id";
        final String SERVICE_FIELD_REMOVE_INDEX = "#remove-index";

        //index map source elements by identifiers
        int i;
        // Only object elements with a value under "id" are indexed; if two share an id, the later
        // index wins.
        for (i = 0; i < o1.size(); i++) {
            if (o1.isObject(i)) {
                JMObject<JMNode> obj = (JMObject<JMNode>) o1.get(i);
                if (obj.isValue(SERVICE_FIELD_ID)) {
                    idMap.put(obj.getString(SERVICE_FIELD_ID), i);
                }
            }
        }
        // Patch elements are applied one at a time in order, and each sees the effects of the ones
        // before it.
        for (i = 0; i < o2.size(); i++) {
            switch (o2.get(i).nodeType()) {
                case OBJECT:
                    JMObject<JMNode> obj = (JMObject<JMNode>) o2.get(i);
                    Integer targetIndex;
                    //check remove request
                    int indexToDelete = -1;
                    // A removal request is checked first. "#remove-id" is resolved through the id
                    // map, and "#remove-index" is read only when "#remove-id" is absent. An
                    // unknown "#remove-id" removes nothing, and the element then goes on as an
                    // ordinary patch.
                    if (obj.isValue(SERVICE_FIELD_REMOVE_ID)) {
                        String idToDelete = obj.getString(SERVICE_FIELD_REMOVE_ID, null);
                        if (idToDelete != null && idMap.containsKey(idToDelete)) {
                            indexToDelete = idMap.get(idToDelete);
                        }
                    } else if (obj.isValue(SERVICE_FIELD_REMOVE_INDEX)) {
                        indexToDelete = obj.getInt(SERVICE_FIELD_REMOVE_INDEX, -1);
                    }

                    // After the removal, ids above the removed slot shift down by one: removing
                    // index 1 from [a,b,c] moves c from 2 to 1.
                    if (indexToDelete >= 0) {
                        o1.remove(indexToDelete);
                        // Iterates over a sorted copy of the keys so entries can be rewritten
                        // inside the loop.
                        for (String id : new TreeSet<String>(idMap.keySet())) {
                            if (idMap.get(id) > indexToDelete) {
                                idMap.put(id, idMap.get(id) - 1);
                            }
                        }
                        // Leaves the switch, so a removal element is never merged, appended or
                        // moved.
                        break;
                    }
                    int modifiedIndex = -1;
                    // An element targets an existing entry when it gives "#index" or an "id"
                    // already in the map; otherwise it is appended.
                    if (obj.isValue(SERVICE_FIELD_INDEX) || idMap.containsKey(obj.getString(SERVICE_FIELD_ID, null))) {
                        // "#index" wins over "id": getInt falls back to -1 when it is absent, and
                        // only then is the id looked up.
                        targetIndex = obj.getInt(SERVICE_FIELD_INDEX, -1);
                        if (targetIndex < 0)
                            targetIndex = idMap.get(obj.getString(SERVICE_FIELD_ID));
                        // Only an object at the target position is merged into; modifiedIndex
                        // records where the element lives for the move step below.
                        if (o1.isObject(targetIndex)) {
                            //element found by index or identifer, modify it
                            modifiedIndex = targetIndex;
                            JMObject<JMNode> existingObj = (JMObject<JMNode>) o1.get(targetIndex);
                            // If the existing entry already has an id, "replace-id" re-keys its
                            // map entry to the new name at the same index; if it had none, the
                            // patch's "id" is registered for it.
                            if (existingObj.isValue(SERVICE_FIELD_ID)) {
                                //already obtained id, change if required
                                if (obj.getString(SERVICE_FIELD_REPLACE_ID, null) != null) {
                                    idMap.remove(existingObj.getString(SERVICE_FIELD_ID));
                                    idMap.put(obj.getString(SERVICE_FIELD_REPLACE_ID), targetIndex);
                                }
                            } else if (obj.isValue(SERVICE_FIELD_ID)) {
                                idMap.put(obj.getString(SERVICE_FIELD_ID), targetIndex);
                            }
                            // The patch element's fields are merged recursively into the existing
                            // object, with the same :replace rules as any object merge.
                            merge(existingObj, obj);
                        }

                    } else {
                        //adding a new object to tail
                        if (obj.isValue(SERVICE_FIELD_ID)) {
                            // The new element's id maps to the old size, which is the index add
                            // gives it.
                            idMap.put(obj.getString(SERVICE_FIELD_ID), o1.size());
                        }
                        modifiedIndex = o1.size();
                        // The patch object itself is appended, not a copy.
                        o1.add(obj);
                    }

                    //check move index
                    int moveToIndex = obj.getInt(SERVICE_FIELD_TO_INDEX, -1);
                    // Move targets are tried in the order "#to-index", then "#before-id", then
                    // "#after-id". The id-based targets are read from the map while the element
                    // still sits in its slot, and are decremented when past it because the element
                    // is removed before it is reinserted.
                    if (moveToIndex < 0) {
                        String id = obj.getString(SERVICE_FIELD_BEFORE_ID, null);
                        if (idMap.containsKey(id)) {
                            moveToIndex = idMap.get(id);
                            if (moveToIndex > modifiedIndex) moveToIndex--;
                        }
                    }
                    // Example: with [a,b,c] and {id:"a", "#after-id":"c"}, c is at 2, so the
                    // target is 3, and since 3 > 0 it drops to 2; a leaves 0 and is inserted at 2,
                    // giving [b,c,a].
                    if (moveToIndex < 0) {
                        String id = obj.getString(SERVICE_FIELD_AFTER_ID, null);
                        if (idMap.containsKey(id)) {
                            moveToIndex = idMap.get(id) + 1;
                            if (moveToIndex > modifiedIndex) moveToIndex--;
                        }
                    }
                    // A target equal to the size is rejected. Id-based targets past the moved
                    // element were already shifted back by one above.
                    if (moveToIndex >= 0 && moveToIndex < o1.size() && moveToIndex != modifiedIndex) {
                        // Ids between the old and new positions shift one step toward the vacated
                        // slot. Moving forward from 0 to 2 decrements the ids at 1..2, and moving
                        // back from 2 to 0 increments the ids at 0..1. The moved element's own id
                        // then takes moveToIndex.
                        boolean moveForward = moveToIndex > modifiedIndex;
                        String modifiedId = null;
                        int changeStrart = moveForward ? modifiedIndex + 1 : moveToIndex;
                        int changeEnd = moveForward ? moveToIndex : modifiedIndex - 1;
                        for (String id : new TreeSet<String>(idMap.keySet())) {
                            int indexOfId = idMap.get(id);
                            if (indexOfId == modifiedIndex) {
                                //the modified element
                                modifiedId = id;
                            } else if (indexOfId >= changeStrart && indexOfId <= changeEnd) {
                                idMap.put(id, moveForward ? indexOfId - 1 : indexOfId + 1);
                            }
                        }
                        if (modifiedId != null) {
                            //move identifier
                            idMap.put(modifiedId, moveToIndex);
                        }
                        // Removing before inserting is why targets past the element were
                        // decremented: after removal the list is one shorter and every index above
                        // modifiedIndex has dropped by one.
                        JMNode toInsert = o1.get(modifiedIndex);
                        o1.remove(modifiedIndex);
                        o1.add(moveToIndex, toInsert);
                    }
                    break;

                // Nested arrays in the patch are never matched to existing entries; a copy is
                // always appended.
                case ARRAY:
                    o1.add(o2.get(i).copy());
                    break;

                // Plain values, nulls and custom nodes overwrite by the patch's own position i,
                // not by id, or are appended past the end: patching [1,2,3] with [9] gives
                // [9,2,3].
                case VALUE:
                case NULL:
                case CUSTOM:
                    if (i < o1.size()) {
                        o1.set(i, o2.get(i).copy());
                    } else {
                        o1.add(o2.get(i).copy());
                    }
                    break;
            }
        }
        return o1;
    }

    /**
     * Fill array by defaults from JMArray. Not JM value (array, object or null)
     * would be ignored.
     *
     * @param cfg   config, either JMArray
     * @param proto default values array prototype.
     * @return filled array.
     */
    public static boolean[] array(JMNode cfg, boolean[] proto) {
        // Writes converted elements into proto in place and returns the same array. Only the first
        // min(proto.length, cfg size) slots change, so {false,false,false} filled from [true]
        // becomes {true,false,false}. A null reference or JM null leaves proto untouched, and any
        // other non-array node makes toArray throw.
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            int len = Math.min(proto.length, arr.size());
            for (int i = 0; i < len; i++) {
                proto[i] = arr.getValue(i).asBoolean(proto[i]);
            }
        }
        return proto;
    }

    /**
     * Fill array by defaults from JMArray. Not JM value (array, object or null)
     * would be ignored.
     *
     * @param cfg   config, either JMArray
     * @param proto default values array prototype.
     * @return filled array.
     */
    public static short[] array(JMNode cfg, short[] proto) {
        // Same fill rule as the boolean overload, using asShort with the current slot passed as
        // the default argument.
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            int len = Math.min(proto.length, arr.size());
            for (int i = 0; i < len; i++) {
                proto[i] = arr.getValue(i).asShort(proto[i]);
            }
        }
        return proto;
    }

    /**
     * Fill array by defaults from JMArray. Not JM value (array, object or null)
     * would be ignored.
     *
     * @param cfg   config, either JMArray
     * @param proto default values array prototype.
     * @return filled array.
     */
    public static int[] array(JMNode cfg, int[] proto) {
        // Same fill rule: proto {5,5,5} filled from [1,2] becomes {1,2,5}, the third slot keeping
        // its value because the config is shorter.
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            int len = Math.min(proto.length, arr.size());
            for (int i = 0; i < len; i++) {
                proto[i] = arr.getValue(i).asInt(proto[i]);
            }
        }
        return proto;
    }

    /**
     * Fill array by defaults from JMArray. Not JM value (array, object or null)
     * would be ignored.
     *
     * @param cfg   config, either JMArray
     * @param proto default values array prototype.
     * @return filled array.
     */
    public static float[] array(JMNode cfg, float[] proto) {
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            int len = Math.min(proto.length, arr.size());
            for (int i = 0; i < len; i++) {
                proto[i] = arr.getValue(i).asFloat(proto[i]);
            }
        }
        return proto;
    }

    /**
     * Fill array by defaults from JMArray. Not JM value (array, object or null)
     * would be ignored.
     *
     * @param cfg   config, either JMArray
     * @param proto default values array prototype.
     * @return filled array.
     */
    public static long[] array(JMNode cfg, long[] proto) {
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            int len = Math.min(proto.length, arr.size());
            for (int i = 0; i < len; i++) {
                proto[i] = arr.getValue(i).asLong(proto[i]);
            }
        }
        return proto;
    }

    /**
     * Fill array by defaults from JMArray. Not JM value (array, object or null)
     * would be ignored.
     *
     * @param cfg   config, either JMArray
     * @param proto default values array prototype.
     * @return filled array.
     */
    public static String[] array(JMNode cfg, String[] proto) {
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            int len = Math.min(proto.length, arr.size());
            for (int i = 0; i < len; i++) {
                // Same fill rule, reading each element with asText and passing the current slot as
                // the default.
                proto[i] = arr.getValue(i).asText(proto[i]);
            }
        }
        return proto;
    }

    /**
     * Sizes the prototype to the config array so every element is converted; null or JM null
     * yields an empty array rather than null.
     */
    public static short[] shortArray(JMNode cfg) {
        return cfg == null || cfg.nodeType().isNull() ? new short[0] : array(cfg, new short[toArray(cfg).size()]);
    }

    public static int[] intArray(JMNode cfg) {
        return cfg == null || cfg.nodeType().isNull() ? new int[0] : array(cfg, new int[toArray(cfg).size()]);
    }

    public static long[] longArray(JMNode cfg) {
        return cfg == null || cfg.nodeType().isNull() ? new long[0] : array(cfg, new long[toArray(cfg).size()]);
    }

    public static float[] floatArray(JMNode cfg) {
        return cfg == null || cfg.nodeType().isNull() ? new float[0] : array(cfg, new float[toArray(cfg).size()]);
    }

    /**
     * The new array's slots start as null, so null is the default argument given to each asText
     * call.
     */
    public static String[] stringArray(JMNode cfg) {
        return cfg == null || cfg.nodeType().isNull() ? new String[0] : array(cfg, new String[toArray(cfg).size()]);
    }

    /**
     * Appends one entry per config element to the caller's collection and returns that same
     * collection, keeping anything it already held; null is the default argument to each
     * conversion.
     */
    public static <T extends Collection<Short>> T shortCollection(JMNode cfg, T proto) {
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            for (int i = 0; i < arr.size(); i++) {
                proto.add(arr.getValue(i).asShort(null));
            }
        }
        return proto;
    }

    public static <T extends Collection<Integer>> T intCollection(JMNode cfg, T proto) {
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            for (int i = 0; i < arr.size(); i++) {
                proto.add(arr.getValue(i).asInt(null));
            }
        }
        return proto;
    }

    public static <T extends Collection<Long>> T longCollection(JMNode cfg, T proto) {
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            for (int i = 0; i < arr.size(); i++) {
                proto.add(arr.getValue(i).asLong(null));
            }
        }
        return proto;
    }

    public static <T extends Collection<Float>> T floatCollection(JMNode cfg, T proto) {
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            for (int i = 0; i < arr.size(); i++) {
                proto.add(arr.getValue(i).asFloat(null));
            }
        }
        return proto;
    }

    /**
     * Same as the numeric collection readers, reading each element with asText.
     */
    public static <T extends Collection<String>> T stringCollection(JMNode cfg, T proto) {
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = toArray(cfg);
            for (int i = 0; i < arr.size(); i++) {
                proto.add(arr.getValue(i).asText(null));
            }
        }
        return proto;
    }

    /**
     * Matches the trimmed text upper-cased with Locale.ROOT, so " top " selects TOP whatever the
     * default locale is; null text or a name the enum lacks returns def.
     */
    public static <T extends Enum> T enumVal(JMValue val, Class<T> clazz, T def) {
        String txt = val.asText();
        if (txt != null) {
            try {
                def = (T) Enum.valueOf(clazz, txt.trim().toUpperCase(java.util.Locale.ROOT));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return def;
    }

    /**
     * Null is reported as type NULL, so null and any non-array node both end in
     * IllegalArgumentException naming the given type; the cast to T is unchecked.
     */
    public static <T extends JMArray> T toArray(JMNode node) {
        JMNode.Type type = node == null ? JMNode.Type.NULL : node.nodeType();
        if (type.isValue()) {
        }
        if (!type.isArray())
            throw new IllegalArgumentException("Wait for array, " + type + " given");
        return (T) node;
    }

    /**
     * Presents input as Hash: if node is JMObject casts it and applies its prototype.
     * Otherwise throws IllegalArgumentException.
     *
     * @param node input node.
     * @return input as object.
     */
    public static JMObject<JMNode> toObject(JMNode node) {
        // Prototypes are applied by default.
        return toObject(node, true);
    }

    /**
     * Presents input as Hash: if node is JMObject casts it and, if usePrototypes is set, applies its prototype.
     * Otherwise throws IllegalArgumentException.
     *
     * @param node input node.
     * @return input as object.
     */
    public static JMObject<JMNode> toObject(JMNode node, boolean usePrototypes) {
        // Null becomes type NULL and is rejected like any other non-object. When usePrototypes is
        // set and the object has "@P", the prototype processor's result is returned in place of
        // the input.
        JMNode.Type type = node == null ? JMNode.Type.NULL : node.nodeType();
        if (!type.isObject())
            throw new IllegalArgumentException("Wait for object, " + type + " given: " + node);
        JMObject<JMNode> res = (JMObject<JMNode>) node;
        if (usePrototypes && res != null) {
            JMNode prototype = res.get(KEY_PROTO);
            if (prototype != null) {
                res = proceedProto(prototype, res);
            }
        }
        return res;
    }

    /**
     * Shared by every caller of toObject; null until first use, or after
     * setPrototypeProcessor(null).
     */
    private static PrototypeProcessor prototypeProcessor;

    public static void setPrototypeProcessor(PrototypeProcessor processor) {
        prototypeProcessor = processor;
    }

    public static PrototypeProcessor getPrototypeProcessor() {
        // Installs DefaultPrototypeProcessor's instance on first use if none was set, so a
        // processor must be set before the first prototype lookup to take effect from the start.
        if (prototypeProcessor == null) {
            setPrototypeProcessor(DefaultPrototypeProcessor.getInstance());
        }
        return prototypeProcessor;
    }

    private static JMObject<JMNode> proceedProto(JMNode prototype, JMObject<JMNode> target) {
        return getPrototypeProcessor().proceedProto(prototype, target);
    }

    /**
     * Pre-order depth-first: a node is visited before its children, and children are walked only
     * when the node is Iterable. A STOP from any descendant ends iteration over its siblings and
     * is passed up, so the whole walk unwinds. Otherwise the node's own visit result is returned,
     * and that result does not stop the walk from descending into its children.
     */
    public static Visitor.Result walk(JMNode src, Visitor<JMNode> visitor) {
        Visitor.Result v = visitor.visit(src);
        if (src instanceof Iterable) {
            Iterable<JMNode> isrc = (Iterable<JMNode>) src;
            for (JMNode item : isrc) {
                if (walk(item, visitor) == Visitor.Result.STOP) {
                    v = Visitor.Result.STOP;
                    break;
                }
            }
        }
        return v;
    }

    /**
     * Null or JM null gives null. An array [16, 9] gives 16/9, about 1.78, via point2D, and [4]
     * throws because the missing y defaults to 0. A number is used as is, and the text "auto" in
     * any case calls calcAuto with null. Any other value or node type throws
     * IllegalArgumentException.
     */
    public static Float ratio(JMNode cfg, Converter<Void, Float> calcAuto) {
        Float f = null;
        if (!JMHelper.isNull(cfg)) {
            if (JMHelper.isArray(cfg)) {
                IPoint2D point = point2D(cfg);
                if (point.x() <= 0 || point.y() <= 0) {
                    throw new IllegalArgumentException("ratio param array must contain greater than zero values, " + point + " given");
                }
                f = point.x() / point.y();
            } else if (JMHelper.isValue(cfg)) {
                JMValue ratio = (JMValue) cfg;
                switch (ratio.valueType()) {
                    case NUMBER:
                        f = ratio.asFloat();
                        break;
                    default:
                        if ("auto".equalsIgnoreCase(ratio.asText())) {
                            f = calcAuto.convert(null);
                        } else {
                            throw new IllegalArgumentException("Invalid aspect ratio value, can be null, Float or 'auto'");
                        }
                }
            } else {
                throw new IllegalArgumentException("ratio param must be value, " + cfg.nodeType() + " given");
            }
        }
        return f;
    }

    /**
     * Tries to convert JMNode to Point2D. If JMNode is simple Number - it is scalar for points x and y
     *
     * @param cfg   configuration
     * @param proto prototype
     * @return point 2D
     */
    public static IPoint2D point2D(JMNode cfg, IPoint2D proto) {
        // A scalar fills both axes, so 2 gives (2, 2); an array supplies x and y with 0 for
        // missing entries, so [3] gives (3, 0); null leaves proto unchanged. The point returned by
        // proto.set is the result.
        if (!JMHelper.isNull(cfg)) {
            if (JMHelper.isValue(cfg)) {
                float xy = ((JMValue) cfg).asFloat(0f);
                proto = proto.set(xy, xy);
            } else {
                JMArray arr = toArray(cfg);
                proto = proto.set(arr.getFloat(0, 0f), arr.getFloat(1, 0f));
            }
        }
        return proto;
    }

    /**
     * Tries to convert JMNode to Point3D. If input is simple Number - it is scalar for points x, y and z
     *
     * @param cfg   configuration
     * @param proto prototype
     * @return point 3D
     */
    public static IPoint3D point3D(JMNode cfg, IPoint3D proto) {
        // Same rules in three axes: 2 gives (2, 2, 2), and [1, 2] gives (1, 2, 0).
        if (!JMHelper.isNull(cfg)) {
            if (JMHelper.isValue(cfg)) {
                float xyz = ((JMValue) cfg).asFloat(0f);
                proto = proto.set(xyz, xyz, xyz);
            } else {
                JMArray arr = toArray(cfg);
                proto = proto.set(arr.getFloat(0, 0f), arr.getFloat(1, 0f), arr.getFloat(2, 0f));
            }
        }
        return proto;
    }

    /**
     * Starts from a new Point3D, so a null config yields that fresh point.
     */
    public static IPoint3D point3D(JMNode cfg) {
        return point3D(cfg, new Point3D());
    }

    public static IPoint2D point2D(JMNode cfg) {
        return point2D(cfg, new Point2D());
    }

    /**
     * Absent text falls back to def; any other text is parsed by WebColor.
     */
    public static int webColor(JMValue val, int def) {
        String txt = val.asText();
        return txt == null ? def : WebColor.parse(txt);
    }

    /**
     * Same matching rules as enumVal, with def returned for unknown names.
     */
    public static VPos vpos(JMValue val, VPos def) {
        return enumVal(val, VPos.class, def);
    }

    public static HPos hpos(JMValue val, HPos def) {
        return enumVal(val, HPos.class, def);
    }

    /**
     * An object config is applied onto proto through setup, after prototype resolution. Any other
     * node is read as a value whose text names a format in Resources, and proto is then discarded.
     */
    public static TextFormat textFormat(JMNode cfg, TextFormat proto) {
        if (JMHelper.isObject(cfg))
            proto.setup(toObject(cfg));
        else
            proto = Resources.textFormat(((JMValue) cfg).asText());
        return proto;
    }

    public static TextFormat textFormat(JMNode cfg) {
        // A value node is taken as a resource name; anything else is set up on a fresh TextFormat
        // by the overload above.
        return JMHelper.isValue(cfg) ? Resources.textFormat(((JMValue) cfg).asText()) : textFormat(cfg, new TextFormat());
    }

    public static JMArray jmNode(IPoint2D point) {
        // Builds a two-number array with integral coordinates stored as ints: (3, 2.5) gives [3,
        // 2.5], where 3 is a JMInt.
        return new JMNumberArray(jmNumber(point.x()), jmNumber(point.y()));
    }

    public static JMNumber jmNumber(Number num) {
        // Integral values become JMInt, so 3.0 gives JMInt 3 while 2.5 goes through
        // JMNumber.valueOf. A long outside int range fails the test, because intValue narrows it
        // while floatValue keeps its magnitude.
        return num.floatValue() == num.intValue() ? new JMInt(num.intValue()) : JMNumber.valueOf(num);
    }

    public static float str2float(String str, float deflt) {
        // Trims before parsing, so " 2.5 " gives 2.5; null or unparsable text returns deflt, since
        // every exception is swallowed.
        try {
            deflt = Float.parseFloat(str.trim());
        } catch (Exception ignore) {
        }
        return deflt;
    }

    public static int str2int(String str, int deflt) {
        // Same rule for ints, so "4.2" or "0x10" returns deflt.
        try {
            deflt = Integer.parseInt(str.trim());
        } catch (Exception ignore) {
        }
        return deflt;
    }

    public static String format(JMNode jmNode) {
        return formatter.format(jmNode);
    }

    /**
     * Recursively converts PlayN JSON structures into JM nodes: decode classifies the input,
     * object fields and array slots are read through type checks on their container, and scalars
     * go through decodeValue and decodeNum.
     */
    public static class PlayNAdapter implements JMAdapter<Object> {
        /**
         * Optional handler that may turn text into expression values; while it is null, every
         * string stays literal text.
         */
        JMAdapter.ExpressionHandler<Object> exHandler;

        static JMNode.Type nodeType(Object node) {
            // Anything that is not null and that PlayN does not report as an object or array is
            // treated as a scalar value.
            return node == null ? JMNode.Type.NULL
                    : (PlayN.json().isObject(node) ? JMNode.Type.OBJECT
                    : (PlayN.json().isArray(node) ? JMNode.Type.ARRAY : JMNode.Type.VALUE));
        }

        static JMValue.Type valueType(Object node) {
            // Numbers and Booleans are recognized by Java type; every other non-null object counts
            // as text.
            return node == null ? JMValue.Type.NULL
                    : (node instanceof Number ? JMValue.Type.NUMBER
                    : (node instanceof Boolean ? JMValue.Type.BOOL : JMValue.Type.TEXT));
        }

        public void setExpressionHandler(ExpressionHandler<Object> handler) {
            exHandler = handler;
        }

        @Override
        public Object encode(JMNode root) {
            return null;
        }

        protected JMNode decodeObject(Json.Object obj, String field) {
            // Type checks run in the order null, object, array, boolean, number, string. Numbers
            // are read as double, so object fields always take the floating branch of decodeNum. A
            // string under "@P" becomes {"#ID": name} rather than text, and toObject later hands
            // that object to the prototype processor.
            return obj.isNull(field) ? JMNull.NULL
                    : (obj.isObject(field) ? decode(obj.getObject(field))
                    : (obj.isArray(field) ? decode(obj.getArray(field))
                    : (obj.isBoolean(field) ? decode(obj.getBoolean(field))
                    : (obj.isNumber(field) ? decode(obj.getDouble(field)) : (field.equals(KEY_PROTO) ? new JMBasicObject<JMNode>(KEY_ID, JMText.valueOf(obj.getString(field))) : decode(obj.getString(field)))))));
        }

        protected JMNode decodeArray(Json.Array obj, int idx) {
            // Same checks for array slots, but numbers come from getNumber, so their runtime type
            // picks the JMInt, JMLong or floating branch of decodeNum; "@P" has no special meaning
            // here.
            return obj.isNull(idx) ? JMNull.NULL
                    : (obj.isObject(idx) ? decode(obj.getObject(idx))
                    : (obj.isArray(idx) ? decode(obj.getArray(idx))
                    : (obj.isBoolean(idx) ? decode(obj.getBoolean(idx))
                    : (obj.isNumber(idx) ? decode(obj.getNumber(idx)) : decode(obj.getString(idx))))));
        }

        @Override
        public JMNode decode(Object root) {
            final JMNode.Type type = nodeType(root);
            JMNode node;
            switch (type) {
                case OBJECT:
                    JMBasicObject<JMNode> object = new JMBasicObject<JMNode>();
                    node = object;
                    final Json.Object jso = (Json.Object) root;
                    for (String field : jso.keys()) {
                        //skip fields prefixed with "-"
                        if (field.startsWith("-")) continue;
                        object.put(field, decodeObject(jso, field));
                    }
                    break;

                case ARRAY:
                    JMArray<JMNode> arr = new JMBasicArray<JMNode>();
                    final Json.Array jsa = (Json.Array) root;
                    for (int i = 0; i < jsa.length(); i++) {
                        arr.add(decodeArray(jsa, i));
                    }
                    node = arr;
                    break;

                case VALUE:
                    node = decodeValue(root);
                    break;

                default:
                    // Only a null root reaches here, since nodeType maps every other input to
                    // OBJECT, ARRAY or VALUE.
                    node = JMNull.NULL;
                    break;
            }
            return node;
        }

        private JMValue decodeValue(Object node) {
            JMValue.Type type = valueType(node);
            JMValue value;
            switch (type) {
                case NUMBER:
                    value = decodeNum((Number) node);
                    break;

                case BOOL:
                    value = new JMBool((Boolean) node);
                    break;

                case TEXT:
                    // The expression handler gets the first claim on text, and whatever it parses
                    // is cast to JMValue.
                    value = exHandler != null && exHandler.isExpression(node) ?
                            (JMValue) exHandler.parse(node) : JMText.valueOf(node);
                    break;

                default:
                    value = JMNull.NULL;
            }
            return value;
        }

        private JMNumber decodeNum(Number node) {
            JMNumber number;
            // Float and Double go through JMNumber.valueOf; other Number subclasses, such as Short
            // or BigDecimal, throw IllegalArgumentException.
            if (node instanceof Float || node instanceof Double) {
                number = JMNumber.valueOf(node);
            } else if (node instanceof Integer) {
                number = new JMInt((Integer) node);
            } else if (node instanceof Long) {
                number = new JMLong((Long) node);
            } else {
                throw new IllegalArgumentException("Not numeric node " + node);
            }
            return number;
        }
    }

    /**
     * Visitor for walk that groups every object carrying text under "#ID" by that id and never
     * stops the walk. found is reset only by init, so reusing an instance without init adds to the
     * previous result.
     */
    public static class ProtoCollector implements Visitor.Collector<JMNode, ProtoData> {
        ProtoData found;

        @Override
        public void init() {
            found = null;
        }

        @Override
        public Visitor.Result visit(JMNode item) {
            Visitor.Result result;
            // Non-objects and objects without "#ID" are passed over, but the walk still descends
            // into them.
            if (!JMHelper.isObject(item)) {
                result = Visitor.Result.CONTINUE;
            } else {
                JMObject<JMNode> o = (JMObject<JMNode>) item;
                String key = o.getString(KEY_ID, null);
                if (key != null) {
                    if (found == null) {
                        found = new ProtoData();
                    }
                    found.add(key, o);
                }
                result = Visitor.Result.CONTINUE;
            }
            return result;
        }

        @Override
        public ProtoData getResult() {
            // When nothing was found, the shared EMPTY instance is returned.
            return found == null ? ProtoData.EMPTY : found;
        }
    }

    /**
     * Multimap from id to objects in the order they were added; the map is created on the first
     * add.
     */
    public static class ProtoData {

        static final ProtoData EMPTY = new ProtoData();
        Map<String, List<JMObject<JMNode>>> map;

        public void add(String id, JMObject<JMNode> item) {
            if (map == null) {
                map = new HashMap<String, List<JMObject<JMNode>>>();
            }
            List<JMObject<JMNode>> list = map.get(id);
            if (list == null) {
                list = new ArrayList<JMObject<JMNode>>();
                map.put(id, list);
            }
            list.add(item);
        }

        /**
         * Unknown ids, and instances that never had add called, yield an immutable empty list; for
         * a known id the internal list itself is returned.
         */
        public List<JMObject<JMNode>> elements(String id) {
            List<JMObject<JMNode>> list;
            if (map == null) {
                list = Collections.emptyList();
            } else {
                list = map.get(id);
                if (list == null) {
                    list = Collections.emptyList();
                }
            }
            return list;
        }
    }
}
