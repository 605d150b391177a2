/*
 * Container node whose children come from the config's content array: object entries are built by
 * the RTF nodes factory and plain values become text nodes. Style merging and render-box creation
 * both recurse into the children in order. Each parent's merged style is set before its children
 * merge against it, and the box tree mirrors the node tree.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.RTFModule;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;

import java.util.List;

public class RTFBlockNode extends RTFNode {

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.CONTENT)) {
            // content is cast to an array without a check; entries that are neither objects nor
            // values are skipped.
            final JMArray<JMNode> content = (JMArray<JMNode>) cfg.get(CFG.CONTENT);
            for (JMNode item : content) {
                switch(item.nodeType()) {
                    case OBJECT:
                        final JMObject<JMNode> ocfg = JMM.toObject(item);
                        addChildren(RTFModule.getNodesFactory().createAndSetupResource(ocfg));
                        break;
                    // A bare value becomes an appendable RTFTextNode holding its text as is,
                    // whereas a text node's own content config goes through Resources.getText.
                    case VALUE:
                        final RTFTextNode node = new RTFTextNode();
                        node.setText(JMHelper.asValue(item).asText());
                        addChildren(node);
                        break;
                }
            }
        }
    }

    @Override
    public void mergeStyle(Style parent) {
        // super stores this node's merged style first, so every child merges against it.
        super.mergeStyle(parent);
        if(hasChildren()) {
            for (RTFNode child : getChildren()) {
                child.mergeStyle(getMergedStyle());
            }
        }
    }

    @Override
    public Box createRenderBox() {
        // Child boxes are appended under this node's box in child order.
        final Box myBox = super.createRenderBox();

        final List<RTFNode> children = getChildren();
        if (!children.isEmpty()) {
            for (RTFNode child : children) {
                myBox.addChildren(child.createRenderBox());
            }
        }

        return myBox;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public String toString() {
        return "Block {" +
                "params:" + getParams() +
                '}';
    }

    public interface CFG extends RTFNode.CFG {
        String CONTENT = "content";
    }
}
