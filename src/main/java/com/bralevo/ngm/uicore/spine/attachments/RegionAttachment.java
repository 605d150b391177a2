package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.spine.Bone;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;

/**
 * An image (slice) centred at (x, y) of its bone's space, rotated (degrees) and scaled.
 */
public class RegionAttachment extends Attachment {

    public interface CFG extends Attachment.CFG {
        String PATH = "path", X = "x", Y = "y", ROTATION = "rotation", SCALE_X = "scaleX",
                SCALE_Y = "scaleY", WIDTH = "width", HEIGHT = "height", COLOR = "color";
    }

    private Slice slice;
    private String path;
    /**
     * Scale defaults to 1, so a config without scale keeps the image at its width and height.
     */
    private float x, y, rotation, scaleX = 1, scaleY = 1, width, height;
    private int color = Color.WHITE;

    public RegionAttachment(String name) {
        super(name);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        path = config.getString(CFG.PATH, path);
        x = config.getFloat(CFG.X, x);
        y = config.getFloat(CFG.Y, y);
        rotation = config.getFloat(CFG.ROTATION, rotation);
        scaleX = config.getFloat(CFG.SCALE_X, scaleX);
        scaleY = config.getFloat(CFG.SCALE_Y, scaleY);
        width = config.getFloat(CFG.WIDTH, width);
        height = config.getFloat(CFG.HEIGHT, height);
        if (config.contains(CFG.COLOR)) color = SkeletonColors.parse(config.getString(CFG.COLOR));
    }

    /**
     * The corners of the image in the world (x, y pairs: bottom left, top left, top right, bottom
     * right of the unflipped image), by the bone's world transform.
     */
    public void computeWorldVertices(Bone bone, float[] out) {
        // out must hold at least 8 floats; only the first 8 are written.
        float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
        // Half sizes after scaling: width 100 at scaleX 0.5 gives hw 25, so the corners lie at -25
        // and 25 around the centre.
        float hw = width * scaleX / 2, hh = height * scaleY / 2;
        // Corners before rotation, in the order the method doc gives.
        float[] local = {-hw, -hh, -hw, hh, hw, hh, hw, -hh};
        float a = bone.getA(), b = bone.getB(), c = bone.getC(), d = bone.getD();
        for (int i = 0; i < 8; i += 2) {
            // Each corner is rotated by the attachment's rotation, then moved by its offset (x, y)
            // in the bone's space.
            float lx = x + local[i] * cos - local[i + 1] * sin;
            float ly = y + local[i] * sin + local[i + 1] * cos;
            // Then the bone's transform takes the point into the world, as in
            // VertexAttachment.computeWorldVertices.
            out[i] = a * lx + b * ly + bone.getWorldX();
            out[i + 1] = c * lx + d * ly + bone.getWorldY();
        }
    }

    public Slice getSlice() {
        return slice;
    }

    public void setSlice(Slice slice) {
        this.slice = slice;
    }

    public String getPath() {
        return path;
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

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getColor() {
        return color;
    }
}
