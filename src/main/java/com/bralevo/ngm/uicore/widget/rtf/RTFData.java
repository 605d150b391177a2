/*
 * Holds a tree of rich-text nodes under an RTFRootNode and builds a layout Box from it. The static
 * methods forward parser lookup, node creation, registration and parsing to RTFModule. Each parse
 * call takes a parser by type (or the default one) and returns the RTFData that parser builds.
 * createLayout prepares styles on the tree and then asks the root for its render box. getLeafs
 * walks the tree depth-first.
 */
package com.bralevo.ngm.uicore.widget.rtf;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.RTFModule;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFNode;
import com.bralevo.ngm.uicore.widget.rtf.nodes.RTFRootNode;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFParser;
import com.bralevo.utils.Configurable;

import java.util.ArrayList;
import java.util.List;

public class RTFData implements Configurable<JMObject<JMNode>> {

    public static String getDefaultParserType() {
        return RTFModule.getDefaultParserType();
    }

    public static void setDefaultParserType(String defaultParserType) {
        RTFModule.setDefaultParserType(defaultParserType);
    }

    public static RTFParser getDefaultParser() {
        return RTFModule.getParser();
    }

    public static <T extends RTFParser> T getParser(String type) {
        return RTFModule.getParser(type);
    }

    public static RTFParser getParser(JMNode cfg) {
        return RTFModule.getParser(cfg);
    }

    public static RTFNode createNode(String type) {
        return RTFModule.getNodesFactory().create(type);
    }

    public static void registerParser(String type, Class<? extends RTFParser> clazz) {
        RTFModule.registerParser(type, clazz);
    }

    public static void registerNode(String type, Class<? extends RTFNode> clazz) {
        RTFModule.registerNode(type, clazz);
    }

    public static RTFData parse(String src, String parser) {
        return RTFModule.getParser(parser).parse(src);
    }

    public static RTFData parse(JMNode src, String parser) {
        return RTFModule.getParser(parser).parse(src);
    }

    public static RTFData parse(String src) {
        return RTFModule.getParser().parse(src);
    }

    public static RTFData parse(JMNode src) {
        return RTFModule.getParser().parse(src);
    }

    /* instance */

    private RTFNode root;

    /**
     * Each instance starts with its own RTFRootNode, and setup configures that root in place
     * rather than replacing it.
     */
    public RTFData() {
        this.root = new RTFRootNode();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        getRoot().setup(cfg);
    }

    public RTFNode getRoot() {
        return root;
    }

    /**
     * mergeStyle runs on the root with null before createRenderBox, so the box is built after the
     * style pass.
     */
    public Box createLayout() {
        getRoot().mergeStyle(null);
        return root.createRenderBox();
    }

    /**
     * The list is new on each call and holds only leaves, in child order. The root is never added
     * itself, so a root without children gives an empty list.
     */
    public List<RTFNode> getLeafs() {
        ArrayList<RTFNode> list = new ArrayList<RTFNode>();
        createLeafs(root, list);
        return list;
    }

    /**
     * Recurses only into children that are not leaves. A non-leaf child with no children therefore
     * adds nothing.
     */
    private void createLeafs(RTFNode parent, List<RTFNode> list) {
        if (parent.hasChildren()) {
            for (RTFNode child : parent.getChildren()) {
                if (child.isLeaf()) {
                    list.add(child);
                } else {
                    createLeafs(child, list);
                }
            }
        }
    }
}
