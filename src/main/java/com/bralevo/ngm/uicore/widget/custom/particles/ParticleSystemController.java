/*
 * Coordinates a set of emitters, forces and one renderer. init() first binds each of them to this
 * controller and then initializes them; start, stop, pause, resume and terminate reach emitters
 * only. paint() lets each emitter paint, renders its active particles with an identity transform,
 * then paints the forces. The nested Initiator drives one emitter from an Animation: each frame it
 * works out a delta, updates the emitter, and moves ready particles to active once per frequency
 * interval. It terminates a stopping emitter once no active particles remain.
 */
package com.bralevo.ngm.uicore.widget.custom.particles;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Force;
import com.bralevo.ngm.uicore.widget.custom.particles.renderers.ParticleRenderer;

import java.util.List;

public class ParticleSystemController {

    private Bounds bounds;
    private Transform2D transform;

    private List<ParticleEmitter> emitters;
    private List<Force> forces;
    private ParticleRenderer renderer;

    /**
     * Lists are stored as given, not copied, so the owner's later additions are seen here.
     */
    public ParticleSystemController(List<ParticleEmitter> emitters, List<Force> forces, ParticleRenderer renderer){
        this.emitters = emitters;
        this.forces = forces;
        this.renderer = renderer;
    }

    /**
     * Runs before any init() call, so each item already holds this controller while it
     * initializes.
     */
    protected void bind(){
        for(ParticleEmitter emitter : emitters){
            emitter.set(this);
        }
        for(Force force : forces){
            force.set(this);
        }
        renderer.set(this);
    }

    public void init() {
        bind();
        for (ParticleEmitter emitter : emitters) {
            emitter.init();
        }
        for (Force force : forces) {
            force.init();
        }
        renderer.init();
    }

    public void start() {
        for (ParticleEmitter emitter : emitters) {
            emitter.start();
        }
    }

    public void stop() {
        for (ParticleEmitter emitter : emitters) {
            emitter.stop();
        }
    }

    public void terminate() {
        for (ParticleEmitter emitter : emitters) {
            emitter.terminate();
        }
    }

    public void pause() {
        for (ParticleEmitter emitter : emitters) {
            emitter.pause();
        }
    }

    public void resume() {
        for (ParticleEmitter emitter : emitters) {
            emitter.resume();
        }
    }

    /**
     * True if at least one emitter is running; false for an empty list.
     */
    public boolean running() {
        for (ParticleEmitter emitter : emitters) {
            if (emitter.getState().isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forces are painted after particles, so they are drawn on top.
     */
    public void paint(G2D g2d) {
        paintParticles(g2d);
        paintForces(g2d);
    }

    public List<Force> getForces() {
        return forces;
    }

    protected void paintForces(G2D g2d) {
        final List<Force> forces = getForces();
        for (int i = 0, size = forces.size(); i < size; i++) {
            forces.get(i).paint(g2d);
        }
    }

    public List<ParticleEmitter> getEmitters() {
        return emitters;
    }

    protected void paintParticles(G2D g2d) {
        List<ParticleEmitter> emitters = getEmitters();
        for (int i = 0, s = emitters.size(); i < s; i++) {
            ParticleEmitter emitter = emitters.get(i);
            emitter.paint(g2d);
            ParticleEmitter.State emitterState = emitter.getState();
            // emitter.paint has already run, but particles of a stopped emitter or one with no
            // state are skipped.
            if (emitterState == null || emitterState.isStopped()) continue;
            G2DState state = g2d.save();
            // Particles are drawn under an identity transform, so their coordinates are used as
            // absolute canvas positions.
            state.transform().setIdentity();
            // Walks from the last active particle to the first, so the earliest particles are
            // drawn last and end up on top.
            for (int j = emitter.activeParticles.size() - 1; j >= 0; j--) {
                Particle p = emitter.activeParticles.get(j);
                renderer.update(g2d, p);
            }
            g2d.restore();
        }
    }

    /**
     * Returns the first emitter whose id matches; a null id never matches.
     */
    public ParticleEmitter findEmitterById(String id) {
        for (ParticleEmitter e : getEmitters()) {
            if (id != null && id.equals(e.getId())) {
                return e;
            }
        }
        return null;
    }

    public Force findForceById(String id) {
        for (Force f : getForces()) {
            if (id != null && id.equals(f.getId())) {
                return f;
            }
        }
        return null;
    }

    Initiator createInitiator(ParticleEmitter emitter) {
        return new Initiator(emitter);
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public Bounds getBounds() {
        return bounds;
    }

    /**
     * Requires setTransform to have been called first, since transform is dereferenced.
     */
    public void position(float x, float y, IPoint2D target) {
        transform.transform(x, y, target);
    }

    public void setTransform(Transform2D transform) {
        this.transform = transform;
    }

    static class Initiator {

        private Animation animation;
        private float elapsed;
        /**
         * -1 marks "no frame seen yet", so the first frame yields a delta of 0.
         */
        private float last = -1;
        /**
         * -1 while stopped; start() sets it to one frequency interval.
         */
        private float addDeltaRest = -1;
        private final ParticleEmitter emitter;

        Initiator(ParticleEmitter emitter) {
            this.emitter = emitter;
        }

        void start() {
            if(animation == null) {
                animation = new Animation() {
                    @Override
                    protected float apply(float time) {

                        final ParticleEmitter.State emitterState = emitter.getState();
                        // Returning 1f each frame keeps the animation going; a stopped emitter is
                        // skipped.
                        if (emitterState == null || emitterState.isStopped()) return 1f;
                        elapsed = time - _start;
                        if (last < 0) last = elapsed;
                        float delta = 0;
                        // While paused delta stays 0, yet last still advances at the end, so
                        // paused time is dropped rather than caught up on resume.
                        if (!emitterState.isPaused()) {
                            delta = elapsed - last;
                        }
                        // No emission time builds up while stopping, although the emitter still
                        // receives delta.
                        if (!emitterState.isStopping()) {
                            addDeltaRest += delta;
                        }
                        emitter.update(delta);

                        if (emitterState.isRunning()) {
                            // If there are no ready particles, one interval is still consumed, so
                            // time does not pile up into a burst once particles become ready.
                            tryUpdateDeltaRest(emitter.readyParticles.isEmpty());
                            // Each pass uses one interval and releases at most one particle.
                            // Example: frequency 100 and rest 350 with enough ready particles give
                            // three particles and leave 50. If allowsInit() is false, the interval
                            // is used but nothing moves.
                            while (tryUpdateDeltaRest(!emitter.readyParticles.isEmpty())) {
                                if (emitter.allowsInit()) {
                                    // Takes from the end of the list, so removal does not shift
                                    // the other elements.
                                    final Particle p = emitter.readyParticles.remove(emitter.readyParticles.size() - 1);
                                    emitter.initParticle(p);
                                    emitter.activeParticles.add(p);
                                }
                            }
                        }

                        if (emitterState.isStopping() && emitter.activeParticles.isEmpty()) {
                            emitter.terminate();
                        }

                        last = elapsed;

                        return 1f;
                    }
                };
                // The animation is built only once; later start() calls only reset the counters.
                animation.start();
            }
            last = -1;
            // Starting at one full interval means the first positive delta pushes the rest above
            // the frequency. Example: frequency 100 and a first delta of 16 give 116, so one
            // particle is released.
            addDeltaRest = emitter.getFrequency();
            elapsed = 0;
        }

        /**
         * Ends the animation and resets the sentinels; the next start() builds a new animation.
         */
        void stop() {
            if (animation != null) {
                animation.stop();
                animation = null;
            }
            last = -1;
            addDeltaRest = -1;
            elapsed = 0;
        }

        /**
         * Succeeds only when ready is true and the rest strictly exceeds the frequency, so a rest
         * exactly equal to it waits another frame.
         */
        boolean tryUpdateDeltaRest(boolean ready) {
            boolean result = false;
            final float emitterBirthrate = emitter.getFrequency();
            if (ready && addDeltaRest > emitterBirthrate) {
                addDeltaRest -= emitterBirthrate;
                result = true;
            }
            return result;
        }
    }
}
