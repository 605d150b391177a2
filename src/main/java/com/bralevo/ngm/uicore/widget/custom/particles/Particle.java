/*
 * Simulates one particle. The setInit* methods store start values, and prepare() copies them into
 * the current fields and turns angle and speed into a velocity. update(delta) then moves the
 * particle, damps its velocity by resistance, adds gravity, and marks it dead once its lifetime
 * has passed or its opacity drops below zero. Death is held in the plain _dead field, which a
 * lazily created BooleanProperty can mirror, and every change goes through the invalidateDead()
 * hook. The time update() accumulates is handed to the texture each time getTexture() is read.
 */
package com.bralevo.ngm.uicore.widget.custom.particles;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.custom.particles.textures.Texture;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class Particle {

    /**
     * Start position set by setInitPosition; prepare() copies it into currentX/currentY, which
     * update() then moves.
     */
    private float x, y;
    private BooleanProperty dead;
    private float elapsed;

    private float currentX, currentY, currentRotate, currentScale;
    /**
     * Sum of every delta that update() has processed while the particle was alive; getTexture()
     * copies it onto the texture.
     */
    private float frameDeltaRest;
    private Texture texture;

    /**
     * Drops the texture, so hasTexture() turns false; callers must check hasTexture() first
     * because getTexture() dereferences the field.
     */
    public void cleanup() {
        texture = null;
    }

    /**
     * Starts true, so a particle that has not been prepared is skipped by update().
     */
    private boolean _dead = true;

    private float lifetime;
    private float opacity = 1f;
    /**
     * 1 means no damping, since update() scales velocity loss by (1 - resistance).
     */
    private float resistance = 1f;
    private float vx, vy;
    private float angle, speed;
    private float gravityX, gravityY;
    private float scale = 1, rotate;

    /**
     * Must run before update() for each new life: it clears death, restores start values and
     * resets elapsed. Example: speed 10 at angle 90 gives cosDeg 0 and sinDeg 1, so vx = 0 and vy
     * = -10; the minus sign makes positive angles give negative y velocity.
     */
    protected void prepare() {
        setDead(false);
        setCurrentX(x);
        setCurrentY(y);
        setCurrentScale(scale);
        setCurrentRotate(rotate);
        setOpacity(1);
        setResistance(1);
        vx = speed * MathUtils.cosDeg(angle);
        vy = -speed * MathUtils.sinDeg(angle);
        elapsed = 0;
    }

    protected void update(float delta) {
        if (isDead()) {
            return;
        }

        elapsed += delta;
        // Position moves with the velocity from the previous step, before damping and gravity
        // change it.
        currentX += vx * delta;
        currentY += vy * delta;
        // Damping fraction per step, scaled to 50-unit ticks and capped at 1 so velocity can reach
        // zero but not flip sign. Example: resistance 0.9 and delta 25 give 0.1 * 25 / 50 = 0.05,
        // leaving 95% of the velocity. A resistance above 1 makes the fraction negative, so
        // velocity grows.
        float vRes = Math.min(1f, (1f - getResistance()) * delta / (1000 / 20));
        vx = vx - (vx * vRes);
        vy = vy - (vy * vRes);

        // Gravity is given per 50-unit tick. Example: gravityY 2 over delta 50 adds 2 to vy.
        vx += (gravityX / (1000f / 20f)) * delta;
        vy += (gravityY / (1000f / 20f)) * delta;

        frameDeltaRest += delta;

        // Checked after moving, so a lifetime of 0 dies on the first positive delta; an opacity of
        // exactly 0 does not kill.
        setDead(getElapsed() > getLifetime() || opacity < 0);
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
     * Adds directly to the velocity and leaves the initial angle and speed unchanged.
     */
    void addVxy(float x, float y) {
        vx += x;
        vy += y;
    }

    public boolean hasTexture() {
        return texture != null;
    }

    public Texture getTexture() {
        // Overwrites the texture's value on every read, so it holds this particle's time only
        // until another writer changes it.
        texture.setFrameDeltaRest(frameDeltaRest);
        return texture;
    }

    protected void setTexture(Texture texture) {
        this.texture = texture;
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
        this.gravityX = x;
        this.gravityY = y;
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
     * Created on first request, starting from the current _dead value; until then setDead writes
     * the field directly.
     */
    public BooleanProperty deadProperty() {
        if (dead == null) {
            // lazily created property
            dead = new BooleanProperty(_dead) {
                @Override
                protected void invalidate() {
                    // keep the backing "_dead" field in sync with the property
                    _dead = getValue();
                    super.invalidate();
                    invalidateDead();
                }
            };
        }
        return dead;
    }

    /**
     * Once the property exists, _dead changes only through its invalidate override, which also
     * fires invalidateDead().
     */
    public void setDead(boolean dead) {
        if (this.dead == null) {
            // make property.getValue and particle.isDead entirely equivalent in behavior
            this._dead = dead;
            invalidateDead();
        } else {
            this.dead.setValue(dead);
        }
    }

    /**
     * Reads the field, so asking whether the particle is dead never creates the property.
     */
    public boolean isDead() {
        return _dead;
    }

    /**
     * Empty hook, called on each death change from setDead or from the property.
     */
    protected void invalidateDead() {
    }

    public void setInitPosition(IPoint2D p) {
        this.x = p.x();
        this.y = p.y();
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
}
