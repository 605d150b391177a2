/*
 * Leaf node holding text whose line endings are normalized to \n on every set. The text comes from
 * the constructor or from the config's content value resolved through Resources.getText, and
 * getConfig writes it back under content. It renders as a TextBox and merges every parent style
 * property except TRANSIENT ones. Single differs only in reporting itself as not appendable.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.styles.properties.IStyleProperty;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.ngm.uicore.widget.rtf.layout.TextBox;
import com.bralevo.utils.Filter;

public class RTFTextNode extends RTFNode {
    // text content of the node
    private String text;

    public RTFTextNode() {
    }

    public RTFTextNode(String text) {
        setText(text);
    }

    public boolean isAppendable() {
        return true;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.CONTENT)) {
            final JMNode ccfg = cfg.get(CFG.CONTENT);
            // Only a value is read as content; any other node kind leaves the text unset.
            switch(ccfg.nodeType()) {
                case VALUE:
                    setText(Resources.getText(JMHelper.asValue(ccfg).asText()));
                    break;
            }
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        final JMObject<JMNode> cfg = super.getConfig();
        cfg.put(CFG.CONTENT, JMText.valueOf(getText()));
        return cfg;
    }

    @Override
    public Box createRenderBox() {
        return new TextBox(this);
    }

    @Override
    protected Filter<IStyleProperty> getStyleMergeFilter() {
        return filterNoTransient;
    }

    /**
     * "a\r\nb\rc" is stored as "a\nb\nc".
     */
    public void setText(String text) {
        this.text = normalizeEOL(text);
    }

    public String getText() {
        return text;
    }

    private static String normalizeEOL(String text) {
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    @Override
    public String toString() {
        return "Text {" + text + '}';
    }

    public interface CFG extends RTFNode.CFG {
        String CONTENT = "content";
    }

    public static class Single extends RTFTextNode {

        public Single() {}

        public Single(String text) {
            super(text);
        }

        @Override
        public boolean isAppendable() {
            return false;
        }
    }
}
