package com.bralevo.jmnode;

/**
 * Node of a JSON-like tree: an object, an array, a value or the null node.
 */
public interface JMNode {

    /**
     * CUSTOM has no isX helper; test it with nodeType() == CUSTOM.
     */
    enum Type {
        OBJECT, ARRAY, VALUE, NULL, CUSTOM;

        public boolean isObject() {
            return this == OBJECT;
        }

        public boolean isArray() {
            return this == ARRAY;
        }

        public boolean isValue() {
            return this == VALUE;
        }

        public boolean isNull() {
            return this == NULL;
        }
    }

    Type nodeType();

    /**
     * JMNull returns itself rather than a new node.
     */
    JMNode copy();
}
