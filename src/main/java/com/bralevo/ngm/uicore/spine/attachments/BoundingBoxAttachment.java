package com.bralevo.ngm.uicore.spine.attachments;

/**
 * A polygon on its bone, for hit tests.
 */
public class BoundingBoxAttachment extends VertexAttachment {

    /**
     * Its polygon is the vertices read by VertexAttachment.setup.
     */
    public BoundingBoxAttachment(String name) {
        super(name);
    }
}
