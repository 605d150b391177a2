package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

/**
 * Image in rich text: {"type": "image", "src": "slice id"}; the slice is looked up on setup.
 */
public class RTFImageNode extends RTFNode {

    /**
     * Extends RTFNode.CFG, so the base node's keys can also be reached through this interface.
     */
    public interface CFG extends RTFNode.CFG {
        String SRC = "src";
    }

    private Slice slice;

    /**
     * super.setup runs first, so the base node's settings are applied before the slice is looked
     * up.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // When src is absent the slice is left as it was, which is null on a fresh node and the
        // earlier slice on a reused one.
        if (cfg.contains(CFG.SRC)) {
            setSlice(Resources.slice(cfg.getString(CFG.SRC)));
        }
    }

    public Slice getSlice() {
        return slice;
    }

    /**
     * Accepts null, and getSlice then returns null.
     */
    public void setSlice(Slice slice) {
        this.slice = slice;
    }
}
