package com.bralevo.jmnode.formatters;

import com.bralevo.jmnode.JMNode;

/**
 * Renders a node tree, starting at its root, as a string.
 */
public interface JMFormatter {
    String format(JMNode root);
}
