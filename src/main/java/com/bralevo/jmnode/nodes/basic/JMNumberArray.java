package com.bralevo.jmnode.nodes.basic;

import java.util.Collection;

/**
 * Array of numeric nodes, built from plain numbers.
 */
public class JMNumberArray<N extends Number> extends JMBasicArray<JMNumber> {

    public JMNumberArray() {
    }

    /**
     * JMNumber arguments pick this overload over N..., so the nodes are added as they are.
     */
    public JMNumberArray(JMNumber... values) {
        super(values);
    }

    public JMNumberArray(N... values) {
        for (N val : values) {
            add(val);
        }
    }

    public JMNumberArray(Collection<N> values) {
        for (N val : values) {
            add(val);
        }
    }

    /**
     * Primitive arrays cannot be passed as N..., so int[] and float[] need their own constructors.
     */
    public JMNumberArray(int[] values) {
        for (int val : values) {
            add(val);
        }
    }

    public JMNumberArray(float[] values) {
        for (float val : values) {
            add(val);
        }
    }
}
