/*
 * Places a widget on a skeleton slot. setup reads the name, widget and local pos, size, scale and
 * rotation from a config node, updateOffset turns those into a local offset, and
 * updateWorldVertices maps that offset through the slot bone's world transform into worldX and
 * worldY. The setters only store values, so updateOffset must run after any geometry change and
 * updateWorldVertices after that, or the world point is computed from stale values.
 */
package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.spine.Bone;
import com.bralevo.ngm.uicore.spine.Slot;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.MathUtils;

public class WidgetAttachment extends Attachment {
    private float x, y;
    private float width, height;
    private float scaleX = 1f, scaleY = 1f;
    private float rotation;
    private float offsetX, offsetY;
    /**
     * offsetX and offsetY are cached by updateOffset; worldX and worldY are written only by
     * updateWorldVertices and stay 0 until it runs.
     */
    private float worldX, worldY;

    private Widget widget;

    public interface CFG extends Attachment.CFG {
        String WIDGET = "widget";

        String POS = "pos";
        String SIZE = "size";
        String SCALE = "scale";
        String ROTATION = "rotation";
    }

    public WidgetAttachment() {
    }

    public WidgetAttachment(String name) {
        super(name);
    }


    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        if (config.contains(CFG.WIDGET)) {
            setWidget(Widgets.createAndSetupWidget(JMM.toObject(config.get(CFG.WIDGET))));
        }

        // One Point2D is reused for every read and reset first to (0,0), or (1,1) for scale,
        // before each call to JMM.point2D.
        Point2D tmpPoint = new Point2D();
        if (config.contains(CFG.POS)) {
            setPos(JMM.point2D(config.get(CFG.POS), tmpPoint.set(0f, 0f)));
        }

        if (config.contains(CFG.SIZE)) {
            setSize(JMM.point2D(config.get(CFG.SIZE), tmpPoint.set(0f, 0f)));
        }

        if (config.contains(CFG.SCALE)) {
            setScale(JMM.point2D(config.get(CFG.SCALE), tmpPoint.set(1f, 1f)));
        }

        if (config.contains(CFG.ROTATION)) {
            setRotation(config.getFloat(CFG.ROTATION, 0f));
        }

        // Runs even when no geometry key is present, so the offset always matches the values held
        // after setup.
        updateOffset();
    }

    public void setWidget(Widget value) {
        widget = value;
    }

    public Widget getWidget() {
        return widget;
    }

    public void setPos(float x, float y) {
        setX(x);
        setY(y);
    }

    public void setPos(IPoint2D pos) {
        setPos(pos.x(), pos.y());
    }

    public float getX() {
        return x;
    }

    public void setX(float value) {
        x = value;
    }

    public float getY() {
        return y;
    }

    public void setY(float value) {
        y = value;
    }

    public void setSize(float w, float h) {
        setWidth(w);
        setHeight(h);
    }

    public void setSize(IPoint2D size) {
        setSize(size.x(), size.y());
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    public void setScale(float sx, float sy) {
        setScaleX(sx);
        setScaleY(sy);
    }

    public void setScale(IPoint2D scale) {
        setScale(scale.x(), scale.y());
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float value) {
        scaleX = value;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float value) {
        scaleY = value;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float value) {
        rotation = value;
    }

    public float getWorldX() {
        return worldX;
    }

    public float getWorldY() {
        return worldY;
    }

    /**
     * Applies the bone's 2x2 matrix and world position to the cached offset; with a=d=1, b=c=0,
     * the bone at (10,20) and offset (-5,3), the world point is (5,23).
     */
    public void updateWorldVertices(Slot slot) {
        Bone bone = slot.getBone();
        float x = bone.getWorldX(), y = bone.getWorldY();
        float a = bone.getA(), b = bone.getB(), c = bone.getC(), d = bone.getD();

        worldX = offsetX * a + offsetY * b + x;
        worldY = offsetX * c + offsetY * d + y;
    }

    /**
     * Takes the point at minus half width and plus half height, scales it, rotates it by rotation
     * degrees and adds (x,y). With width 4, height 2, scale 1 and pos (0,0), rotation 0 gives
     * (-2,1) and rotation 90 gives (-1,-2).
     */
    public void updateOffset() {
        float rotation = getRotation();
        float height = this.height / 2f;
        // These locals shadow the fields and hold the half extents, with the half width negated.
        float width = -this.width / 2f;

        width *= scaleX;
        height *= scaleY;

        float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);

        offsetX = width * cos + x - height * sin;
        offsetY = height * cos + y + width * sin;
    }


}
