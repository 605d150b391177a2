package com.bralevo.ngm.uicore.utils.parsing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * DOMNode view of a jsoup node. Only elements and text nodes are shown; comments and data nodes
 * are left out.
 */
class JSoupNode implements DOMNode {

    private final Node node;

    /**
     * Private: instances come only from wrap, so each is an element or a text node.
     */
    private JSoupNode(Node node) {
        this.node = node;
    }

    /** Wraps the element and text nodes of the list, in order. */
    static List<DOMNode> wrap(List<? extends Node> nodes) {
        List<DOMNode> result = new ArrayList<>(nodes.size());
        for (Node n : nodes) {
            // Comments, data and other node kinds match neither check and are dropped, so the
            // result may be shorter than the input.
            if (n instanceof org.jsoup.nodes.Element) {
                result.add(new ElementNode((org.jsoup.nodes.Element) n));
            } else if (n instanceof TextNode) {
                result.add(new TextNodeView((TextNode) n));
            }
        }
        return result;
    }

    /** Tag name of an element, "#text" for text. */
    @Override
    public String getName() {
        return node.nodeName();
    }

    @Override
    public boolean isElement() {
        return node instanceof org.jsoup.nodes.Element;
    }

    @Override
    public List<? extends Attribute> getAttributes() {
        return Collections.emptyList();
    }

    @Override
    public boolean hasChildren() {
        // Counts every child node, comments included, so this can be true while getChildren
        // returns an empty list.
        return node.childNodeSize() > 0;
    }

    @Override
    public List<? extends DOMNode> getChildren() {
        // New wrappers on every call; two wrappers of the same node are not the same object.
        return wrap(node.childNodes());
    }

    private static final class ElementNode extends JSoupNode implements Element {

        private final org.jsoup.nodes.Element element;

        ElementNode(org.jsoup.nodes.Element element) {
            super(element);
            this.element = element;
        }

        @Override
        public boolean isBlock() {
            return element.isBlock();
        }

        @Override
        public List<? extends Attribute> getAttributes() {
            // A new list on every call, in the element's attribute order.
            List<Attribute> result = new ArrayList<>(element.attributesSize());
            for (final org.jsoup.nodes.Attribute attr : element.attributes()) {
                result.add(new Attribute() {
                    @Override
                    public String getKey() {
                        return attr.getKey();
                    }

                    @Override
                    public String getValue() {
                        return attr.getValue();
                    }
                });
            }
            return result;
        }
    }

    private static final class TextNodeView extends JSoupNode implements Text {

        private final TextNode text;

        TextNodeView(TextNode text) {
            super(text);
            this.text = text;
        }

        /** The text as written, entities decoded and white space kept. */
        @Override
        public String getText() {
            return text.getWholeText();
        }
    }
}
