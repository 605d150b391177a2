package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * A curve on its bone (cubic Bezier points), optionally closed; lengths are those of its curves.
 */
public class PathAttachment extends VertexAttachment {

    public interface CFG extends VertexAttachment.CFG {
        String CLOSED = "closed", CONSTANT_SPEED = "constantSpeed", LENGTHS = "lengths";
    }

    /**
     * Open and constant speed unless the config says otherwise.
     */
    private boolean closed, constantSpeed = true;
    private float[] lengths = new float[0];

    public PathAttachment(String name) {
        super(name);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        closed = config.getBoolean(CFG.CLOSED, closed);
        constantSpeed = config.getBoolean(CFG.CONSTANT_SPEED, constantSpeed);
        // Stays empty when the config has no lengths array.
        if (config.isArray(CFG.LENGTHS)) lengths = floats(config, CFG.LENGTHS);
    }

    public boolean getClosed() {
        return closed;
    }

    public boolean getConstantSpeed() {
        return constantSpeed;
    }

    public float[] getLengths() {
        return lengths;
    }
}
