/*
 * Models one particle's motion, lifetime and animation frame. The setters whose names start with
 * Init store starting values. prepare() copies those values into the current state and turns angle
 * and speed into a velocity. update(delta) then moves the particle, applies resistance and
 * gravity, and marks it dead once its lifetime passes or its opacity or scale goes negative. Frame
 * time builds up during update but becomes sprite frames only when getTexture() is called. The
 * dead flag, and the nested Texture's weight, use a plain field until their binding property is
 * first requested.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.animation.tween.TweenSprite;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.List;

/**
 * Represents one particle and handles its update logic: position, speed, gravity, resistance,
 * lifetime and the current frame of its <tt>Texture</tt>.
 */
public class SpriteParticle {

    /**
     * A single shared empty Texture, created when the class loads.
     */
    public static final Texture DUMMY = new Texture();

    private Texture texture;

    /**
     * Starting position, set by setInitPosition and copied into currentX and currentY by
     * prepare().
     */
    private float x;

    private float y;

    private float currentX;

    private float currentY;

    /**
     * Starting scale, copied into currentScale by prepare().
     */
    private float scale = 1;

    private float currentScale = 1;

    private float currentRotate;

    private float rotate;

    /**
     * Launch angle, passed to cosDeg and sinDeg in prepare().
     */
    private float angle;

    private float speed;

    /**
     * Velocity per unit of delta; prepare() recomputes it from angle and speed, and update and
     * addVxy then change it.
     */
    private float vx;

    private float vy;

    /**
     * Gravity, added to the velocity on each update after scaling by delta / 50.
     */
    private float gravityX;

    private float gravityY;

    /**
     * Created only by deadProperty(); while it is null, setDead writes _dead directly.
     */
    private BooleanProperty dead;

    /**
     * Backing value read by isDead(); it starts true, so update skips a new particle until
     * prepare() has run.
     */
    private boolean _dead = true;

    private float opacity = 1;

    /**
     * A value of 1 means no slowdown; see update.
     */
    private float resistance = 1;

    private float lifetime;

    /**
     * Time added up by update since the last prepare(), compared against lifetime.
     */
    private float elapsed;

    private int currentFrame;

    /**
     * Time added up since frames were last stepped; updateFrames takes whole frames out of it and
     * keeps the remainder.
     */
    private float frameDeltaRest;


    /**
     * Rebuilds the running state from the starting values; opacity and resistance go back to 1
     * whatever they were set to before.
     */
    protected void prepare() {
        setDead(false);
        setCurrentX(x);
        setCurrentY(y);
        setCurrentScale(scale);
        setCurrentRotate(rotate);
        setOpacity(1);
        setResistance(1);
        // Example: speed 2 and angle 0 give vx = 2 and vy = -0. The sine term is negated, so an
        // angle with a positive sine moves the particle toward smaller y.
        vx = speed * MathUtils.cosDeg(angle);
        vy = -speed * MathUtils.sinDeg(angle);
        elapsed = 0;
    }

    protected void update(float delta) {
        if(!isDead()) {
            elapsed += delta;

            // Position advances with the velocity from the previous step, before resistance and
            // gravity change it.
            currentX += vx * delta;
            currentY += vy * delta;
            // The loss fraction grows with delta and with 1 - resistance and is capped at 1, so
            // velocity can reach zero but never flips sign. Resistance 0.9 and delta 16 give 0.1 *
            // 16 / 50 = 0.032, a 3.2% cut; resistance 1 gives no cut, and resistance above 1 gives
            // a negative fraction that speeds the particle up.
            float speedLoss = Math.min(1.0f, (1.0f - getResistance()) * delta / 50.0f);
            vx -= vx * speedLoss;
            vy -= vy * speedLoss;
            // Gravity is added after the loss, so it is not reduced within the same step.
            vx += gravityX / 50.0f * delta;
            vy += gravityY / 50.0f * delta;
            frameDeltaRest += delta;
            // The lifetime test is strict: with lifetime 100 the particle still lives at elapsed
            // 100. Opacity or scale of exactly 0 does not kill it either.
            setDead(getElapsed() > getLifetime() || opacity < 0 || currentScale < 0);
        }
    }


    public float getVx() {
        return vx;
    }

    public void setVx(float vx) {
        this.vx = vx;
    }

    public float getVy() {
        return vy;
    }

    public void setVy(float vy) {
        this.vy = vy;
    }

    /**
     * Package-private nudge added on top of the current velocity.
     */
    void addVxy(float x, float y) {
        vx += x;
        vy += y;
    }


    public boolean hasTexture() {
        return texture != null;
    }

    /**
     * Each call steps the animation by the time gathered since frames were last stepped, so a
     * second call with no update in between moves no frames.
     */
    public Texture getTexture() {
        updateFrames(texture);
        return texture;
    }

    protected void setTexture(Texture texture) {
        this.texture = texture;
    }

    /**
     * Drops the texture reference; hasTexture() returns false afterwards.
     */
    public void cleanup() {
        texture = null;
    }

    public void setInitAngle(float angle) {
        this.angle = angle;
    }

    public float getInitAngle() {
        return angle;
    }

    public void setInitSpeed(float speed) {
        this.speed = speed;
    }

    public void setInitGravity(float x, float y) {
        gravityX = x;
        gravityY = y;
    }

    /**
     * Starting frame index, used as-is until the first frame step wraps it modulo the frame count.
     */
    public void setInitStartFrame(int frame) {
        currentFrame = frame;
    }

    private void updateFrames(Sprite sprite) {
        // fpms is frames per unit of sprite duration. With 10 frames over the default 1500 it is
        // about 0.00667, so a rest of 320 steps 2 frames and leaves 320 - 300 = 20.
        float fpms = sprite.getFramesCount() / getSpriteDuration(sprite);
        int deltaFrames = MathUtils.ifloor(frameDeltaRest * fpms);
        // The rest is adjusted only when frames are stepped: with no frames, fpms is 0 and 0/0
        // would leave it NaN for good.
        if (deltaFrames != 0) frameDeltaRest -= deltaFrames / fpms;
        int framesCount = sprite.getFramesCount();
        // With no frames, deltaFrames is 0 and nothing changes.
        if(framesCount == 0) {
            return;
        }
        // Wraps past the last frame back to the start; frame 8 plus 3 steps with 10 frames gives
        // frame 1.
        currentFrame = (currentFrame + deltaFrames) % framesCount;
        sprite.setCurrentFrame(currentFrame);
    }

    public void setLifetime(float lifetime) {
        this.lifetime = lifetime;
    }

    public float getLifetime() {
        return lifetime;
    }

    public float getElapsed() {
        return elapsed;
    }


    /**
     * Created lazily from the current _dead value. Its invalidate copies the new value into _dead
     * and fires invalidateDead, so isDead stays correct whether or not the property exists.
     */
    public BooleanProperty deadProperty() {
        if (dead == null) {
            dead = new BooleanProperty(_dead) {
                @Override
                protected void invalidate() {
                    _dead = getValue();
                    super.invalidate();
                    invalidateDead();
                }
            };
        }
        return dead;
    }

    /**
     * Without the property, the hook runs on every call; once the property exists, its invalidate
     * decides when the hook runs.
     */
    public void setDead(boolean value) {
        if (dead == null) {
            _dead = value;
            invalidateDead();
        } else {
            dead.setValue(value);
        }
    }

    public boolean isDead() {
        return _dead;
    }

    protected void invalidateDead() {
        // hook for subclasses
    }

    public void setInitPosition(IPoint2D pos) {
        this.x = pos.x();
        this.y = pos.y();
    }

    public float getInitX() {
        return x;
    }

    public float getInitY() {
        return y;
    }

    public float getCurrentX() {
        return currentX;
    }

    public void setCurrentX(float currentX) {
        this.currentX = currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getResistance() {
        return resistance;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setInitScale(float scale) {
        this.scale = scale;
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public void setCurrentScale(float currentScale) {
        this.currentScale = currentScale;
    }

    public void setInitRotate(float rotate) {
        this.rotate = rotate;
    }

    public float getCurrentRotate() {
        return currentRotate;
    }

    public void setCurrentRotate(float currentRotate) {
        this.currentRotate = currentRotate;
    }

    /**
     * Uses the default unless the animation is a TweenSet with exactly one child that is a
     * TweenSprite. In that case the child's duration is used, except that a duration of exactly
     * 1000 is also replaced by the default.
     */
    protected float getSpriteDuration(Sprite sprite) {
        TweenAnimation animation = sprite.getSpriteAnimation();
        float result = Texture.DEFAULT_TEXTURE_DURATION;
        if(animation instanceof TweenSet) {
            TweenSet set = (TweenSet) animation;
            List<TweenAnimation> children = set.getChildren();
            if(children.size() == 1) {
                TweenAnimation child = children.get(0);
                if(child instanceof TweenSprite) {
                    TweenSprite tweenSprite = (TweenSprite) child;
                    float duration = tweenSprite.getDuration().getValue();
                    if(duration == 1000) {
                        duration = Texture.DEFAULT_TEXTURE_DURATION;
                    }
                    result = duration;
                }
            }
        }
        return result;
    }

    /**
     * Sprite subclass used as a particle's image, with an added integer weight that defaults to 1.
     */
    public static class Texture extends Sprite {

        /**
         * Used by getSpriteDuration when no single sprite tween supplies a duration.
         */
        static final float DEFAULT_TEXTURE_DURATION = 1500;

        private IntegerProperty weight;

        private int _weight = 1;

        public Texture() {
            super();
        }

        public Texture(Orientation orientation, Slice... slices) {
            super(orientation, slices);
        }


        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            // The weight changes only when the key is present, so an absent key keeps the current
            // weight.
            if (cfg.contains("weight")) setWeight(cfg.getInt("weight", 1));
        }


        @Override
        public void paintFrame(G2D g2d) {
            super.paintFrame(g2d);
        }

        /**
         * Same lazy pattern as deadProperty: _weight backs getWeight, and invalidate keeps it in
         * sync.
         */
        public IntegerProperty weightProperty() {
            if (weight == null) {
                weight = new IntegerProperty(_weight) {
                    @Override
                    protected void invalidate() {
                        _weight = getValue();
                        super.invalidate();
                    }
                };
            }
            return weight;
        }

        public int getWeight() {
            return _weight;
        }

        public void setWeight(int value) {
            if (weight == null) {
                _weight = value;
            } else {
                weight.setValue(value);
            }
        }

        /**
         * Stores the clamped weight; 0 or -3 both become 1.
         */
        protected void invalidateWeight() {
            setWeight(adjustWeight());
        }

        protected int adjustWeight() {
            return Math.max(1, getWeight());
        }

    }

}
