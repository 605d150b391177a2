/*
 * Maps animation types to the animation entry a symbol plays for each, with null for any type
 * missing from the map. Each entry carries an animation id and optional front and hide flags.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import java.util.Map;

public class SymbolAnimations {

    public enum Type {
        WIN, SUBSTITUTE, SPECIAL, FEATURE, EXTRA_FEATURE, REEL_STOP
    }

    private int symbolId;
    private Map<Type, Entry> definition;

    public SymbolAnimations(int symbolId, Map<Type, Entry> definition) {
        this.symbolId = symbolId;
        this.definition = definition;
    }

    public int getSymbolId() {
        return symbolId;
    }

    public Entry get(Type type) {
        return definition.get(type);
    }

    public String getId(Type type) {
        // A missing type yields null here instead of a NullPointerException.
        return get(type) != null ? get(type).getId() : null;
    }

    //***************************************************
    // ANIMATION ENTRY
    //***************************************************

    public static class Entry {
        private String id;
        private boolean front;
        /**
         * Boxed, so it stays null when the one-argument constructor is used and callers can tell
         * an unset flag from false; front defaults to false instead.
         */
        private Boolean hideSymbol;

        public Entry(String id) {
            this.id = id;
        }

        public Entry(String id, boolean front, Boolean hideSymbol) {
            this(id);
            this.front = front;
            this.hideSymbol = hideSymbol;
        }

        public String getId() {
            return id;
        }

        public Boolean isFront() {
            return front;
        }

        public Boolean isHideSymbol() {
            return hideSymbol;
        }
    }
}
