package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * A polygon on its bone that clips the slots drawn after it, up to the end slot.
 */
public class ClippingAttachment extends VertexAttachment {

    public interface CFG extends VertexAttachment.CFG {
        String END = "end";
    }

    private String endSlot;

    public ClippingAttachment(String name) {
        super(name);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // The current value is the fallback, so a config without an end field leaves it unchanged.
        endSlot = config.getString(CFG.END, endSlot);
    }

    /** Name of the last slot clipped (null: up to the last slot). */
    public String getEndSlot() {
        return endSlot;
    }
}
