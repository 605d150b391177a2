/*
 * Bends particle velocities with a list of moving vortices read from configuration. setup turns
 * each entry of the vortices array into a Vortex, and getConfig writes them back. update runs once
 * per particle: for each vortex it builds a swirling target velocity, blends the particle's
 * velocity toward it by a weight that falls with distance and rises then falls over the vortex's
 * life, then advances that vortex. Each Vortex keeps its own position, drift velocity and
 * countdown, and respawns at the current particle's initial position and angle when the countdown
 * runs out.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.List;

public class TurbulenceInfluencer extends Influencer {

    private List<Vortex> vortices = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Entries are appended to the existing list, so a second setup call adds to the earlier
        // vortices rather than replacing them.
        if (cfg.contains(CFG.VORTICES)) {
            JMArray array = JMM.toArray(cfg.get(CFG.VORTICES));
            for (int i = 0; i < array.size(); i++) {
                Vortex vortex = new Vortex();
                // Only the five tuning values are read, so position, velocity and countdown start
                // at zero.
                vortex.setup(JMM.toObject(array.get(i)));
                vortices.add(vortex);
            }
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        List<Vortex> vortices = getVortices();
        // The key is written only when at least one vortex exists; an absent key is also what
        // setup reads as no vortices.
        if (vortices != null && !vortices.isEmpty()) {
            JMArray<JMObject<JMNode>> _vortices = new JMBasicArray<>();
            for (Vortex vortex : vortices) {
                _vortices.add(vortex.getConfig());
            }
            cfg.put(CFG.VORTICES, _vortices);
        }
        return cfg;
    }

    /**
     * Velocity is blended, not replaced: with factor f each component becomes v + (target - v) *
     * f. Example: an offset of (3, 4) from a vortex with scale 25 gives a distance factor of 1 /
     * (1 + 25 / 25) = 0.5. At half lifetime the lifetime factor is 0.5 * 0.5 * 4 = 1, so f = 0.5,
     * and a particle vx of 0 with a target of 10 becomes 5. Vortices apply in list order, each
     * starting from the velocity the previous one left.
     */
    @Override
    protected void update(SpriteParticle source, float delta) {

        float vx, vy, factor, x, y;
        float particleV;
        float rotationSpeed;
        Vortex vortex;
        double lt;
        int size = vortices.size();
        for (int i = 0; i < size; i++) {
            vortex = vortices.get(i);

            x = source.getCurrentX() - vortex.getX();
            y = source.getCurrentY() - vortex.getY();

            rotationSpeed = vortex.getRotationSpeed();
            // Turning the offset by 90 degrees, to (-y, x), gives a velocity tangent to the circle
            // around the centre that grows with distance. The vortex's drift velocity is added so
            // the swirl travels with it, and a negative rotation speed turns the other way.
            vx = -y * rotationSpeed + vortex.getVx();
            vy = x * rotationSpeed + vortex.getVy();

            // scale sets the falloff: at the centre the weight is 1, and at a squared distance
            // equal to scale it is one half.
            factor = 1 / (1 + (x * x + y * y) / vortex.getScale());// Distance factor
            // timeLeft / lifetime runs from 1 just after respawn down to 0, and lt * (1 - lt) * 4
            // maps this to 0 at both ends and 1 at the midpoint, so a vortex fades in and out. A
            // fresh Vortex has timeLeft 0, so it adds nothing before its first respawn.
            lt = vortex.getTimeLeft() / vortex.getLifetime();
            factor *= lt * (1 - lt) * 4;// Lifetime factor

            particleV = source.getVx();
            particleV += (vx - particleV) * factor;
            source.setVx(particleV);

            particleV = source.getVy();
            particleV += (vy - particleV) * factor;
            source.setVy(particleV);

            // The vortex clock advances by delta on every call, and update runs once per particle,
            // so a vortex ages once for each particle processed. The respawn point comes from
            // whichever particle is being processed when the countdown expires.
            vortex.update(source.getInitX(), source.getInitY(), source.getInitAngle(), delta);
        }
    }

    public List<Vortex> getVortices() {
        return vortices;
    }

    interface CFG extends Influencer.CFG {
        String VORTICES = "vortices";
    }

    public static class Vortex implements Configurable<JMObject<JMNode>> {
        private float _lifetime;
        private float timeLeft;
        private float vx, vy;
        private float x, y;
        private float _scale;
        private float _speed;
        private float _rotationSpeed;
        private float _damping;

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
         * All five tuning values are written even if never configured; position, velocity and
         * timeLeft are not saved.
         */
        public JMObject<JMNode> getConfig() {
            JMBasicObject<JMNode> cfg = new JMBasicObject<>();
            cfg.put(CFG.LIFETIME, getLifetime());
            cfg.put(CFG.SCALE, getScale());
            cfg.put(CFG.SPEED, getSpeed());
            cfg.put(CFG.ROTATION_SPEED, getRotationSpeed());
            cfg.put(CFG.DAMPING, getDamping());
            return cfg;
        }

        /**
         * The steps run in order: count down, respawn if expired, move, then damp. Damping removes
         * that fraction of the velocity on each call regardless of delta: 0.1 leaves 90%, 1 stops
         * the vortex and 0 keeps its speed.
         */
        public void update(float x, float y, float angle, float delta) {
            timeLeft -= delta;
            if (timeLeft < 0) {
                respawn(x, y, angle);
            }
            this.x += vx * delta;
            this.y += vy * delta;
            float damping = getDamping();
            vx -= vx * damping;
            vy -= vy * damping;
        }

        /**
         * The angle is in degrees, and the y component is negated so that positive angles point
         * toward smaller y. For angle 90 and speed 10 this gives vx of about 0 and vy of -10.
         * Resetting timeLeft to lifetime starts the next fade-in.
         */
        protected void respawn(float x, float y, float angle) {
            this.x = x;
            this.y = y;
            float speed = getSpeed();
            vx = MathUtils.cosDeg(angle) * speed;
            vy = -speed * MathUtils.sinDeg(angle);
            timeLeft = getLifetime();
        }

        private FloatProperty lifetime;

        /**
         * The property is created on first request from the current field value, and its
         * invalidate copies each new value back into the field, so getters stay plain field reads.
         * Once the property exists, the setter routes through it so that bound listeners see the
         * change. The other tuning values follow the same pattern.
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

        public float getTimeLeft() {
            return timeLeft;
        }

        private FloatProperty scale;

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

        private FloatProperty damping;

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

        private FloatProperty speed;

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

        private FloatProperty rotationSpeed;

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

        public void setX(float value) {
            x = value;
        }

        public float getY() {
            return y;
        }

        public void setY(float value) {
            y = value;
        }

        public float getVx() {
            return vx;
        }

        public float getVy() {
            return vy;
        }

        interface CFG {
            String LIFETIME = "lifetime";
            String SCALE = "scale";
            String SPEED = "speed";
            String ROTATION_SPEED = "rotation-speed";
            String DAMPING = "damping";
        }
    }
}
