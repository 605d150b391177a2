/*
 * Scales how each sprite particle is painted by the ratio of the panel's current width to a
 * configured base width, pivoting on the centre of the particle's texture. setup reads the base
 * size, and onPrepare registers a listener on the panel's size property that recomputes the shared
 * scale field whenever the size changes. beforePaint saves the G2D state and applies that scale,
 * and afterPaint restores it, so each beforePaint must be paired with an afterPaint.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticles;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.log.Logger;

public class ScaleUpdateController extends UpdateController.Stub {

    public interface CFG extends UpdateController.Stub.CFG {

        String BASE_SIZE = "base-size";
    }

    /**
     * Starts at 1, so painting stays unscaled until the size property is invalidated while a base
     * size is set.
     */
    private float scale = 1;

    // base size needed to calculate scale based on width changes of SpriteParticles
    private IPoint2D baseSize;

    /**
     * Scratch buffer reused on every beforePaint, so painting allocates nothing for the texture
     * size.
     */
    private Point2D tmpTexSize = new Point2D();

    public ScaleUpdateController() {
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        // Without this key baseSize stays null, the listener never updates scale, and particles
        // paint at scale 1.
        if (config.contains(CFG.BASE_SIZE)) {
            JMNode cfg = config.get(CFG.BASE_SIZE);
            setBaseSize(JMM.point2D(cfg));
        } else {
            Logger.warn("No base size specified, currently it's equal to 0,0");
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        cfg.put(CFG.BASE_SIZE, JMM.jmNode(getBaseSize()));
        return cfg;
    }

    public IPoint2D getBaseSize() {
        return baseSize;
    }

    public void setBaseSize(IPoint2D baseSize) {
        this.baseSize = baseSize;
    }

    @Override
    public void onPrepare(SpriteParticles spriteParticles) {
        // watch when sprite particles size property changed to calculate scale
        spriteParticles.sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                if (baseSize != null) {
                    // Assumes the size property is a Point2DProperty. Only widths are compared,
                    // for example base width 400 and panel width 800 give a uniform scale of 2.
                    // Under float division a zero base width gives an infinite or NaN scale.
                    Point2DProperty p = (Point2DProperty) observable;
                    scale = p.x() / baseSize.x();
                }
            }
        });
    }

    @Override
    public void beforePaint(G2D g2d, SpriteParticle spriteParticle) {
        // scale relative to center
        spriteParticle.getTexture().getSize(tmpTexSize);
        // The pivot is the current position plus half the texture size. A particle at (100, 50)
        // with a 20x10 texture scales around (110, 55). The state is saved first so that
        // afterPaint can undo this transform.
        g2d.save().transform().scale(scale, scale, spriteParticle.getCurrentX() + tmpTexSize.x() / 2, spriteParticle.getCurrentY() + tmpTexSize.y() / 2);
    }

    @Override
    public void afterPaint(G2D g2d, SpriteParticle spriteParticle) {
        // Pops the state pushed in beforePaint, so the scale does not carry over to the next
        // particle.
        g2d.restore();
    }
}
