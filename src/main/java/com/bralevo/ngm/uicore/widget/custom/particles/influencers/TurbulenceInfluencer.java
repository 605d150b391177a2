/*
 * Stirs particle velocities with a list of moving, short-lived vortices read from config. Each
 * vortex has a position, a drift velocity, a swirl rate, a reach and a lifetime. update blends
 * each particle's velocity toward every vortex's local flow, weighted by distance and by where the
 * vortex is in its life. It then advances that vortex, which respawns at the particle's starting
 * point once its time runs out. Vortex state is shared by all particles this influencer touches.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.particles.Particle;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.List;

public class TurbulenceInfluencer extends Influencer {

    interface CFG extends Influencer.CFG {

        String VORTICES = "vortices";
    }

    /**
     * Live list returned by getVortices; vortices are applied in list order.
     */
    private List<Vortex> vortices = new ArrayList<>();

    /**
     * Vortices from the array are appended, so calling setup again adds to the list rather than
     * replacing it. Each element is set up as its own config object.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.VORTICES)) {
            JMArray array = JMM.toArray(cfg.get(CFG.VORTICES));
            for (int i = 0; i < array.size(); i++) {
                Vortex vortex = new Vortex();
                vortex.setup(JMM.toObject(array.get(i)));
                vortices.add(vortex);
            }
        }
    }

    /**
     * A vortex with no time left contributes nothing, because its life weight is 0. A new vortex
     * starts with timeLeft 0, so its first update is a no-op on the particle. The following
     * vortex.update then respawns it.
     */
    @Override
    protected void update(float delta, Particle particle) {
        int size = vortices.size();
        for (int i = 0; i < size; i++) {
            // Per-vortex weight influence on velocity
            Vortex vortex = vortices.get(i);
            // Offset from the vortex centre to the particle, used both for the swirl direction and
            // for the falloff.
            float dx = particle.getCurrentX() - vortex.getX();
            float dy = particle.getCurrentY() - vortex.getY();
            float speed = vortex.getRotationSpeed();
            // Rotating the offset by a quarter turn, to (-dy, dx), gives flow that circles the
            // centre at rotationSpeed per unit of distance. The vortex's own drift velocity is
            // then added.
            float vx = -dy * speed + vortex.getVx();
            float vy = dx * speed + vortex.getVy();
            // Falloff is 1 at the centre and halves once the squared distance equals scale. For
            // example, offset (3, 4) with scale 25 gives 1 / (1 + 25 / 25) = 0.5.
            float factor = 1f / (1f + (dx * dx + dy * dy) / vortex.getScale());
            // Fraction of the vortex lifetime still left: 1 just after respawn, 0 when expired.
            double lifeFactor = vortex.getTimeLeft() / vortex.getLifetime();
            // 4 times (1 - l) times l is 0 at both ends of life and peaks at 1 halfway. So with l
            // = 0.5 the 0.5 falloff above stays 0.5, and with l = 0.9 it becomes 0.5 times 0.36 =
            // 0.18.
            factor *= 4.0 * (1.0 - lifeFactor) * lifeFactor;
            float pVx = particle.getVx();
            // Moves the velocity part of the way toward the vortex flow instead of adding to it. A
            // factor of 1 would replace the particle's velocity outright.
            pVx += (vx - pVx) * factor;
            particle.setVx(pVx);
            float pVy = particle.getVy();
            pVy += (vy - pVy) * factor;
            particle.setVy(pVy);
            // The vortex advances once per particle per update, so with many particles it ages and
            // moves several times within one frame. Respawns use the current particle's starting
            // position and angle.
            vortex.update(particle.getInitX(), particle.getInitY(), particle.getInitAngle(), delta);
        }
    }

    /**
     * Returns the internal list itself, so callers' changes affect later updates.
     */
    public List<Vortex> getVortices() {
        return vortices;
    }

    /**
     * One moving swirl: it drifts from a spawn point with damped velocity and lives for a set time
     * before respawning. Its settings follow the same lazy-property pattern as Influencer.
     */
    public static class Vortex implements Configurable<JMObject<JMNode>> {

        interface CFG {

            String LIFETIME = "lifetime";

            String SCALE = "scale";

            String SPEED = "speed";

            String ROTATION_SPEED = "rotation-speed";

            String DAMPING = "damping";
        }

        private FloatProperty lifetime;

        private float _lifetime;

        /**
         * Counts down by delta in update; it starts at 0, so the first update always respawns.
         */
        private float timeLeft;

        private FloatProperty scale;

        private float _scale;

        private FloatProperty damping;

        private float _damping;

        private FloatProperty speed;

        private float _speed;

        private FloatProperty rotationSpeed;

        private float _rotationSpeed;

        /**
         * Current centre, moved by the drift velocity on each update.
         */
        private float x;

        private float y;

        /**
         * Drift velocity, set from speed and angle at respawn and shrunk by damping on each
         * update.
         */
        private float vx;

        private float vy;

        @Override
        public void setup(JMObject<JMNode> cfg) {
            if (cfg.contains(CFG.LIFETIME)) {
                setLifetime(cfg.getFloat(CFG.LIFETIME));
            }
            if (cfg.contains(CFG.SCALE)) {
                setScale(cfg.getFloat(CFG.SCALE));
            }
            if (cfg.contains(CFG.SPEED)) {
                setSpeed(cfg.getFloat(CFG.SPEED));
            }
            if (cfg.contains(CFG.ROTATION_SPEED)) {
                setRotationSpeed(cfg.getFloat(CFG.ROTATION_SPEED));
            }
            if (cfg.contains(CFG.DAMPING)) {
                setDamping(cfg.getFloat(CFG.DAMPING));
            }
        }

        /**
         * Order matters: the expiry check and respawn come before the move, so a respawned vortex
         * moves one step from its new spawn point on this same call.
         */
        public void update(float x, float y, float angle, float delta) {
            timeLeft -= delta;

            // Respawn resets timeLeft to the full lifetime, so any overshoot below zero is dropped
            // rather than carried over.
            if (timeLeft < 0) {
                respawn(x, y, angle);
            }
            // Position moves by velocity times delta, so the same velocity covers twice the
            // distance for twice the delta.
            this.x += vx * delta;
            this.y += vy * delta;

            // Damping is a fraction removed per call and is not scaled by delta. For example, 0.1
            // keeps 90% of the velocity each call, and 1 stops the vortex after this move.
            float damping = getDamping();
            vx -= vx * damping;
            vy -= vy * damping;
        }

        /**
         * Places the vortex at the given point and aims its velocity along the angle in degrees at
         * the configured speed.
         */
        protected void respawn(float x, float y, float angle) {
            this.x = x;
            this.y = y;
            float speed = getSpeed();
            vx = MathUtils.cosDeg(angle) * speed;
            // The y part is negated, so a positive angle gives a negative y velocity.
            vy = -speed * MathUtils.sinDeg(angle);
            timeLeft = getLifetime();
        }

        /**
         * Lazy property whose invalidate override copies changes into _lifetime, so getLifetime
         * reads the field.
         */
        public FloatProperty lifetimeProperty() {
            if (lifetime == null) {
                lifetime = new FloatProperty(_lifetime) {
                    @Override
                    protected void invalidate() {
                        _lifetime = getValue();
                        super.invalidate();
                    }
                };
            }
            return lifetime;
        }

        public float getLifetime() {
            return _lifetime;
        }

        public void setLifetime(float value) {
            if (lifetime == null) {
                _lifetime = value;
            } else {
                lifetime.setValue(value);
            }
        }

        /**
         * Read by TurbulenceInfluencer to weight a vortex's effect over its life.
         */
        public float getTimeLeft() {
            return timeLeft;
        }

        public FloatProperty scaleProperty() {
            if (scale == null) {
                scale = new FloatProperty(_scale) {
                    @Override
                    protected void invalidate() {
                        _scale = getValue();
                        super.invalidate();
                    }
                };
            }
            return scale;
        }

        public float getScale() {
            return _scale;
        }

        public void setScale(float value) {
            if (scale == null) {
                _scale = value;
            } else {
                scale.setValue(value);
            }
        }

        public FloatProperty dampingProperty() {
            if (damping == null) {
                damping = new FloatProperty(_damping) {
                    @Override
                    protected void invalidate() {
                        _damping = getValue();
                        super.invalidate();
                    }
                };
            }
            return damping;
        }

        public float getDamping() {
            return _damping;
        }

        public void setDamping(float value) {
            if (damping == null) {
                _damping = value;
            } else {
                damping.setValue(value);
            }
        }

        public FloatProperty speedProperty() {
            if (speed == null) {
                speed = new FloatProperty(_speed) {
                    @Override
                    protected void invalidate() {
                        _speed = getValue();
                        super.invalidate();
                    }
                };
            }
            return speed;
        }

        public float getSpeed() {
            return _speed;
        }

        public void setSpeed(float value) {
            if (speed == null) {
                _speed = value;
            } else {
                speed.setValue(value);
            }
        }

        public FloatProperty rotationSpeedProperty() {
            if (rotationSpeed == null) {
                rotationSpeed = new FloatProperty(_rotationSpeed) {
                    @Override
                    protected void invalidate() {
                        _rotationSpeed = getValue();
                        super.invalidate();
                    }
                };
            }
            return rotationSpeed;
        }

        public float getRotationSpeed() {
            return _rotationSpeed;
        }

        public void setRotationSpeed(float value) {
            if (rotationSpeed == null) {
                _rotationSpeed = value;
            } else {
                rotationSpeed.setValue(value);
            }
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getVx() {
            return vx;
        }

        public float getVy() {
            return vy;
        }
    }

}
