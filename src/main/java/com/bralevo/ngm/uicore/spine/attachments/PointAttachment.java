package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * A point with a direction (degrees) in its bone's space.
 */
public class PointAttachment extends Attachment {

    public interface CFG extends Attachment.CFG {
        String X = "x", Y = "y", ROTATION = "rotation";
    }

    private float x, y, rotation;

    public PointAttachment(String name) {
        super(name);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // Each value falls back to the current one, so all start at 0 and a missing field leaves
        // its value unchanged.
        x = config.getFloat(CFG.X, x);
        y = config.getFloat(CFG.Y, y);
        rotation = config.getFloat(CFG.ROTATION, rotation);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRotation() {
        return rotation;
    }
}
