package com.bralevo.ngm.uicore.resources.texts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;

/**
 * One text of the game's text bundle, kept under its id in the "texts" resource group.
 */
public class TextBundleResource implements ConfigurableResource {

    public interface CFG {
        String TEXT = "text";
    }

    private String text;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // A missing text key leaves the current text, so setup never clears a text set earlier.
        if (cfg.contains(CFG.TEXT)) {
            setText(cfg.getString(CFG.TEXT));
        }
    }

    public String getText() {
        return text;
    }

    /** The text, or def when none was set. */
    public String getText(String def) {
        // An explicit null text also falls back to def.
        return text != null ? text : def;
    }

    public void setText(String text) {
        this.text = text;
    }
}
