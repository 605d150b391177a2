package com.bralevo.jmnode.nodes.basic;

import java.util.Collection;

/**
 * Array of text nodes, built from plain strings.
 */
public class JMStringArray extends JMBasicArray<JMText> {

    public JMStringArray() {
    }

    /**
     * Strings are added in the collection's iteration order.
     */
    public JMStringArray(Collection<String> values) {
        for (String val : values) {
            add(val);
        }
    }
}
