/*
 * Decides whether a point counts as a hit by combining an optional shape test with an optional
 * pixel-color test on an image slice, and the invert flag reverses both tests. It can be built
 * directly or configured from a node: the slice key looks up a slice resource, hitcolor is parsed
 * as a web color and invert is read as a boolean. With neither a shape nor a slice set, every
 * point hits.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.shapes.IShape;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.Configurable;

public class HitMask implements Configurable<com.bralevo.jmnode.JMNode> {

    private Slice slice;
    private int hitColor = 0xFF000000;
    private boolean invert = false;
    private IShape shape;

    public HitMask(JMNode cfg) {
        setup(cfg);
    }

    public HitMask(IShape shape, boolean invert) {
        setShape(shape);
        setInvert(invert);
    }

    public HitMask(Slice slice, int hitColor) {
        this.slice = slice;
        this.hitColor = hitColor;
    }

    public HitMask(IShape shape) {
        this(shape, false);
    }

    public HitMask(Slice slice) {
        this(slice, 0xFF000000);
    }

    /**
     * Keys missing from the node leave the current values untouched.
     */
    @Override
    public void setup(JMNode cfg) {
        JMObject<JMNode> o = JMM.toObject(cfg);
        if (o.isValue("slice")) {
            final String sliceName = o.getString("slice");
            setSlice(Resources.slice(sliceName));
        }
        if (o.isValue("hitcolor")) {
            final String color = o.getString("hitcolor");
            setHitColor(WebColor.parse(color));
        }
        if (o.isValue("invert")) {
            setInvert(o.getBoolean("invert", false));
        }
    }

    public Slice getSlice() {
        return slice;
    }

    public void setSlice(Slice slice) {
        this.slice = slice;
    }

    public int getHitColor() {
        return hitColor;
    }

    public void setHitColor(int hitColor) {
        this.hitColor = hitColor;
    }

    public boolean isInvert() {
        return invert;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    public IShape getShape() {
        return shape;
    }

    public void setShape(IShape shape) {
        this.shape = shape;
    }

    /**
     * Coordinates are in the slice's pixel space. Fractions are truncated by the int cast only
     * after the bounds check, so -0.5 is rejected instead of landing on pixel 0.
     */
    public boolean hitTest(float x, float y) {
        // the shape check must pass before the slice is looked at
        if (shape != null && shape.contains(x, y) == invert) {
            return false;
        }
        if (slice != null) {
            if (x < 0 || y < 0 || x >= slice.width() || y >= slice.height()) {
                return false;
            }
            Integer color = slice.getRgb((int) x, (int) y);
            // A missing pixel color is a miss whatever invert says. Otherwise invert turns
            // "matches hitColor" into "differs from hitColor".
            return (color != null) && (color == hitColor) != invert;
        }

        return true;
    }
}
