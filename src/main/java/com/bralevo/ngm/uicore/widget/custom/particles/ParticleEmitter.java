/*
 * Builds and runs one particle emitter from a config object, keeping a pool of particles split
 * between an active list and a ready list whose combined size is the particle count. setup applies
 * ranges, textures, influencers and a volumetric view, and init then fills an empty pool and puts
 * the emitter in STOPPED. A ParticleSystemController must be attached through set before starting,
 * positioning or resizing, because it supplies bounds, forces, the initiator and terminate.
 * initParticle fills a particle with values drawn from the configured ranges. update advances
 * active particles, applies influencers and forces only while running, and returns dead particles
 * to the ready list, while start, stop, pause, resume and terminate drive the State machine.
 */
package com.bralevo.ngm.uicore.widget.custom.particles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.ParticlesModule;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Force;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.Influencer;
import com.bralevo.ngm.uicore.widget.custom.particles.textures.Texture;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.PointVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.VolumetricView;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ParticleEmitter implements ConfigurableResource {

    /**
     * Shared by every emitter and used only for the weighted texture pick in getTexture; the range
     * draws go through MathUtils.random instead.
     */
    private static Random random = new Random();

    /**
     * Pool size that init creates when no particles exist yet.
     */
    public static final int DEFAULT_PARTICLE_AMOUNT = 100;

    /**
     * Lifecycle of the emitter: start moves STOPPED or STOPPING to RUNNING, stop moves RUNNING to
     * STOPPING, pause parks RUNNING or STOPPING in PAUSED, and terminate forces STOPPED from any
     * other state.
     */
    public enum State {
        RUNNING,
        PAUSED,
        STOPPING,
        STOPPED;

        public boolean isRunning() {
            return this == RUNNING;
        }

        public boolean isPaused() {
            return this == PAUSED;
        }

        public boolean isStopping() {
            return this == STOPPING;
        }

        public boolean isStopped() {
            return this == STOPPED;
        }
    }

    /**
     * Particles that update advances; dead ones move to readyParticles, so the two lists together
     * form the pool that getCount measures.
     */
    protected List<Particle> activeParticles = new ArrayList<Particle>();
    /**
     * Idle particles; changeAmount grows or shrinks the pool only at the end of this list.
     */
    protected List<Particle> readyParticles = new ArrayList<Particle>();


    // UI vars ====================================
    private boolean debug = false;
    private String id;

    /**
     * The values below share one pattern: a property created lazily on first request plus a plain
     * backing field. Setters write the field directly until the property exists, then route
     * through the property, whose invalidate copies the value back into the field.
     */
    private IntegerProperty count;
    /**
     * Requested pool size; invalidateCount compares it with the live pool size and resizes the
     * pool when they differ.
     */
    private int _count;
    private FloatProperty frequency;
    private float _frequency = 25;
    private List<Texture> textures = new ArrayList<Texture>();
    private float _textureWidth = 50;
    private float _textureHeight = 50;
    /**
     * Copied into each particle by initParticle.
     */
    private int _lifetime = 2000;


    private ParticleSystemController controller;
    /**
     * -1 lets allowsInit permit emission forever; any other value is the number of cycles allowed
     * before it refuses.
     */
    private int repeat = -1;
    private IntegerProperty currentRepeat;
    /**
     * Follows _repeat after each completed cycle; allowsInit compares it with repeat.
     */
    private int _currentRepeat;

    private UnitValue x;
    private UnitValue y;

    /**
     * Reused output point that controller.position fills on each getEmitPosition call.
     */
    private IPoint2D position = new Point2D();

    private Point2DProperty xRange;
    private Point2DProperty yRange;
    private Point2DProperty angleRange;
    private Point2DProperty speedRange;
    private Point2DProperty rotationRange;
    private Point2DProperty scaleRange;

    private Point2DProperty gravity;

    /**
     * Each min/max pair feeds the private random helper, which uses min for both bounds when min
     * exceeds max.
     */
    private float minXRange;
    private float maxXRange;
    private float minYRange;
    private float maxYRange;
    /**
     * Speed defaults to a single value, so every particle gets 0.2 unless a speed range is
     * configured.
     */
    private float minSpeedRange = 0.2f;
    private float maxSpeedRange = 0.2f;
    private float minAngleRange;
    private float maxAngleRange;
    /**
     * Scale defaults to exactly 1 for every particle.
     */
    private float minScaleRange = 1;
    private float maxScaleRange = 1;
    private float gravityX;
    private float gravityY;


    private float minRotationRange;
    private float maxRotationRange;
    private Point2DProperty textureSize;
    private Point2DProperty textureStartFrame;
    private int minTextureStartFrame;
    private int maxTextureStartFrame;
    /**
     * Completed emission cycles; raised by obtainCurrentRepeat and reset by clearRepeat.
     */
    private int _repeat;
    private IntegerProperty lifetime;
    /**
     * State that resume restores; set by pause, or set to STOPPING by stop while paused.
     */
    private State pausedState;
    /**
     * Null until init or another setState call. invalidateCount treats null as "not yet
     * initialised" and skips terminating the controller, while update, start, stop, pause and
     * terminate need it set.
     */
    private State state;
    private List<Influencer> influencers = new ArrayList<Influencer>();

    /**
     * When null, getVolumetricView builds a fresh default point view on each call.
     */
    private VolumetricView volumetricView;
    /**
     * Initiator kept from the last start out of STOPPED; terminate stops it.
     */
    private ParticleSystemController.Initiator initiator;
    /**
     * Particles counted so far in the current cycle by obtainCurrentRepeat.
     */
    private int initiated;


    /**
     * Applies only the keys present in cfg, so absent keys keep their current values. A count set
     * here makes init keep that pool size instead of the default. Textures are added before
     * texture-size is read, so setTextureSize then resizes them all.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.ID)) {
            setId(cfg.getString(CFG.ID));
        }
        if (cfg.contains(CFG.POS)) {
            // The position string is parsed as insets with EMPTY as the fallback; the top
            // component becomes x and the left component becomes y.
            UnitInsets unit = UnitInsets.parse(cfg.getString(CFG.POS), UnitInsets.EMPTY);
            setX(unit.top());
            setY(unit.left());
        }
        if (cfg.contains(CFG.COUNT)) {
            setCount(cfg.getInt(CFG.COUNT));
        }
        if (cfg.contains(CFG.FREQUENCY)) {
            // Frequency is read as an integer and widened to float.
            setFrequency(cfg.getInt(CFG.FREQUENCY));
        }
        if (cfg.contains(CFG.TEXTURE)) {
            setupTexture(cfg.get(CFG.TEXTURE));
        }
        if (cfg.contains(CFG.TEXTURE_SIZE)) {
            setTextureSize(JMM.point2D(cfg.get(CFG.TEXTURE_SIZE)));
        }
        if (cfg.contains(CFG.TEXTURE_START_FRAME)) {
            setTextureStartFrame(JMM.point2D(cfg.get(CFG.TEXTURE_START_FRAME)));
        }
        if (cfg.contains(CFG.LIFETIME)) {
            setLifetime(cfg.getInt(CFG.LIFETIME));
        }
        if (cfg.contains(CFG.REPEAT)) {
            setRepeat(cfg.getInt(CFG.REPEAT, -1));
        }
        if (cfg.contains(CFG.X_RANGE)) {
            setXRange(JMM.point2D(cfg.get(CFG.X_RANGE)));
        }
        if (cfg.contains(CFG.Y_RANGE)) {
            setYRange(JMM.point2D(cfg.get(CFG.Y_RANGE)));
        }
        if (cfg.contains(CFG.ANGLE_RANGE)) {
            setAngleRange(JMM.point2D(cfg.get(CFG.ANGLE_RANGE)));
        }
        if (cfg.contains(CFG.SPEED_RANGE)) {
            setSpeedRange(JMM.point2D(cfg.get(CFG.SPEED_RANGE)));
        }
        if (cfg.contains(CFG.ROTATION_RANGE)) {
            setRotationRange(JMM.point2D(cfg.get(CFG.ROTATION_RANGE)));
        }
        if (cfg.contains(CFG.SCALE_RANGE)) {
            setScaleRange(JMM.point2D(cfg.get(CFG.SCALE_RANGE)));
        }
        if (cfg.contains(CFG.GRAVITY)) {
            setGravity(JMM.point2D(cfg.get(CFG.GRAVITY)));
        }
        if (cfg.contains(CFG.EMISSION)) {
        }
        if (cfg.contains(CFG.INFLUENCERS)) {
            // Each array element is built by the influencer factory and appended in array order,
            // after any influencers already added.
            JMArray<JMObject> cfgInfluencers = (JMArray) cfg.get(CFG.INFLUENCERS);
            for (JMObject cfgInfluencer : cfgInfluencers) {
                Influencer influencer = ParticlesModule.getInfluencersFactory().createAndSetupResource(JMM.toObject(cfgInfluencer));
                addInfluencer(influencer);
            }
        }
        if (cfg.contains(CFG.VOLUMETRIC_VIEW)) {
            // setVolumetricView calls prepare on the new view after the factory creates and sets
            // it up.
            setVolumetricView(ParticlesModule.getVolumetricViewFactory()
                    .createAndSetupResource(JMM.toObject(cfg.get(CFG.VOLUMETRIC_VIEW))));
        }
    }

    // setup and init ====================================


    // call before ready to start
    public void init() {
        // Only an empty pool receives the default 100 particles; a count set earlier is kept. The
        // state becomes STOPPED so that start launches the initiator.
        if (getCount() == 0) {
            changeAmount(DEFAULT_PARTICLE_AMOUNT);
        }
        setState(State.STOPPED);
    }

    /**
     * Every value is drawn fresh from its range for this particle. The angle comes from the
     * volumetric view when it has one, otherwise from the angle range, and prepare runs only after
     * all init values are set.
     */
    protected void initParticle(Particle particle) {
        particle.setLifetime(getLifetime());
        particle.setInitPosition(getEmitPosition());
        particle.setInitAngle(getVolumetricView().hasAngle() ? getVolumetricView().getAngle() : getAngle());
        particle.setInitSpeed(getSpeed());
        particle.setInitRotate(getRotation());
        particle.setInitScale(getScale());
        particle.setInitGravity(getGravityX(), getGravityY());
        particle.setTexture(getTexture());
        particle.prepare();
    }

    // allows emitter to create new particles
    protected boolean allowsInit() {
        // Each allowed call counts one particle through obtainCurrentRepeat. With repeat -1 every
        // call is allowed. With repeat 2, calls pass while currentRepeat is 0 or 1; the call that
        // raises it to 2 is refused, and every later call is refused because repeat -
        // currentRepeat is then 0. A repeat of 0 refuses from the start.
        boolean allowed = true;
        if (getRepeat() == -1) {
            obtainCurrentRepeat();
        } else {
            int result = getRepeat() - getCurrentRepeat();
            if (result > 0) {
                obtainCurrentRepeat();
                if (getRepeat() == getCurrentRepeat()) {
                    allowed = false;
                }
            } else {
                allowed = false;
            }
        }
        return allowed;
    }

    /**
     * Draws only the debug marker, a 20x20 cross centred on the emitter's pixel position;
     * particles are not painted here.
     */
    public void paint(G2D g2d) {
        if (debug) {
            g2d.save()
                    .setStrokeColor(0xFF0000FF)
                    .setStrokeWidth(2);
            MarkerPainter.cross(g2d, x() - 10, y() - 10, 20, 20);
            g2d.restore();
        }
    }


    // Status
    protected void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }


    // Count ====================================
    public IntegerProperty countProperty() {
        // Created on first request from the current _count. Later changes update _count, notify
        // listeners and then resize the pool through invalidateCount, and setCount goes through
        // this property from then on.
        if (count == null) {
            count = new IntegerProperty(_count) {
                @Override
                protected void invalidate() {
                    _count = getValue();
                    super.invalidate();
                    invalidateCount();
                }
            };
        }
        return count;
    }

    /**
     * Reports the live pool size (active plus ready) rather than the requested _count.
     */
    public int getCount() {
        return activeParticles.size() + readyParticles.size();
    }

    public void setCount(int value) {
        if (count == null) {
            _count = value;
            invalidateCount();
        } else {
            count.setValue(value);
        }
    }

    /**
     * Resizes only when the request differs from the pool. Once a state exists, the controller is
     * terminated before resizing; before that, for example during setup, the pool is resized
     * directly. Example: a pool of 100 with setCount(40) drops 60 particles from the end of the
     * ready list.
     */
    protected void invalidateCount() {
        if (_count != getCount()) {
            if (getState() != null) {
                controller.terminate();
            }
            changeAmount(_count);
        }
    }

    /**
     * Works only at the end of the ready list and leaves active particles alone. Example: with 3
     * active and 5 ready, amount 10 appends 2 new particles and amount 6 removes the last 2 ready
     * ones.
     */
    private void changeAmount(int amount) {
        while (amount < getCount()) {
            readyParticles.remove(readyParticles.size() - 1);
        }
        while (amount > getCount()) {
            readyParticles.add(readyParticles.size(), new Particle());
        }
    }

    // Frequency ====================================

    public float getFrequency() {
        return _frequency;
    }

    public void setFrequency(float value) {
        if (frequency == null) {
            _frequency = value;
        } else {
            frequency.setValue(value);
        }
    }

    public FloatProperty frequencyProperty() {
        if (frequency == null) {
            frequency = new FloatProperty(_frequency) {
                @Override
                protected void invalidate() {
                    _frequency = getValue();
                    super.invalidate();
                }
            };
        }
        return frequency;
    }

    // Texture ====================================
    public void addTexture(Texture texture) {
        // Sizes the new texture to the current texture size at once, so textures added before or
        // after setTextureSize end up the same size.
        textures.add(texture);
        resizeTexture(texture, _textureWidth, _textureHeight);
    }

    public Texture createAndSetupTexture(JMObject<JMNode> cfg) {
        // Wraps a widget built from cfg by the widget factory.
        return new Texture(Widgets.createAndSetupWidget(cfg));
    }

    protected void setupTexture(JMNode node) {
        // An object gives one texture and an array gives one per element, in order; any other node
        // type adds nothing.
        if (node.nodeType().isObject()) {
            addTexture(createAndSetupTexture(JMM.toObject(node)));
        } else if (node.nodeType().isArray()) {
            JMArray array = JMM.toArray(node);
            for (int i = 0; i < array.size(); i++) {
                addTexture(createAndSetupTexture(JMM.toObject(array.get(i))));
            }
        }
    }

    public List<Texture> getTextures() {
        return textures;
    }

    public void clearTextures() {
        textures.clear();
    }

    /**
     * Picks a texture at random, weighted by each texture's weight; weights are refreshed first.
     * Both running sums start at 0, so the draw is in 1..sum of weights. For example,
     * weights 2 and 3 give sum 5 and a draw in 1..5. The first texture's bound is 2, so draws 1-2
     * pick it, and the second's bound is 5, so draws 3-5 pick it. With a zero sum the draw is 0;
     * with no textures the loop does not run, and null is returned.
     */
    protected Texture getTexture() {
        int sum = 0;
        for (Texture texture : textures) {
            texture.invalidateWeight();
            sum += texture.getWeight();
        }
        int randomValue = sum > 0 ? random.nextInt(sum) + 1 : 0;
        sum = 0;
        Texture result = null;
        for (Texture t : textures) {
            sum += t.getWeight();
            if (randomValue <= sum) {
                result = t;
                break;
            }
        }

        return result;
    }


    public Point2DProperty textureSizeProperty() {
        if (textureSize == null) {
            // Created from the current size. invalidate stores the new width and height and
            // resizes every texture before calling super.invalidate, so listeners see textures
            // that are already resized.
            textureSize = new Point2DProperty(_textureWidth, _textureHeight) {
                @Override
                protected void invalidate() {
                    _textureWidth = x();
                    _textureHeight = y();
                    invalidateTexturesSize(_textureWidth, _textureHeight);
                    super.invalidate();
                }
            };
        }
        return textureSize;
    }

    public float getTextureWidth() {
        return _textureWidth;
    }

    public float getTextureHeight() {
        return _textureHeight;
    }

    public void setTextureSize(float width, float height) {
        if (textureSize == null) {
            _textureWidth = width;
            _textureHeight = height;
            invalidateTexturesSize(_textureWidth, _textureHeight);
        } else {
            textureSize.set(width, height);
        }
    }

    public void setTextureSize(IPoint2D size) {
        setTextureSize(size.x(), size.y());
    }

    protected void invalidateTexturesSize(float width, float height) {
        for (Texture texture : textures) {
            resizeTexture(texture, width, height);
        }
    }

    /**
     * Single resize hook used by both addTexture and invalidateTexturesSize, so a subclass
     * override changes both paths.
     */
    protected void resizeTexture(Texture texture, float width, float height) {
        texture.resize(width, height);
    }


    public int getLifetime() {
        return _lifetime;
    }

    public void setLifetime(int value) {
        if (lifetime == null) {
            _lifetime = value;
        } else {
            lifetime.setValue(value);
        }
    }

    public IntegerProperty lifetimeProperty() {
        if (lifetime == null) {
            lifetime = new IntegerProperty(_lifetime) {
                @Override
                protected void invalidate() {
                    _lifetime = getValue();
                    super.invalidate();
                }
            };
        }
        return lifetime;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }


    public int getRepeat() {
        return repeat;
    }

    /**
     * Resets all three cycle counters, so allowsInit counts cycles from zero again.
     */
    public void clearRepeat() {
        setCurrentRepeat(0);
        initiated = 0;
        _repeat = 0;
    }


    private IntegerProperty currentRepeatProperty() {
        if (currentRepeat == null) {
            currentRepeat = new IntegerProperty(_currentRepeat) {
                @Override
                protected void invalidate() {
                    _currentRepeat = getValue();
                    super.invalidate();
                    invalidateCurrentRepeat();
                }
            };
        }
        return currentRepeat;
    }

    private int getCurrentRepeat() {
        return _currentRepeat;
    }

    private void setCurrentRepeat(int value) {
        if (currentRepeat == null) {
            _currentRepeat = value;
            invalidateCurrentRepeat();
        } else {
            currentRepeat.setValue(value);
        }
    }

    private void invalidateCurrentRepeat() {

    }

    /**
     * Counts one initiation per call. When the counter already equals the pool size, it resets to
     * 0 and a cycle is complete. Example: with 3 particles, calls take initiated to 1, 2 and 3,
     * and the fourth call resets it and raises _repeat and currentRepeat by one.
     */
    private void obtainCurrentRepeat() {
        if (initiated == getCount()) {
            initiated = 0;
            _repeat++;
            setCurrentRepeat(_repeat);
        } else {
            initiated++;
        }
    }

    // Angle Range ====================================

    public float getMinAngleRange() {
        return minAngleRange;
    }

    public float getMaxAngleRange() {
        return maxAngleRange;
    }

    public Point2DProperty angleRangeProperty() {
        if (angleRange == null) {
            angleRange = new Point2DProperty(minAngleRange, maxAngleRange) {
                @Override
                protected void invalidate() {
                    minAngleRange = x();
                    maxAngleRange = y();
                    super.invalidate();
                }
            };
        }
        return angleRange;
    }

    public void setAngleRange(float min, float max) {
        if (angleRange == null) {
            minAngleRange = min;
            maxAngleRange = max;
        } else {
            angleRange.set(min, max);
        }
    }

    public void setAngleRange(IPoint2D range) {
        setAngleRange(range.x(), range.y());
    }

    /**
     * Draws from the angle range; initParticle uses this only when the volumetric view supplies no
     * angle.
     */
    protected float getAngle() {
        float rotation = 0;
        return rotation != 0 ? MathUtils.toDegrees(-rotation) : random(minAngleRange, maxAngleRange);
    }


    // X Range ====================================
    public float getMinXRange() {
        return minXRange;
    }

    public float getMaxXRange() {
        return maxXRange;
    }

    public Point2DProperty xRangeProperty() {
        if (xRange == null) {
            xRange = new Point2DProperty(minXRange, maxXRange) {
                @Override
                protected void invalidate() {
                    minXRange = x();
                    maxXRange = y();
                    super.invalidate();
                }
            };
        }
        return xRange;
    }

    public void setXRange(float min, float max) {
        if (xRange == null) {
            minXRange = min;
            maxXRange = max;
        } else {
            xRange.set(min, max);
        }
    }

    public void setXRange(IPoint2D range) {
        setXRange(range.x(), range.y());
    }

    // Y Range ====================================
    public float getMinYRange() {
        return minYRange;
    }

    public float getMaxYRange() {
        return maxYRange;
    }

    public Point2DProperty yRangeProperty() {
        if (yRange == null) {
            yRange = new Point2DProperty(minYRange, maxYRange) {
                @Override
                protected void invalidate() {
                    minYRange = x();
                    maxYRange = y();
                    super.invalidate();
                }
            };
        }
        return yRange;
    }

    public void setYRange(float min, float max) {
        if (yRange == null) {
            minYRange = min;
            maxYRange = max;
        } else {
            yRange.set(min, max);
        }
    }

    public void setYRange(IPoint2D range) {
        setYRange(range.x(), range.y());
    }

    // Emit position ====================================
    protected IPoint2D getEmitPosition() {
        // controller.position writes the emitter's location, from x() and y(), into the reused
        // position point. Half the texture size is then subtracted in each axis. Example: position
        // (100, 100) with 50x50 textures gives (75, 75).
        controller.position(x(), y(), position);
        float emitPosX = position.x() - _textureWidth / 2;
        float emitPosY = position.y() - _textureHeight / 2;
        VolumetricView volumetricView = getVolumetricView();
        // Only the point view adds a random offset from the x and y ranges; other views receive
        // the unshifted point and ignore those ranges.
        if (volumetricView instanceof PointVolumetricView) {
            emitPosX += random(minXRange, maxXRange);
            emitPosY += random(minYRange, maxYRange);
        }
        // The view has the last word and returns the point the particle starts from.
        return volumetricView.obtain(emitPosX, emitPosY);
    }

    // Speed Range ====================================
    public float getMinSpeedRange() {
        return minSpeedRange;
    }

    public float getMaxSpeedRange() {
        return maxSpeedRange;
    }

    public Point2DProperty speedRangeProperty() {
        if (speedRange == null) {
            speedRange = new Point2DProperty(minSpeedRange, maxSpeedRange) {
                @Override
                protected void invalidate() {
                    minSpeedRange = x();
                    maxSpeedRange = y();
                    super.invalidate();
                }
            };
        }
        return speedRange;
    }

    public void setSpeedRange(float min, float max) {
        if (speedRange == null) {
            minSpeedRange = min;
            maxSpeedRange = max;
        } else {
            speedRange.set(min, max);
        }
    }

    public void setSpeedRange(IPoint2D range) {
        setSpeedRange(range.x(), range.y());
    }

    protected float getSpeed() {
        return random(minSpeedRange, maxSpeedRange);
    }

    // Scale Range ====================================
    public float getMinScaleRange() {
        return minScaleRange;
    }

    public float getMaxScaleRange() {
        return maxScaleRange;
    }

    public Point2DProperty scaleRangeProperty() {
        if (scaleRange == null) {
            scaleRange = new Point2DProperty(minScaleRange, maxScaleRange) {
                @Override
                protected void invalidate() {
                    minScaleRange = x();
                    maxScaleRange = y();
                    super.invalidate();
                }
            };
        }
        return scaleRange;
    }

    public void setScaleRange(float min, float max) {
        if (scaleRange == null) {
            minScaleRange = min;
            maxScaleRange = max;
        } else {
            scaleRange.set(min, max);
        }
    }

    public void setScaleRange(IPoint2D range) {
        setScaleRange(range.x(), range.y());
    }

    public float getScale() {
        return random(minScaleRange, maxScaleRange);
    }

    // Rotation Range ====================================
    public float getMinRotationRange() {
        return minRotationRange;
    }

    public float getMaxRotationRange() {
        return maxRotationRange;
    }

    public Point2DProperty rotationRangeProperty() {
        if (rotationRange == null) {
            rotationRange = new Point2DProperty(minRotationRange, maxRotationRange) {
                @Override
                protected void invalidate() {
                    minRotationRange = x();
                    maxRotationRange = y();
                    super.invalidate();
                }
            };
        }
        return rotationRange;
    }

    public void setRotationRange(float min, float max) {
        if (rotationRange == null) {
            minRotationRange = min;
            maxRotationRange = max;
        } else {
            rotationRange.set(min, max);
        }
    }

    public void setRotationRange(IPoint2D range) {
        setRotationRange(range.x(), range.y());
    }

    protected float getRotation() {
        return random(minRotationRange, maxRotationRange);
    }

    // Gravity ====================================
    public float getGravityX() {
        return gravityX;
    }

    public float getGravityY() {
        return gravityY;
    }

    public Point2DProperty gravityProperty() {
        if (gravity == null) {
            gravity = new Point2DProperty(gravityX, gravityY) {
                @Override
                protected void invalidate() {
                    gravityX = x();
                    gravityY = y();
                    super.invalidate();
                }
            };
        }
        return gravity;
    }

    public void setGravity(float x, float y) {
        if (gravity == null) {
            gravityX = x;
            gravityY = y;
        } else {
            gravity.set(x, y);
        }
    }

    public void setGravity(IPoint2D gravity) {
        setGravity(gravity.x(), gravity.y());
    }

    // Texture Start Frame
    public int getMinTextureStartFrame() {
        return minTextureStartFrame;
    }

    public int getMaxTextureStartFrame() {
        return maxTextureStartFrame;
    }

    public Point2DProperty textureStartFrameProperty() {
        if (textureStartFrame == null) {
            textureStartFrame = new Point2DProperty(minTextureStartFrame, maxTextureStartFrame) {
                @Override
                protected void invalidate() {
                    minTextureStartFrame = (int) x();
                    maxTextureStartFrame = (int) y();
                    super.invalidate();
                }
            };
        }
        return textureStartFrame;
    }

    public void setTextureStartFrame(int min, int max) {
        if (textureStartFrame == null) {
            minTextureStartFrame = min;
            maxTextureStartFrame = max;
        } else {
            textureStartFrame.set(min, max);
        }
    }

    public void setTextureStartFrame(IPoint2D range) {
        setTextureStartFrame((int) range.x(), (int) range.y());
    }

    /**
     * The int cast truncates the float draw, so a draw of 2.7 gives frame 2.
     */
    protected int getTextureStartFrame() {
        return (int) random(minTextureStartFrame, maxTextureStartFrame);
    }


    // Influencers
    public List<Influencer> getInfluencers() {
        return influencers;
    }

    public void addInfluencer(Influencer influencer) {
        influencers.add(influencer);
    }

    /**
     * Influencers run in list order on the same particle with the same delta, so a later
     * influencer sees the earlier ones' changes.
     */
    protected void applyInfluencers(float delta, Particle particle) {
        for (int i = 0; i < influencers.size(); i++) {
            Influencer influencer = influencers.get(i);
            influencer.apply(delta, particle);
        }
    }

    /**
     * Returns the first influencer with a matching id, or null when none matches or id is null.
     */
    public Influencer getInfluencer(String id) {
        List<Influencer> influencers = getInfluencers();
        for (int i = 0, size = influencers.size(); i < size; i++) {
            Influencer influencer = influencers.get(i);
            if (id != null && id.equals(influencer.getId())) {
                return influencer;
            }
        }
        return null;
    }

    /**
     * A null id gives the shared immutable empty list from Collections.emptyList; otherwise a new
     * list holds every match in order.
     */
    public List<Influencer> getInfluencers(String id) {
        List<Influencer> result;
        if (id == null) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<Influencer>();
            List<Influencer> influencers = getInfluencers();
            for (int i = 0, size = influencers.size(); i < size; i++) {
                Influencer influencer = influencers.get(i);
                if (id.equals(influencer.getId())) {
                    result.add(influencer);
                }
            }
        }
        return result;
    }


    // Volumetric view
    public VolumetricView getVolumetricView() {
        // With no view set, a new prepared PointVolumetricView is built on each call and is not
        // stored, so the x and y range offsets in getEmitPosition apply.
        return volumetricView == null ? createVolumetricView() : volumetricView;
    }

    /**
     * Prepares the new view right away; passing null goes back to the default view built by
     * getVolumetricView.
     */
    public void setVolumetricView(VolumetricView volumetricView) {
        this.volumetricView = volumetricView;
        invalidateVolumetricView();
    }

    protected VolumetricView createVolumetricView() {
        VolumetricView volumetricView = new PointVolumetricView();
        volumetricView.prepare();
        return volumetricView;
    }

    protected void invalidateVolumetricView() {
        if (volumetricView != null) {
            volumetricView.prepare();
        }
    }


    /**
     * Adds the acceleration pairs from every controller force and applies the total to the
     * particle once through addVxy. Example: forces giving (1, 0) and (0, 2) add (1, 2).
     */
    void applyForces(Particle particle) {
        float x = 0f;
        float y = 0f;
        List<Force> forces = controller.getForces();
        for (int i = 0, size = forces.size(); i < size; i++) {
            Force force = forces.get(i);
            float[] acceleration = force.apply(particle);
            x += acceleration[0];
            y += acceleration[1];
        }
        particle.addVxy(x, y);
    }

    /**
     * When min exceeds max, both bounds become min, so random(5, 2) passes (5, 5).
     */
    private float random(float min, float max) {
        return MathUtils.random(min, min > max ? min : max);
    }


    /**
     * Walks the active list backwards so that removing index i does not shift particles still to
     * be visited. Every particle is updated, but influencers and forces apply only while RUNNING,
     * so in STOPPING or PAUSED particles update without them. A dead particle is cleaned up and
     * moved to the ready list.
     */
    public void update(float delta) {
        for (int i = activeParticles.size() - 1; i >= 0; i--) {
            Particle particle = activeParticles.get(i);
            particle.update(delta);
            if (getState().isRunning()) {
                applyInfluencers(delta, particle);
                applyForces(particle);
            }
            if (particle.isDead()) {
                activeParticles.remove(i);
                particle.cleanup();
                readyParticles.add(particle);
            }
        }
    }

    // Controller Behavior ====================================

    public void set(ParticleSystemController controller) {
        // Needed before start, x(), y(), getEmitPosition, applyForces, or a count change after
        // init, since all of these call the controller.
        this.controller = controller;
    }

    public void start() {
        // Asks the controller for a new initiator on every call, though the private start keeps it
        // only when leaving STOPPED.
        start(controller.createInitiator(this));
    }

    /**
     * PAUSED resumes to the saved state rather than going to RUNNING. From STOPPED the new
     * initiator is stored and started; from STOPPING the current initiator is kept and the state
     * simply returns to RUNNING.
     */
    private void start(ParticleSystemController.Initiator initiator) {
        State state = getState();
        if (state.isPaused()) {
            resume();
        } else if (!state.isRunning()) {
            if (state.isStopped()) {
                this.initiator = initiator;
                initiator.start();
            }
            setState(State.RUNNING);
        }
    }

    /**
     * Only marks the emitter as STOPPING and clears no particles; terminate does that. While
     * paused, the request is stored so resume lands in STOPPING. In STOPPED or STOPPING the call
     * does nothing.
     */
    public void stop() {
        State emitterState = getState();
        if (emitterState.isRunning()) {
            setState(State.STOPPING);
        } else if (emitterState.isPaused()) {
            pausedState = State.STOPPING;
        }
    }

    /**
     * Returns every active particle to the ready pool after cleanup, and drops any pending paused
     * state. The initiator started last is stopped, so terminate needs a prior start.
     */
    public void terminate() {
        if (!getState().isStopped()) {
            setState(State.STOPPED);
            initiator.stop();
            pausedState = null;
            for (Particle activeSpriteParticle : activeParticles) {
                activeSpriteParticle.cleanup();
            }
            readyParticles.addAll(activeParticles);
            activeParticles.clear();
        }
    }

    /**
     * Saves whether the emitter was RUNNING or STOPPING so resume can restore it; other states
     * ignore the call.
     */
    public void pause() {
        State emitterState = getState();
        if (emitterState.isRunning() || emitterState.isStopping()) {
            pausedState = emitterState;
            setState(State.PAUSED);
        }
    }

    public void resume() {
        // Outside PAUSED this does nothing, so a stray resume can't set the state to a null
        // pausedState.
        if (getState().isPaused()) {
            setState(pausedState);
            pausedState = null;
        }
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setX(UnitValue x) {
        this.x = x;
    }

    public UnitValue getX() {
        return x;
    }

    /**
     * Converts x to pixels against the controller's bounds width; an unset x gives 0.
     */
    public float x() {
        return x == null ? 0 : x.pixels(controller.getBounds().width());
    }

    public void setY(UnitValue y) {
        this.y = y;
    }

    public UnitValue getY() {
        return y;
    }

    /**
     * Converts y to pixels against the controller's bounds height; an unset y gives 0.
     */
    public float y() {
        return y == null ? 0 : y.pixels(controller.getBounds().height());
    }


    /**
     * Keys that setup looks up in the cfg object.
     */
    public interface CFG {
        String ID = "id";
        String POS = "pos";

        String COUNT = "count";
        String FREQUENCY = "frequency";
        String TEXTURE = "texture";
        String TEXTURE_START_FRAME = "texture-start-frame";
        String TEXTURE_SIZE = "texture-size";
        String REPEAT = "repeat";
        String LIFETIME = "lifetime";
        String VOLUMETRIC_VIEW = "volumetric-view";

        String X_RANGE = "x-range";
        String Y_RANGE = "y-range";
        String ANGLE_RANGE = "angle-range";
        String SPEED_RANGE = "speed-range";
        String SCALE_RANGE = "scale-range";
        String ROTATION_RANGE = "rotation-range";
        String GRAVITY = "gravity";

        String EMISSION = "emission";
        String INFLUENCERS = "influencers";
    }

}
