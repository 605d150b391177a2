package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.spine.Bone;
import com.bralevo.ngm.uicore.spine.Slot;

/**
 * An attachment made of points in its bone's space (x, y pairs).
 */
public abstract class VertexAttachment extends Attachment {

    public interface CFG extends Attachment.CFG {
        String VERTICES = "vertices";
    }

    /**
     * Empty until set, so computeWorldVertices writes nothing.
     */
    protected float[] vertices = new float[0];

    public VertexAttachment(String name) {
        super(name);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.isArray(CFG.VERTICES)) vertices = floats(config, CFG.VERTICES);
    }

    public float[] getVertices() {
        return vertices;
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }

    /** The points moved to the world by the slot's bone, into out (x, y pairs from offset). */
    public void computeWorldVertices(Slot slot, float[] out, int offset) {
        // out must hold offset plus vertices.length floats.
        Bone bone = slot.getBone();
        float a = bone.getA(), b = bone.getB(), c = bone.getC(), d = bone.getD();
        float x = bone.getWorldX(), y = bone.getWorldY();
        // The i + 1 bound drops a trailing odd value: 5 numbers give 2 points.
        for (int i = 0; i + 1 < vertices.length; i += 2) {
            float vx = vertices[i], vy = vertices[i + 1];
            out[offset + i] = a * vx + b * vy + x;
            out[offset + i + 1] = c * vx + d * vy + y;
        }
    }

    /** The numbers of an array field of the config. */
    static float[] floats(JMObject<JMNode> config, String field) {
        // Callers check that the field is an array first.
        JMArray<JMNode> array = config.get(field);
        float[] values = new float[array.size()];
        for (int i = 0; i < values.length; i++) values[i] = array.getFloat(i);
        return values;
    }
}
