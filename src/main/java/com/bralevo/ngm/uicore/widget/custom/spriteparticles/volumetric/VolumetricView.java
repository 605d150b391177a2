package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;

/**
 * Area that particles are emitted from: gives emission points around the emitter position, and
 * optionally the angle that goes with each point.
 */
public interface VolumetricView {

    /** Prepares the points of the area; called when its parameters change. */
    void prepare();

    /** Next emission point for an emitter at (emitPosX, emitPosY). */
    IPoint2D obtain(float emitPosX, float emitPosY);

    void reset();

    void setAngle(float deg);

    /** Whether the last obtained point came with its own emission angle. */
    boolean hasAngle();

    /**
     * Meaningful only when hasAngle is true for the last obtained point.
     */
    float getAngle();

    /** Description of the area that setup() would read back (type and parameters). */
    JMObject<JMNode> getConfig();
}
