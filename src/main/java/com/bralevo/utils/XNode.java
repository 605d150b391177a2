/*
 * Builds and queries an in-memory XML-style tree and renders it back to indented XML text. Each
 * node holds a name, an ordered attribute map, text with an optional CDATA flag, and its children.
 * The children are kept twice: once as a flat list in insertion order and once as a map from name
 * to the nodes with that name, and addNode, setNodes and the removeNodes methods keep the two in
 * step. With ignoreCase on, which is the default, names and attribute keys are stored upper-cased
 * and lookups upper-case their argument. Slash paths such as "A/B" let digNode create intermediate
 * levels and let nodes and firstNode search through them, while renderNode walks the tree
 * recursively and passes names through a Formatter.
 */
package com.bralevo.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XNode {

    private static final long serialVersionUID = 6794947111743624043L;

    protected String name = "";
    /**
     * The name exactly as passed to setName, used when rendering; name holds the folded form used
     * as the child-map key.
     */
    protected String nameOrig = "";
    protected Map<String, String> attributes = null;
    protected Map<String, List<XNode>> elementsMap = null;
    protected List<XNode> elements = null;
    protected boolean cdata = false;
    protected StringBuffer textData = new StringBuffer("");
    protected XNode parent = null;
    /**
     * Read by setName, setAttr, attr and the path lookups at call time, so changing it after names
     * or attributes exist leaves the earlier keys in their old form.
     */
    protected boolean ignoreCase = true;

    public XNode() {
    }

    public XNode(boolean ignoreCase) {
        setIgnoreCase(ignoreCase);
    }

    public XNode(String name) {
        setName(name);
    }

    /**
     * ignoreCase is set before setName so the name is folded by the requested setting; the
     * one-argument constructor always folds, since the default is true.
     */
    public XNode(String name, boolean ignoreCase) {
        setIgnoreCase(ignoreCase);
        setName(name);
    }

    /**
     * The map is stored as given without folding its keys, while attr upper-cases its argument
     * under the default ignoreCase, so only keys that are already upper-case are found. A null
     * text leaves the empty default.
     */
    public XNode(String name, Map<String, String> attributes, String text) {
        setName(name);
        if (attributes != null) setAttrMap(attributes);
        if (text != null) setText(text);
    }


    /**
     * Maps node and attribute names to their rendered form; it is applied only at render time, to
     * the original names.
     */
    public static interface Formatter {

        String node(String node);

        String attr(String attr);

    }

    public static String xmlHeader() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public XNode setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
        return this;
    }

    public String getName(boolean orig) {
        return orig ? nameOrig : name;
    }

    public String name() {
        return getName(true);
    }

    public XNode setName(String name) {
        this.nameOrig = name;
        this.name = isIgnoreCase() ? name.toUpperCase() : name;
        return this;
    }

    /**
     * Keeps the caller's map itself, so later setAttr calls write into it; keys are not folded
     * here.
     */
    public XNode setAttrMap(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    public XNode removeAttr(String name) {
        attributes.remove(isIgnoreCase() ? name.toUpperCase() : name);
        return this;
    }

    public XNode removeAttrs() {
        attributes = null;
        return this;
    }

    public XNode setAttr(final String name, Object value) {
        // Created lazily as a LinkedHashMap so attributes render in the order they were first set;
        // replacing a value keeps its position.
        if (attributes == null) attributes = new LinkedHashMap<String, String>();
        String s = isIgnoreCase() ? name.toUpperCase() : name;
        attributes.put(s, value.toString());
        return this;
    }

    public <T> XNode setAttr(final String name, T value, Converter<T, String> toString) {
        if (attributes == null) attributes = new LinkedHashMap<String, String>();
        setAttr(name, toString.convert(value));
        return this;
    }

    public Map<String, String> attrMap() {
        return attributes;
    }

    public String attr(final String name) {
        return attributes == null ? null : attributes.get(isIgnoreCase() ? name.toUpperCase() : name);
    }

    public String attr(final String name, final String ifNull) {
        String val = attr(name);
        return val != null ? val : ifNull;
    }

    /**
     * Because haveAttr treats an empty value as absent, an attribute set to "" returns ifNull; any
     * other value that isAttrTrue does not accept, such as "no" or "on", gives false.
     */
    public Boolean attrBool(final String name, boolean ifNull) {
        return haveAttr(name) ? isAttrTrue(name) : ifNull;
    }

    /**
     * Returns null when the attribute is absent or empty and also when it does not parse, e.g.
     * "12a".
     */
    public Integer attrInt(final String name) {
        Integer integer = null;
        if (haveAttr(name)) try {
            integer = Integer.parseInt(attr(name));
        } catch (Exception e) {
            // nothing to do;
        }
        return integer;
    }

    public int attrInt(final String name, final int ifNull) {
        Integer val = attrInt(name);
        return val != null ? val : ifNull;
    }

    // a present but malformed value yields 0
    public Long attrLong(final String name) {
        Long l;
        if (!haveAttr(name)) l = null;
        else try {
            l = Long.parseLong(attr(name));
        } catch (Exception e) {
            l = 0L;
        }
        return l;
    }

    public long attrLong(final String name, final long ifNull) {
        Long val = attrLong(name);
        return val != null ? val : ifNull;
    }

    // a present but malformed value yields 0
    public Float attrFloat(final String name) {
        Float f;
        if (!haveAttr(name)) f = null;
        else try {
            f = Float.parseFloat(attr(name));
        } catch (Exception e) {
            f = 0.0f;
        }
        return f;
    }

    public float attrFloat(final String name, final float ifNull) {
        Float val = attrFloat(name);
        return val != null ? val : ifNull;
    }

    // a present but malformed value yields 0
    public Double attrDouble(final String name) {
        Double d;
        if (!haveAttr(name)) d = null;
        else try {
            d = Double.parseDouble(attr(name));
        } catch (Exception e) {
            d = 0.0d;
        }
        return d;
    }

    public double attrDouble(final String name, final double ifNull) {
        Double val = attrDouble(name);
        return val != null ? val : ifNull;
    }

    /**
     * An empty string counts as missing, which the typed getters rely on to return their null or
     * default.
     */
    public boolean haveAttr(final String name) {
        String attr = attr(name);
        return attr != null && !attr.equals("");
    }

    public boolean isAttrTrue(final String name) {
        String attr = attr(name);
        // "y", "yes" and "true" match in any case, but among numbers only the digit "1" counts;
        // "2" or "on" give false.
        return attr != null && (attr.equalsIgnoreCase("y") || attr.equalsIgnoreCase("yes") || attr.equalsIgnoreCase("true") || attr.equals("1"));
    }

    public boolean isAttrEquals(final String name, String value) {
        String attr = attr(name);
        return attr != null && attr.equalsIgnoreCase(value);
    }

    /**
     * A missing attribute passes null to parseInt, which throws, so this returns false just as it
     * does for "abc".
     */
    public boolean isAttrInt(final String name) {
        boolean isInt = false;
        try {
            Integer.parseInt(attr(name));
            isInt = true;
        } catch (Exception e) {
            //nothing to do;
        }
        return isInt;
    }


    /**
     * The flat list is rebuilt by concatenating the map's lists in its iteration order, so
     * children end up grouped by name: {A:[a1,a2], B:[b1]} gives [a1,a2,b1] whatever their earlier
     * interleaving. A null map clears both views.
     */
    public XNode setNodes(Map<String, List<XNode>> elementsMap) {
        this.elementsMap = elementsMap;
        this.elements = elementsMap == null ? null : new ArrayList<XNode>();
        if (elementsMap != null) for (List<XNode> list : elementsMap.values()) elements.addAll(list);
        return this;
    }

    public XNode addNode(XNode element) {
        if (elementsMap == null) elementsMap = new LinkedHashMap<String, List<XNode>>();
        if (nodes() == null) elements = new ArrayList<XNode>();
        // The child is keyed by its folded name, which is the same key nodes(String) computes
        // after upper-casing.
        String name = element.getName(false);
        if (!elementsMap.containsKey(name)) elementsMap.put(name, new ArrayList<XNode>());
        elementsMap.get(name).add(element);

        nodes().add(element);
        return this;
    }

    /**
     * nodeName is compared with the folded names as given, so under ignoreCase it must already be
     * upper-case to match. The flat list is replaced by a filtered copy instead of being edited in
     * place.
     */
    public XNode removeNodes(String nodeName) {
        if (elementsMap != null) elementsMap.remove(nodeName);
        if (elements != null) {
            List<XNode> newElements = new ArrayList<XNode>();
            for (XNode el : elements)
                if (!el.getName(false).equals(nodeName)) newElements.add(el);
            elements = newElements;
        }
        return this;
    }

    public XNode removeNodes() {
        elements = null;
        elementsMap = null;
        return this;
    }

    /**
     * Delegates to digNode for path handling but returns this, so calls chain on the parent; use
     * digNode to get the new child.
     */
    public XNode addNode(String nodeName, Map<String, String> attributes, String text) {
        digNode(nodeName, attributes, text);
        return this;
    }

    public XNode addNode(String nodeName, String text) {
        return addNode(nodeName, null, text);
    }


    public XNode addNode(String nodeName) {
        return addNode(nodeName, (String) null);
    }

    /**
     * Walks every path segment except the last, reusing the first existing child with each name or
     * creating an empty one, then always appends a new node for the last segment. On an empty
     * root, digNode("A/B/C") creates A, then B under A, then C under B, and returns C; a second
     * call reuses A and B and adds a second C. Under ignoreCase, multi-segment paths are
     * upper-cased before the nodes are built, so their rendered names are upper-case, while a
     * single-segment name keeps the caller's case.
     */
    public XNode digNode(String nodeName, Map<String, String> attributes, String text) {
        String[] points;
        if (isIgnoreCase()) points = nodeName.toUpperCase().split("/");
        else points = nodeName.split("/");

        XNode el;
        if (points.length > 1) {
            XNode ce = this, cep;
            for (int i = 0; i < points.length - 1; i++) {
                String point = points[i];
                cep = ce;
                ce = ce.firstNode(point);
                if (ce == null) ce = cep.digNode(point);
            }
            el = new XNode(points[points.length - 1], this.isIgnoreCase());
            // A null map or text leaves the new node without attributes and with empty text, since
            // setText ignores null.
            el.setAttrMap(attributes);
            el.setText(text);
            ce.addNode(el);
        } else {
            el = new XNode(nodeName, this.isIgnoreCase());
            el.setAttrMap(attributes);
            el.setText(text);
            this.addNode(el);
        }

        return el;
    }

    public XNode digNode(String nodeName) {
        return digNode(nodeName, (Map<String, String>) null, (String) null);
    }

    /**
     * The loop advances i twice per pass, taking a key and then its value: ("a","1","b","2") gives
     * {a=1, b=2}. The result is a HashMap, so these attributes do not render in argument order.
     */
    public static Map<String, String> toAttrMap(String... attributes) {
        if (1 == attributes.length % 2)
            throw new IllegalArgumentException("The quantity of attributs` names and values is not odd");
        Map<String, String> HashMap = new HashMap<String, String>();
        for (int i = 0; i < attributes.length; i++) HashMap.put(attributes[i++], attributes[i]);
        return HashMap;
    }

    public Map<String, List<XNode>> nodeMap() {
        return elementsMap;
    }

    public List<XNode> nodes() {
        return elements;
    }

    /**
     * Returns the live list from the child map, or null when there are no children or no child has
     * that name.
     */
    public List<XNode> nodes(String nodeName) {
        List<XNode> list;
        if (!haveNodes()) list = null;
        else {
            if (isIgnoreCase()) nodeName = nodeName.toUpperCase();
            if (nodeName.indexOf('/') == -1) list = elementsMap.get(nodeName);
            else {
                List<String> points = StrUtils.split(nodeName, "/");
                list = nodes(points);
            }
        }
        return list;
    }

    /**
     * Collects matches from every branch: for "A/B" it gathers the B children of each A in order.
     * It returns null if the first segment matches nothing, but an empty list if A exists without
     * B. A one-segment list is looked up without folding, and an empty list throws on get(0).
     */
    public List<XNode> nodes(List<String> points) {
        List<XNode> elms;
        List<XNode> list = null;
        if (haveNodes()) {
            if (points.size() < 2) list = elementsMap == null ? null : elementsMap.get(points.get(0));
            else {
                elms = new ArrayList<XNode>();
                List<XNode> found = nodes(points.get(0));
                if (found != null) {
                    List<String> ps = points.subList(1, points.size());
                    for (XNode xf : found) {
                        List<XNode> xfound = xf.nodes(ps);
                        if (xfound != null) elms.addAll(xfound);
                    }
                    list = elms;
                }
            }
        }
        return list;
    }

    public XNode firstNode(String nodeName) {

        XNode node = null;
        if (haveNodes()) {
            // Follows only the first match at each level, so if the first A lacks a B but a later
            // A has one, firstNode("A/B") is null while nodes("A/B") is not. The nested calls
            // through nodes(String) fold each segment.
            if (nodeName.indexOf('/') != -1) {
                String[] points = nodeName.split("/");
                XNode ce = this;
                for (String point : points) {
                    ce = ce.firstNode(point);
                    if (ce == null) return node;
                }
                node = ce;
            } else {
                List<XNode> tlist = nodes(nodeName);
                if (tlist != null) node = tlist.get(0);
            }
        }
        return node;
    }

    public XNode firstNode() {
        return !haveNodes() ? null : elements.get(0);
    }

    /**
     * An empty list counts as no children, the same as null.
     */
    public boolean haveNodes() {
        return !(elements == null || elements.isEmpty());
    }

    public String firstNodeText(String nodeName) {
        XNode elm = firstNode(nodeName);
        return elm == null ? null : elm.getText();
    }

    public String getText() {
        return textData.toString();
    }

    /**
     * A null text is ignored entirely, keeping both the old text and the old CDATA flag.
     */
    public XNode setText(String _text, boolean cdata) {
        if (_text != null) {
            this.cdata = cdata;
            this.textData = new StringBuffer(prepareText(_text));
        }
        return this;
    }

    public XNode setText(String _text) {
        return setText(_text, false);
    }

    /**
     * Any '&', '<' or '>' switches to CDATA; without CDATA, renderNode writes the text as is, so
     * such characters would be emitted raw.
     */
    public XNode setTextAutoCDATA(String _text) {
        boolean cdata = false;
        for (int i = 0; i < _text.length(); i++) {
            char c = _text.charAt(i);
            if (c == '&' || c == '<' || c == '>') {
                cdata = true;
                break;
            }
        }
        return setText(_text, cdata);
    }

    /**
     * Trims both ends and drops spaces (not tabs) that follow a newline: "  a\n    b " becomes
     * "a\nb".
     */
    public static String prepareText(String str) {
        return str.trim().replaceAll("\n +", "\n");
    }


    /**
     * Singleton formatters: the private constructors leave getInstance as the only way to obtain
     * each one.
     */
    public static class AsIsFormatter implements Formatter {

        static Formatter instance = new AsIsFormatter();

        private AsIsFormatter() {
        }

        public static Formatter getInstance() {
            return instance;
        }

        @Override
        public String node(String node) {
            return node;
        }

        @Override
        public String attr(String attr) {
            return attr;
        }

    }

    public static class UpAllFormatter implements Formatter {
        static Formatter instance = new UpAllFormatter();

        private UpAllFormatter() {
        }

        public static Formatter getInstance() {
            return instance;
        }

        @Override
        public String node(String node) {
            return node.toUpperCase();
        }

        @Override
        public String attr(String attr) {
            return attr.toUpperCase();
        }

    }

    public static class UpNodesLowAttrsFormatter implements Formatter {
        static Formatter instance = new UpNodesLowAttrsFormatter();

        private UpNodesLowAttrsFormatter() {
        }

        public static Formatter getInstance() {
            return instance;
        }

        @Override
        public String node(String node) {
            return node.toUpperCase();
        }

        @Override
        public String attr(String attr) {
            return attr.toLowerCase();
        }

    }

    /**
     * When includeParent is false at level 0, the node's own tag is left out and its children are
     * indented one tab less, giving just the content. Each tag opens on a new line, indented one
     * tab per level. A node with non-empty text or a non-null child list, even an empty one, gets
     * open and close tags; otherwise it self-closes. For a root R with one child C whose text is
     * "x", toString yields "<R>\n\t<C>x</C>\n</R>" and contentAsText yields "<C>x</C>".
     */
    private static String renderNode(final XNode node, int level, boolean includeParent, Formatter dc/* decorator */) {
        final Formatter fdc = dc;
        StringBuilder sb = new StringBuilder();
        String pad = StrUtils.repeat("\t", level);
        if (!includeParent && level > 0) pad = StrUtils.repeat("\t", level - 1);

        if (level != 0 || includeParent) {
            sb.append("\n").append(pad).append("<").append(fdc.node(node.getName(true)));
            if (node.attrMap() != null) {
                sb.append(" ").append(
                        StrUtils.implode(node.attrMap(), "=", " ",
                                (new Converter.ToString<String>() {
                                    public String convert(String o) {
                                        return fdc.attr(o);
                                    }
                                }),
                                (new Converter.ToString<String>() {
                                    public String convert(String o) {
                                        return "\"" + escapeAttr(o) + "\"";
                                    }
                                }))
                );
            }
        }

        // getText never returns null, because textData starts empty and setText replaces it only
        // with non-null text, so only the length decides here.
        if ((node.getText() != null && node.getText().length() != 0) || (node.nodes() != null)) {
            if (level != 0 || includeParent) sb.append(">");
            if (node.getText() != null) {
                if (node.cdata)
                    sb.append("<![CDATA[").append(node.getText().replaceAll("]]>", " ")).append("]]>");
                else sb.append(node.getText());
            }
            if (node.nodes() != null) {
                for (XNode child : node.nodes())
                    sb.append(renderNode(child, level + 1, true, dc));
                // Puts the closing tag on its own line at this node's indentation, after the
                // children.
                sb.append("\n").append(pad);
            }
            if (level != 0 || includeParent)
                sb.append("</").append(fdc.node(node.getName(true))).append(">");
        } else if (level != 0 || includeParent)
            sb.append("/>");

        return sb.toString();
    }

    private static String escapeAttr(String value) {
        // '&' is replaced first so the ampersands of the entities added afterwards are not escaped
        // again; a null value renders as "null".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    /**
     * Always the as-is formatter, so the no-argument renderers keep the original names.
     */
    private Formatter getDecorator() {
        return AsIsFormatter.getInstance();
    }


    public String toString(Formatter dc) {
        // trim removes the newline that renderNode puts before the first tag.
        return renderNode(this, 0, true, dc).trim();
    }


    public String contentAsText(Formatter dc) {
        return renderNode(this, 0, false, dc).trim();
    }

    public String contentAsText() {
        return contentAsText(getDecorator());
    }

    @Override
    public String toString() {
        return toString(getDecorator());
    }
}
