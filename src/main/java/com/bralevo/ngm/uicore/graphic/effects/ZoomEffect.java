/*
 * Zooms the drawing by keeping x and y scale factors and rebuilding the inherited transform as a
 * pure scale whenever they are set.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class ZoomEffect extends TransformEffect {

    public static interface CFG extends TransformEffect.CFG {
        static final String SCALE = "scale";
    }

    /**
     * Scale factors, with 1 meaning unscaled; deltaScale adds to them, so 1 plus 0.5 gives 1.5.
     */
    private float sx = 1, sy = 1;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.TRANSFORM)) {
        }
        // Only a value node is read; other node types are ignored without a log entry.
        if (cfg.contains(CFG.SCALE)) {
            JMNode scfg = cfg.get(CFG.SCALE);
            switch(scfg.nodeType()) {
                case VALUE:
                    setScale(JMHelper.asValue(scfg).asFloat().floatValue());
                    break;
                default: break;
            }
        }
    }

    public void deltaScale(float delta) {
        deltaScale(delta, delta);
    }

    public void deltaScale(float dsx, float dsy) {
        setScale(getScaleX()+dsx, getScaleY()+dsy);
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float sx, float sy) {
        this.sx = sx;
        this.sy = sy;
        invalidateTransform();
    }

    public float getScaleX() {
        return sx;
    }

    public float getScaleY() {
        return sy;
    }

    /**
     * Resets to identity first, so the transform holds only this scale; the change also
     * invalidates the effect through the observable transform.
     */
    protected void invalidateTransform() {
        getTransform().setIdentity().scale(sx, sy);
    }

}
