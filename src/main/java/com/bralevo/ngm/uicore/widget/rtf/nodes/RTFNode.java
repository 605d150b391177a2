/*
 * Base of the RTF node tree. Each node holds optional params, its own style, a merged style, a
 * parent link and a child list allocated on first add. setup reads params and style from a config
 * object, and mergeStyle builds the effective style by filtering the parent's merged style and
 * overlaying the node's own. getConfig serializes the node and its subtree back into a config
 * object, and createRenderBox produces the layout box.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Styles;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.IStyleProperty;
import com.bralevo.ngm.uicore.styles.properties.MergeMode;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.utils.Filter;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class RTFNode implements ConfigurableResource {
    
    /**
     * These filters choose which parent style properties a node takes when merging: all of them,
     * only INHERIT ones, or everything except TRANSIENT ones.
     */
    protected static final Filter<IStyleProperty> filterAll = new Filter<IStyleProperty>() {
        public boolean accept(IStyleProperty item) {
            return true;
        }
    };

    protected static final Filter<IStyleProperty> filterInheritOnly = new Filter<IStyleProperty>() {
        public boolean accept(IStyleProperty item) {
            return item.getMergeMode() == MergeMode.INHERIT;
        }
    };

    protected static final Filter<IStyleProperty> filterNoTransient = new Filter<IStyleProperty>() {
        public boolean accept(IStyleProperty item) {
            return item.getMergeMode() != MergeMode.TRANSIENT;
        }
    };

    private List<RTFNode> children;
    /**
     * Lets the child list stay unallocated until the first addChildren.
     */
    private boolean hasChildren;
    /**
     * Assigned by mergeStyle and null until then.
     */
    private Style mergedStyle;
    private JMObject<JMNode> params;
    private RTFNode parent;
    private Style style;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Params are taken only when the entry is an object. A style given as text is parsed into
        // the node's style, a style given as an object configures it, and other kinds are ignored.
        if (cfg.isObject(CFG.PARAMS)) {
            setParams(JMM.toObject(cfg.get(CFG.PARAMS)));
        }
        if (cfg.contains(CFG.STYLE)) {
            final JMNode styleCfg = cfg.get(CFG.STYLE);
            switch (styleCfg.nodeType()) {
                case VALUE:
                    Styles.getStyleParser().parse(getStyle(), JMHelper.asValue(styleCfg).asText(""));
                    break;
                case OBJECT:
                    getStyle().setup(JMM.toObject(styleCfg));
                    break;
            }
        }
    }

    public boolean isLeaf() {
        return true;
    }

    public RTFNode getParent() {
        return parent;
    }

    protected void setParent(RTFNode parent) {
        this.parent = parent;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    /**
     * Also sets the child's parent link, which the child's lazily created style uses to find its
     * parent style.
     */
    public void addChildren(RTFNode child) {
        if (!hasChildren()) {
            children = new ArrayList<RTFNode>();
            hasChildren = true;
        }
        children.add(child);
        child.setParent(this);
    }

    /**
     * Returns the live list, or an immutable empty list if no child was ever added.
     */
    public List<RTFNode> getChildren() {
        return hasChildren() ? children : Collections.<RTFNode>emptyList();
    }

    public boolean hasParams() {
        return params != null;
    }

    public JMObject<JMNode> getParams() {
        // Returns JMNull.NULL instead of null, which getConfig filters out with
        // JMHelper.isNotNull.
        return hasParams() ? params : JMNull.NULL;
    }

    public void setParams(JMObject<JMNode> config) {
        params = config;
    }

    public boolean hasStyle() {
        return style != null;
    }

    public boolean hasMergedStyle() {
        return mergedStyle != null;
    }

    /**
     * The style is created on first access, and its getParent reads the node's current parent on
     * every call, so reparenting changes the style chain.
     */
    public Style getStyle() {
        if(style == null) {
            style = new Style() {
                @Override
                public Style getParent() {
                    final RTFNode nodeParent = RTFNode.this.getParent();
                    return nodeParent == null ? null : nodeParent.getStyle();
                }
            };
        }
        return style;
    }

    public void setStyle(Style config) {
        style = config;
    }

    public void setParam(String key, JMNode value) {
        if (!hasParams()) {
            params = new JMBasicObject<JMNode>();
        }
        params.put(key, value);
    }

    public void setParam(String key, String value) {
        setParam(key, JMText.valueOf(value));
    }

    public Style getMergedStyle() {
        if (mergedStyle == null) {
        }
        return mergedStyle;
    }

    protected void setMergedStyle(Style style) {
        mergedStyle = style;
    }

    /**
     * With a parent, the new style starts from the parent's properties that pass
     * getStyleMergeFilter and merges this node's own style on top; without one, it is built from
     * the node's style. Both paths call getStyle, which creates the style if it is missing, so
     * hasStyle is true afterwards.
     */
    public void mergeStyle(Style parent) {
        final Style style;
        if (parent != null) {
            style = new Style(parent, getStyleMergeFilter());
            style.merge(getStyle());
        } else {
            style = new Style(getStyle());
        }
        setMergedStyle(style);
    }

    /**
     * The default passes only INHERIT properties; text nodes widen this.
     */
    protected Filter<IStyleProperty> getStyleMergeFilter() {
        return filterInheritOnly;
    }

    public Box createRenderBox() {
        return new Box(this);
    }

    /**
     * Returns an empty string when the node has no params.
     */
    public String getParam(String key) {
        if (!hasParams()) {
            return "";
        }
        final JMObject<JMNode> params = getParams();
        return params.getValue(key).asText();
    }

    /**
     * Writes the simple class name, the params, the style and merged style as text, and the
     * children recursively under content; style entries appear only once those styles exist.
     */
    public JMObject<JMNode> getConfig() {
        final JMObject<JMNode> cfg = new JMBasicObject<JMNode>();
        final JMObject<JMNode> params = getParams();
        cfg.put("class", Reflection.simpleName(this));
        if (JMHelper.isNotNull(params)) {
            cfg.put(CFG.PARAMS, params);
        }
        if (hasStyle()) {
            cfg.put(CFG.STYLE, getStyle().toString());
        }
        if (hasMergedStyle()) {
            cfg.put("merged-style", getMergedStyle().toString());
        }
        final List<RTFNode> childList = getChildren();
        if (!childList.isEmpty()) {
            final JMArray<JMNode> content = new JMBasicArray<JMNode>();
            cfg.put("content", content);
            for (RTFNode child : childList) {
                content.add(child.getConfig());
            }
        }
        return cfg;
    }

    /**
     * Prints the node and then its children depth first, wrapping each non-empty child list in
     * braces.
     */
    public static void print(RTFNode node) {
        System.out.println(node.toString());
        final List<RTFNode> childList = node.getChildren();
        if (childList != null && !childList.isEmpty()) {
            System.out.println("children: {");
            for (RTFNode child : childList) {
                print(child);
            }
            System.out.println("}");
        }
    }

    public interface CFG {
        String PARAMS = "params";
        String STYLE = "style";
    }
}
