package com.bralevo.ngm.uicore.spine;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.spine.attachments.Attachment;
import com.bralevo.ngm.uicore.spine.attachments.BoundingBoxAttachment;
import com.bralevo.ngm.uicore.spine.attachments.RegionAttachment;
import com.bralevo.ngm.uicore.spine.graphics.G2DShapeRenderer;
import com.bralevo.ngm.uicore.spine.graphics.g2d.ShapeRenderer;
import com.bralevo.ngm.uicore.spine.widget.SkeletonWidget;

/**
 * Draws a skeleton's bones (lines with a cross at their origin), region outlines and bounding
 * boxes over it. The config turns each on or off: "bones", "regions", "boundingBoxes".
 */
public class SkeletonRendererDebug {

    private static final int BONE_COLOR = 0xFFFF0000, REGION_COLOR = 0xFF0000FF, BOX_COLOR = 0xFF00FF00;

    private boolean drawBones = true, drawRegions = true, drawBoundingBoxes = true;
    /**
     * This holds the four corners (8 floats) of a region and is shared by every draw call on this
     * instance.
     */
    private final float[] temp = new float[8];

    public void setup(JMObject<JMNode> config) {
        // Missing keys keep the current setting, so a later setup call can change some flags and
        // leave the others.
        drawBones = config.getBoolean("bones", drawBones);
        drawRegions = config.getBoolean("regions", drawRegions);
        drawBoundingBoxes = config.getBoolean("boundingBoxes", drawBoundingBoxes);
    }

    public void draw(G2D g2d, Skeleton skeleton, SkeletonWidget widget) {
        g2d.save();
        IPoint2D scale = widget.getViewport().computeScale();
        IPoint2D origin = widget.getViewport().getOrigin();
        g2d.getTransform().scale(scale.x(), scale.y()).translate(origin.x(), origin.y());
        // The shape renderer is one shared instance, so its G2D is set again on each draw.
        G2DShapeRenderer shapes = G2DShapeRenderer.getInstance();
        shapes.setG2d(g2d);
        shapes.begin(ShapeRenderer.ShapeType.LINE);
        for (Slot slot : skeleton.getDrawOrder()) {
            Attachment attachment = slot.getAttachment();
            // Because of the else-if, a slot draws at most one outline.
            if (drawRegions && attachment instanceof RegionAttachment) {
                shapes.setColor(REGION_COLOR);
                ((RegionAttachment) attachment).computeWorldVertices(slot.getBone(), temp);
                shapes.polygon(temp, 0, 8);
            } else if (drawBoundingBoxes && attachment instanceof BoundingBoxAttachment
                    && ((BoundingBoxAttachment) attachment).getVertices().length >= 6) {
                BoundingBoxAttachment box = (BoundingBoxAttachment) attachment;
                float[] world = new float[box.getVertices().length];
                box.computeWorldVertices(slot, world, 0);
                shapes.setColor(BOX_COLOR);
                shapes.polygon(world, 0, world.length);
            }
        }
        if (drawBones) {
            shapes.setColor(BONE_COLOR);
            for (Bone bone : skeleton.getBones()) {
                float x = bone.getWorldX(), y = bone.getWorldY();
                float length = bone.getData().getLength();
                // The line runs along the bone's world x axis (a, c) for its length, so bone scale
                // and rotation stretch and turn it.
                shapes.line(x, y, x + length * bone.getA(), y + length * bone.getC());
                shapes.x(x, y, 4);
            }
        }
        shapes.end();
        g2d.restore();
    }
}
