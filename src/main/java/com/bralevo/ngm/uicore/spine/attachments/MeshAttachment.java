package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ui.Color;

/**
 * An image (slice) laid over triangles of points in its bone's space; uvs give each point's place
 * in the image (0..1).
 */
public class MeshAttachment extends VertexAttachment {

    public interface CFG extends VertexAttachment.CFG {
        String PATH = "path", UVS = "uvs", TRIANGLES = "triangles", HULL = "hull", WIDTH = "width",
                HEIGHT = "height", COLOR = "color";
    }

    private Slice slice;
    private String path;
    private float[] uvs = new float[0];
    private short[] triangles = new short[0];
    private int hullLength;
    private float width, height;
    private int color = Color.WHITE;

    public MeshAttachment(String name) {
        super(name);
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        path = config.getString(CFG.PATH, path);
        // Fields missing from the config keep their current values; uvs and triangles are replaced
        // only when the field is an array.
        if (config.isArray(CFG.UVS)) uvs = floats(config, CFG.UVS);
        if (config.isArray(CFG.TRIANGLES)) {
            JMArray<JMNode> t = config.get(CFG.TRIANGLES);
            triangles = new short[t.size()];
            // Indexes are narrowed to short, so they must stay within 32767.
            for (int i = 0; i < triangles.length; i++) triangles[i] = (short) (int) t.getInt(i);
        }
        // The hull is given as a count of points and kept as a count of floats (x, y pairs): hull
        // 4 gives 8.
        hullLength = config.getInt(CFG.HULL, hullLength) * 2;
        width = config.getFloat(CFG.WIDTH, width);
        height = config.getFloat(CFG.HEIGHT, height);
        // Hex text as read by SkeletonColors.parse; without the field the colour stays as it was
        // (white at first).
        if (config.contains(CFG.COLOR)) color = SkeletonColors.parse(config.getString(CFG.COLOR));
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

    /**
     * The arrays themselves are returned, so changing them changes the attachment.
     */
    public float[] getUVs() {
        return uvs;
    }

    public short[] getTriangles() {
        return triangles;
    }

    public int getHullLength() {
        return hullLength;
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
