package com.bralevo.ngm.uicore.utils.parsing;

import java.util.List;

/**
 * Node of a parsed markup document: an element with attributes and children, or text (named
 * "#text").
 */
public interface DOMNode {

    String getName();

    /**
     * False for text nodes, which are named "#text".
     */
    boolean isElement();

    List<? extends Attribute> getAttributes();

    boolean hasChildren();

    List<? extends DOMNode> getChildren();

    /** Text node. */
    interface Text extends DOMNode {

        String getText();
    }

    /** Element node. */
    interface Element extends DOMNode {

        /** Whether the element is laid out as a block (as opposed to inline). */
        boolean isBlock();
    }

    /** Attribute of an element. */
    interface Attribute {

        String getKey();

        String getValue();
    }
}
