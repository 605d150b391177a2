/*
 * Defines a key-value string store, with a batch for grouped writes that takes effect through
 * commit, and a Type enum naming its local and session kinds by lowercase ids.
 */
package com.bralevo.ngm.uicore.utils.storage;

import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface Storage {

    public interface Batch {

        void setItem(String key, String value);

        void removeItem(String key);

        void commit();

    }

    Iterable<String> keys();

    String getItem(String key);

    void setItem(String key, String value);

    void removeItem(String key);

    void clear();

    boolean isPersisted();

    Batch startBatch();

    public enum Type {

        LOCAL, SESSION;

        public String getId() {
            return id;
        }

        /**
         * Matches the id exactly against each lowercase constant name, so "local" finds LOCAL
         * while "Local" or null falls back to def.
         */
        public static Type parse(String id, Type def) {
            for (Type type : values()) {
                if (type.getId().equals(id)) {
                    return type;
                }
            }
            return def;
        }

        private String id = name().toLowerCase();

    }

}
