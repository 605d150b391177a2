/*
 * Groups sprite particle emitters with a list of forces. setup reads the "forces" array, creates
 * each force by its "type" through Particles, and parents each one to the panel. It then passes
 * the panel's own list object to every SpriteParticles child. Layout relocates the forces after
 * the children are laid out, and painting draws them after the panel's own painting. start, stop,
 * pause, resume, terminate and update are forwarded, in insertion order, to the emitters
 * registered through addSpriteParticlesEmitter.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Force;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel that holds sprite particle emitters and the forces shared between them.
 */
public class SpriteParticlesPanel extends Panel {

    /**
     * This interface contains names of attributes
     * defined in panel configuration.
     */
    interface CFG extends Pane.CFG {
        /**
         * Configuration key for an array of force objects, each of which needs a "type".
         */
        String FORCES = "forces";
    }

    /**
     * Created on first use by forces(); hasForces reads the field directly, so checking does not
     * create the list.
     */
    private List<Force> forces;

    /**
     * Kept apart from the widget children: setup hands forces only to children, while the
     * lifecycle calls go only to this list.
     */
    private List<SpriteParticles> emitters = new ArrayList<SpriteParticles>();

    public SpriteParticlesPanel() {
        super();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if(cfg.contains(CFG.FORCES)) {
            // The cast is unchecked. Each element is converted with JMM.toObject, and
            // Particles.createAndSetupParticleForce throws if an entry has no "type".
            JMArray<JMObject> cfgForces = (JMArray<JMObject>) cfg.get(CFG.FORCES);
            for(JMObject cfgForce: cfgForces) {
                Force force = Particles.createAndSetupParticleForce(JMM.<JMNode>toObject(cfgForce));
                // The parent is set before the force joins the list, so the force already has its
                // panel when it is relocated or painted.
                force.setParent(this);
                addForce(force);
            }
            // Runs only when the key is present and only after all forces are built, so every
            // child receives the complete list.
            List<Widget> children = children();
            for(Widget child: children) {
                if(child instanceof SpriteParticles) {
                    ((SpriteParticles) child).setForces(forces());
                }
            }
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        paintForces(g2d);
    }


    @Override
    protected void layoutChildren() {
        // Forces are relocated after the base layout, and only when at least one managed child
        // exists.
        super.layoutChildren();
        List<Widget> managedChildren = getManagedChildren();
        if(!managedChildren.isEmpty()) {
            List<Force> forces = forces();
            int i = 0;
            for(int size = forces.size(); i < size; i++) {
                forces.get(i).relocate();
            }
        }
    }


    private List<Force> forces() {
        if(forces == null) {
            forces = new ArrayList<Force>();
        }
        return forces;
    }

    /**
     * Linear scan that returns the first force whose id equals the given one; a null id always
     * returns null.
     */
    public Force getForce(String id) {
        Force result = null;
        List<Force> forces = forces();
        for(int size = forces.size(), i = 0; i < size; i++) {
            Force force = forces.get(i);
            if(id != null && id.equals(force.getId())) {
                result = force;
                break;
            }
        }
        return result;
    }

    public void addForce(Force force) {
        forces().add(force);
    }

    /**
     * Removes the first matching entry; a force that is not in the list is ignored.
     */
    public void removeForce(Force force) {
        if(forces().contains(force)) {
            forces().remove(force);
        }
    }

    public boolean hasForces() {
        return forces != null && !forces.isEmpty();
    }


    protected void paintForces(G2D g2d) {
        // Checking hasForces first avoids creating an empty list just to paint nothing.
        if(hasForces()) {
            List<Force> forces = forces();
            for(int size = forces.size(), i = 0; i < size; i++) {
                forces.get(i).paint(g2d);
            }
        }
    }


    public List<SpriteParticles> getSpriteParticlesEmitters() {
        return emitters;
    }

    public void addSpriteParticlesEmitter(SpriteParticles spriteParticlesEmitter) {
        // The back-reference is set before the emitter is added, so it already knows its panel
        // once it appears in the list.
        spriteParticlesEmitter.setSpriteParticles(this);
        emitters.add(spriteParticlesEmitter);
    }

    /**
     * Same first-match lookup as getForce, over the emitters list.
     */
    public SpriteParticles getSpriteParticlesEmitter(String id) {
        SpriteParticles result = null;
        List<SpriteParticles> emitters = getSpriteParticlesEmitters();
        for(int size = emitters.size(), i = 0; i < size; i++) {
            SpriteParticles emitter = emitters.get(i);
            if(id != null && id.equals(emitter.getId())) {
                result = emitter;
                break;
            }
        }
        return result;
    }

    public void start() {
        List<SpriteParticles> emitters = getSpriteParticlesEmitters();
        for(int size = emitters.size(), i = 0; i < size; i++) {
            emitters.get(i).start();
        }
    }

    public void stop() {
        List<SpriteParticles> emitters = getSpriteParticlesEmitters();
        for(int size = emitters.size(), i = 0; i < size; i++) {
            emitters.get(i).stop();
        }
    }

    public void pause() {
        List<SpriteParticles> emitters = getSpriteParticlesEmitters();
        for(int size = emitters.size(), i = 0; i < size; i++) {
            emitters.get(i).pause();
        }
    }

    public void resume() {
        List<SpriteParticles> emitters = getSpriteParticlesEmitters();
        for(int size = emitters.size(), i = 0; i < size; i++) {
            emitters.get(i).resume();
        }
    }

    public void terminate() {
        List<SpriteParticles> emitters = getSpriteParticlesEmitters();
        for(int size = emitters.size(), i = 0; i < size; i++) {
            emitters.get(i).terminate();
        }
    }

    /**
     * Protected per-tick call that forwards to each emitter's update in list order.
     */
    protected void update() {
        List<SpriteParticles> emitters = getSpriteParticlesEmitters();
        for(int size = emitters.size(), i = 0; i < size; i++) {
            emitters.get(i).update();
        }
    }

}
