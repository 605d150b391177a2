/*
 * Maps animation names to entries for one symbol id. Each entry gives an animation id, whether it
 * plays in front, and whether the symbol is hidden. Lookups by the Type enum go through the enum's
 * lowercase key, so the map must be keyed by names such as "win" or "reel_stop". Entries are
 * filled from JMNode config, given either as an object or as a plain id value.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

import java.util.Map;

public class SymbolAnimations {

    private int symbolId;
    private Map<String, Entry> definition;

    public SymbolAnimations(int symbolId, Map<String, Entry> definition) {
        this.symbolId = symbolId;
        this.definition = definition;
    }

    public int getSymbolId() {
        return symbolId;
    }

    public Entry get(Type animation) {
        return get(animation.getKey());
    }

    public Entry get(String animation) {
        return definition.get(animation);
    }

    public String getId(Type animation) {
        return getId(animation.getKey());
    }

    public String getId(String animation) {
        // Returns null when no entry exists for the name, instead of throwing.
        return get(animation) != null ? get(animation).getId() : null;
    }

    public enum Type {
        WIN,
        NON_WIN,
        SUBSTITUTE,
        SPECIAL,
        FEATURE,
        EXTRA_FEATURE,
        REEL_STOP,
        DEFAULT;

        private String key;

        Type() {
            // The key is the constant name lowercased, for example NON_WIN becomes "non_win".
            key = name().toLowerCase();
        }

        public String getKey() {
            return key;
        }
    }

    public static class Entry implements Configurable<JMNode> {

        /**
         * Neither setup nor any constructor assigns this; only setKey does.
         */
        private String key;
        private String id;
        private boolean front;
        /**
         * Boxed so it can stay null when hide_symbol is absent from the config or not passed to
         * the constructor.
         */
        private Boolean hideSymbol;

        public Entry() {
        }

        public Entry(String id) {
            this.id = id;
        }

        public Entry(String id, boolean front, Boolean hideSymbol) {
            this(id);
            this.front = front;
            this.hideSymbol = hideSymbol;
        }

        @Override
        public void setup(JMNode cfg) {
            // The object form reads id, front (false when missing) and hide_symbol (null when
            // missing). A plain value becomes the id alone and leaves front and hideSymbol
            // unchanged. Any other node shape changes nothing.
            if (JMHelper.isObject(cfg)) {
                JMObject<JMNode> cfgObj = JMHelper.asObject(cfg);
                setId(cfgObj.getString("id"));
                setFront(cfgObj.getBoolean("front", false));
                setHideSymbol(cfgObj.getBoolean("hide_symbol", null));
            } else if (JMHelper.isValue(cfg)) {
                setId(JMHelper.asValue(cfg).asText());
            }
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isFront() {
            return front;
        }

        public void setFront(boolean front) {
            this.front = front;
        }

        public Boolean isHideSymbol() {
            return hideSymbol;
        }

        public void setHideSymbol(Boolean hideSymbol) {
            this.hideSymbol = hideSymbol;
        }
    }
}
