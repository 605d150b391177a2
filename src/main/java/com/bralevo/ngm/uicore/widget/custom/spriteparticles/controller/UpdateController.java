/*
 * Defines the hooks a sprite-particle update controller receives: preparation with the
 * SpriteParticles panel, calls before and after each particle update, and calls before and after
 * each particle is painted with a G2D. Stub implements every hook as a no-op, so subclasses
 * override only what they need. Its getConfig emits the controller's type name, and subclasses
 * such as ScaleUpdateController call it and then add their own keys.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.Particles;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticles;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface UpdateController extends Configurable<JMObject<JMNode>> {
    public static abstract class Stub implements UpdateController {

        interface CFG {

            /**
             * Configuration key under which the controller's type name is written.
             */
            String TYPE = "type";
        }

        @Override
        public void onPrepare(SpriteParticles spriteParticles) {
        }

        @Override
        public void beforeUpdate(SpriteParticle spriteParticle) {
        }

        @Override
        public void afterUpdate(SpriteParticle spriteParticle) {
        }

        @Override
        public void beforePaint(G2D g2d, SpriteParticle spriteParticle) {
        }

        @Override
        public void afterPaint(G2D g2d, SpriteParticle spriteParticle) {
        }

        @Override
        public void setup(JMObject<JMNode> config) {
        }

        @Override
        public JMObject<JMNode> getConfig() {
            JMBasicObject<JMNode> cfg = new JMBasicObject<JMNode>();
            // Resolved from the runtime class, so each subclass serialises under its own type
            // name, not the Stub's.
            String type = Particles.particleUpdateControllerType(getClass());
            cfg.put(UpdateController.Stub.CFG.TYPE, type);
            return cfg;
        }
    }

    void onPrepare(SpriteParticles spriteParticles);

    void beforeUpdate(SpriteParticle spriteParticle);

    void afterUpdate(SpriteParticle spriteParticle);

    /**
     * An implementation that changes g2d state here, as ScaleUpdateController does with save, must
     * undo it in afterPaint.
     */
    void beforePaint(G2D g2d, SpriteParticle spriteParticle);

    void afterPaint(G2D g2d, SpriteParticle spriteParticle);

    JMObject<JMNode> getConfig();

}
