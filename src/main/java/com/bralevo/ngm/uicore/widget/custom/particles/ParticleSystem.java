/*
 * Panel widget that shows a particle system. setup() builds its emitters and forces from
 * configuration: emitters directly, forces through the module's forces factory. It stores them in
 * a controller that owns both lists. Lifecycle calls are passed to that controller; init() must
 * follow any addEmitter/addForce calls, since only init binds items to the controller. Resizes and
 * layout passes push the widget's transform and bounds to the controller, and paint() draws the
 * panel before the particles.
 */
package com.bralevo.ngm.uicore.widget.custom.particles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.ParticlesModule;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Force;
import com.bralevo.ngm.uicore.widget.custom.particles.renderers.ParticleRenderer;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;

public class ParticleSystem extends Panel {

    /**
     * The controller keeps these lists by reference, so addEmitter/addForce append straight into
     * the lists it iterates.
     */
    private final ParticleSystemController controller = new ParticleSystemController(
            new ArrayList<>(),
            new ArrayList<>(),
            new ParticleRenderer()
    );

    public ParticleSystem() {
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if(cfg.contains(CFG.EMITTERS)){
            // Unchecked cast of the config array; each entry is turned into an object with
            // JMM.toObject before setup.
            JMArray<JMObject> cfgEmitters = (JMArray) cfg.get(CFG.EMITTERS);
            for(JMObject cfgEmitter : cfgEmitters){
                ParticleEmitter emitter = new ParticleEmitter();
                emitter.setup(JMM.toObject(cfgEmitter));
                addEmitter(emitter);
            }
        }

        if(cfg.contains(CFG.FORCES)){
            JMArray<JMObject> cfgForces = (JMArray) cfg.get(CFG.FORCES);
            for(JMObject cfgForce : cfgForces){
                // The factory builds and configures the resource from its config, and the result
                // is cast to Force.
                Force force = (Force) ParticlesModule.getForcesFactory().createAndSetupResource(JMM.toObject(cfgForce));
                addForce(force);
            }
        }
    }

    /**
     * Binds and initializes only the emitters and forces added by now.
     */
    public void init() {
        controller.init();
    }

    public void start() {
        controller.start();
    }

    public void stop() {
        controller.stop();
    }

    public void pause() {
        controller.pause();
    }

    public void resume() {
        controller.resume();
    }

    public void terminate() {
        controller.terminate();
    }

    public boolean running() {
        return controller.running();
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // Particles are drawn after the panel's own content, so they appear above it.
        controller.paint(g2d);
    }

    @Override
    protected void onResize() {
        super.onResize();
        resize();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        resize();
    }

    /**
     * Called from both onResize and layoutChildren; the transform set here is what the
     * controller's position() maps through.
     */
    private void resize() {
        controller.setTransform(topTransform());
        controller.setBounds(new Bounds(x(), y(), width(), height()));
    }

    public void addForce(Force force) {
        controller.getForces().add(force);
    }

    /**
     * Returns null for a null id or when no force matches.
     */
    public Force getForce(String id) {
        return controller.findForceById(id);
    }

    public void addEmitter(ParticleEmitter emitter) {
        controller.getEmitters().add(emitter);
    }

    public ParticleEmitter getEmitter(String id) {
        return controller.findEmitterById(id);
    }

    public interface CFG extends Pane.CFG{
        String EMITTERS = "emitters";
        String FORCES = "forces";
    }
}
