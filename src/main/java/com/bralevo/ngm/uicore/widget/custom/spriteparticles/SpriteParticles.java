/*
 * Runs a sprite particle emitter as a UI control. A fixed pool of particles moves between a ready
 * list and an active list, and the size of both together is the particle count. After init(),
 * start() launches an Initiator whose per-frame animation advances each active particle, applies
 * influencers and forces, returns dead particles to the ready list, and takes new ones from it
 * whenever the accumulated frame time passes the birthrate. Each new particle gets its position,
 * angle, speed, scale, rotation, gravity, start frame and texture from the configured ranges, and
 * paint() hands each active particle to the particle renderer. Most settings keep their value in a
 * plain field until their property is first requested; from then on, setters go through the
 * property, whose invalidate writes the value back to the field.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller.UpdateController;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Force;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.Influencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.render.ParticleRenderer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.PointVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.VolumetricView;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class SpriteParticles extends Control {

    /**
     * Pool size that init() allocates when no particles exist yet.
     */
    public static final int DEFAULT_PARTICLE_AMOUNT = 100;
    /**
     * Shared by every emitter and used only for the weighted texture choice in getTexture().
     */
    private static Random random = new Random();
    /**
     * Particles move between this list and readySpriteParticles, and getCount() is the size of
     * both together, so moving a particle never changes the count.
     */
    protected List<SpriteParticle> activeSpriteParticles = new ArrayList<>();
    /**
     * Idle particles waiting to be emitted. Births take from the end of this list, and
     * changeAmount() grows or shrinks it at the end.
     */
    protected List<SpriteParticle> readySpriteParticles = new ArrayList<>();
    /**
     * Null until init(); checkInit() uses that to detect a missing init().
     */
    private State state;
    /**
     * State to restore on resume(). pause() sets it, and stop() replaces it with STOPPING while
     * the emitter is paused.
     */
    private State pausedState;
    /**
     * Requested count. It can differ from getCount(), which reports the real pool size;
     * invalidateCount() brings the two together.
     */
    private int _count;
    private IntegerProperty count;
    /**
     * Frame time consumed per birth, so a smaller value emits particles more often.
     */
    private float _birthrate = 25;
    private FloatProperty birthrate;
    /**
     * Candidates for getTexture(); each one is resized whenever the texture size changes.
     */
    private List<SpriteParticle.Texture> textures = new ArrayList<>();
    private float _textureWidth = 50;
    private float _textureHeight = 50;
    private Point2DProperty textureSize;
    private int _lifetime = 2000;
    private IntegerProperty lifetime;
    /**
     * -1 means emission without limit; any other value caps the number of emission cycles, as
     * allowsInit() shows.
     */
    private int repeat = -1;
    private float minAngleRange;
    private float maxAngleRange;
    private Point2DProperty angleRange;
    private float minXRange;
    private float maxXRange;
    private Point2DProperty xRange;
    private float minYRange;
    private float maxYRange;
    private Point2DProperty yRange;
    private float minSpeedRange = 0.2f;
    private float maxSpeedRange = 0.2f;
    private Point2DProperty speedRange;
    private float minScaleRange = 1;
    private float maxScaleRange = 1;
    private Point2DProperty scaleRange;
    private float minRotationRange;
    private float maxRotationRange;
    private Point2DProperty rotationRange;
    private float gravityX;
    private float gravityY;
    private Point2DProperty gravity;
    private int minTextureStartFrame;
    private int maxTextureStartFrame;
    private Point2DProperty textureStartFrame;
    private SpriteParticlesPanel spriteParticles;
    /**
     * Applied in list order on every frame while the emitter is running or stopping.
     */
    private List<Influencer> influencers = new ArrayList<>();
    private Initiator initiator;
    private ParticleRenderer renderer;
    private UpdateController updateController;
    private VolumetricView volumetricView;
    private Emission emission;
    /**
     * May stay null, and then applyForces() does nothing.
     */
    private List<Force> forces;

    /**
     * Each key is applied only when present, so absent keys keep their current values. The
     * birthrate is read as an int.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(CFG.COUNT)) {
            setCount(cfg.getInt(CFG.COUNT));
        }
        if (cfg.contains(CFG.BIRTHRATE)) {
            setBirthrate(cfg.getInt(CFG.BIRTHRATE));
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
            // getEmission() creates the emission if needed, and the config is applied to that
            // instance.
            getEmission().setup(JMM.toObject(cfg.get(CFG.EMISSION)));
        }
        if (cfg.contains(CFG.INFLUENCERS)) {
            // Each element must be an object, and each one builds an influencer that is appended
            // in array order.
            JMArray<JMObject> cfgInfluencers = (JMArray<JMObject>) cfg.get(CFG.INFLUENCERS);
            for (JMObject cfgInfluencer : cfgInfluencers) {
                Influencer influencer = Particles.createAndSetupParticleInfluencer(JMM.toObject(cfgInfluencer));
                addInfluencer(influencer);
            }
        }
        if (cfg.contains(CFG.VOLUMETRIC_VIEW)) {
            setVolumetricView(Particles.createAndSetupParticleVolumetricView(JMM.toObject(cfg.get(CFG.VOLUMETRIC_VIEW))));
        }
        // Applied only when the key holds an object; it configures the existing or lazily created
        // renderer rather than replacing it.
        if (cfg.isObject(CFG.PARTICLE_RENDERER)) {
            getParticleRenderer().setup(JMM.toObject(cfg.get(CFG.PARTICLE_RENDERER)));
        }
        // setUpdateController() also calls onPrepare on the new controller.
        if (cfg.contains(CFG.UPDATE_CONTROLLER)) {
            setUpdateController(Particles.createAndSetupParticleUpdateController(JMM.toObject(cfg.get(CFG.UPDATE_CONTROLLER))));
        }
    }

    /**
     * The count is written as the current pool size, and each range as a (min, max) point.
     * Emission, influencers, volumetric view and update controller are written only when present;
     * once getVolumetricView() has created the default view, hasVolumetricView() counts it too.
     */
    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        cfg.put(CFG.COUNT, getCount());
        cfg.put(CFG.BIRTHRATE, getBirthrate());
        cfg.put(CFG.TEXTURE_SIZE, JMM.jmNode(new Point2D(getTextureWidth(), getTextureHeight())));
        cfg.put(CFG.LIFETIME, getLifetime());
        cfg.put(CFG.X_RANGE, JMM.jmNode(new Point2D(getMinXRange(), getMaxXRange())));
        cfg.put(CFG.Y_RANGE, JMM.jmNode(new Point2D(getMinYRange(), getMaxYRange())));
        cfg.put(CFG.ANGLE_RANGE, JMM.jmNode(new Point2D(getMinAngleRange(), getMaxAngleRange())));
        cfg.put(CFG.SPEED_RANGE, JMM.jmNode(new Point2D(getMinSpeedRange(), getMaxSpeedRange())));
        cfg.put(CFG.ROTATION_RANGE, JMM.jmNode(new Point2D(getMinRotationRange(), getMaxRotationRange())));
        cfg.put(CFG.SCALE_RANGE, JMM.jmNode(new Point2D(getMinScaleRange(), getMaxScaleRange())));
        cfg.put(CFG.GRAVITY, JMM.jmNode(new Point2D(getGravityX(), getGravityY())));
        if (hasEmission()) {
            cfg.put(CFG.EMISSION, getEmission().getConfig());
        }
        Collection<Influencer> influencers = getInfluencers();
        if (influencers != null && !influencers.isEmpty()) {
            JMArray<JMObject<JMNode>> _influencers = new JMBasicArray<>();
            for (Influencer influencer : influencers) {
                _influencers.add(influencer.getConfig());
            }
            cfg.put(CFG.INFLUENCERS, _influencers);
        }
        if (hasVolumetricView()) {
            cfg.put(CFG.VOLUMETRIC_VIEW, volumetricView.getConfig());
        }
        if (hasUpdateController()) {
            cfg.put(CFG.UPDATE_CONTROLLER, getUpdateController().getConfig());
        }
        return cfg;
    }

    /**
     * Must run before start(), stop(), pause(), resume() or terminate(); otherwise checkInit()
     * calls it. It leaves the emitter STOPPED with a new Initiator, so calling it again replaces
     * the Initiator.
     */
    public void init() {
        prepareTexture();
        // An empty pool gets DEFAULT_PARTICLE_AMOUNT particles, while a pool sized earlier through
        // setCount() is kept.
        if (getCount() == 0) {
            changeAmount(DEFAULT_PARTICLE_AMOUNT);
        }
        setState(State.STOPPED);
        initiator = createInitiator();
    }

    private void checkInit() {
        if (getState() == null) {
            warn("Sprite particles emitter isn't initialized. init() will be forced. Be sure to call init() first.");
            init();
        }
    }

    /**
     * Runs only from init(), so textures added after init() are not switched to unmanaged here.
     */
    protected void prepareTexture() {
        for (SpriteParticle.Texture texture : textures) {
            texture.setManaged(false);
        }
    }

    /**
     * The death listener is attached first, and prepare() is called only after every initial value
     * is set. The volumetric view's angle wins when it has one; otherwise getAngle() supplies the
     * angle.
     */
    protected void initParticle(SpriteParticle spriteParticle) {
        invalidateEmission(spriteParticle);
        spriteParticle.setLifetime(getLifetime());
        spriteParticle.setInitPosition(getEmitPosition());
        spriteParticle.setInitAngle(getVolumetricView().hasAngle() ? getVolumetricView().getAngle() : getAngle());
        spriteParticle.setInitSpeed(getSpeed());
        spriteParticle.setInitRotate(getRotation());
        spriteParticle.setInitScale(getScale());
        spriteParticle.setInitGravity(getGravityX(), getGravityY());
        spriteParticle.setInitStartFrame(getTextureStartFrame());
        spriteParticle.setTexture(getTexture());
        spriteParticle.prepare();
    }

    /**
     * Called once per candidate birth. With repeat -1 every call is allowed but still counted.
     * Otherwise obtainCurrentRepeat() advances the cycle on every (count + 1)th call; the call
     * that makes the cycle equal repeat is refused and detaches the emission from its parent, and
     * all later calls are refused. Example: count 3 and repeat 1 allow calls 1 to 3, while call 4
     * raises the cycle to 1 and is refused, so three particles are emitted.
     */
    protected boolean allowsInit() {
        boolean allowed = true;

        if (getRepeat() == -1) {
            // Unlimited mode still counts births, so cycle changes keep resetting the emission's
            // processed count.
            obtainCurrentRepeat();
        } else {
            if (getRepeat() - getCurrentRepeat() > 0) {
                obtainCurrentRepeat();
                if (getRepeat() == getCurrentRepeat()) {
                    allowed = false;
                    getEmission().setParent(null);
                }
            } else {
                allowed = false;
            }
        }
        return allowed;
    }

    /**
     * Override to supply another renderer; getParticleRenderer() calls it once, lazily.
     */
    protected ParticleRenderer createParticleRenderer() {
        return new ParticleRenderer();
    }

    public ParticleRenderer getParticleRenderer() {
        if (renderer == null) {
            renderer = createParticleRenderer();
        }
        return renderer;
    }

    public UpdateController getUpdateController() {
        return updateController;
    }

    /**
     * Null is allowed, and then painting and the update loop skip the controller hooks.
     */
    public void setUpdateController(UpdateController updateController) {
        this.updateController = updateController;
        invalidateUpdateController();
    }

    /**
     * Lets the controller see this emitter as soon as it is attached.
     */
    protected void invalidateUpdateController() {
        if (updateController != null) {
            updateController.onPrepare(this);
        }
    }

    public boolean hasUpdateController() {
        return updateController != null;
    }

    /**
     * Particles are drawn in reverse list order, so the most recently emitted particle is drawn
     * first and older ones over it. Emission nodes are painted after all particles.
     */
    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        G2DState state = g2d.save();
        // Emit positions already carry topTransform()'s translation (see getEmitPosition()), and
        // the identity transform draws them at those values as they are.
        state.transform().setIdentity();
        for (int i = activeSpriteParticles.size() - 1; i >= 0; i--) {
            SpriteParticle spriteParticle = activeSpriteParticles.get(i);
            if (updateController != null) {
                updateController.beforePaint(g2d, spriteParticle);
            }
            getParticleRenderer().paint(g2d, spriteParticle);
            if (updateController != null) {
                updateController.afterPaint(g2d, spriteParticle);
            }
        }
        getEmission().paint(g2d);
        // restore() brings back the transform that was reset above for whatever is painted next.
        g2d.restore();
    }

    /**
     * Sums the acceleration of every force (index 0 is x, index 1 is y) and adds the total once.
     * Forces returning (1, 0) and (0, -2) add (1, -2). The sum is added on each call whatever the
     * frame delta.
     */
    protected void applyForces(SpriteParticle spriteParticle) {
        if (forces != null && !forces.isEmpty()) {
            float x = 0f;
            float y = 0f;
            for (int i = 0, size = forces.size(); i < size; i++) {
                Force force = forces.get(i);
                float[] acceleration = force.apply(spriteParticle);
                x += acceleration[0];
                y += acceleration[1];
            }
            spriteParticle.addVxy(x, y);
        }
    }

    protected void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    /*package*/
    Initiator createInitiator() {
        return new Initiator();
    }

    /**
     * PAUSED goes through resume(). STOPPED starts the initiator's animation. STOPPING turns back
     * to RUNNING while the animation keeps going, so births resume. RUNNING is left alone. The
     * check compares with PAUSED directly, so a project-wide pause alone does not lead to
     * resume().
     */
    public void start() {
        checkInit();
        State state = getState();
        if (state == State.PAUSED) {
            resume();
        } else if (!state.isRunning()) {
            if (state.isStopped()) {
                initiator.start();
            }
            setState(State.RUNNING);
        }
    }

    /**
     * A running emitter goes to STOPPING: births stop, and the initiator calls terminate() once
     * the last active particle dies. A paused emitter records STOPPING for resume() to restore. A
     * STOPPED emitter's state is not changed.
     */
    public void stop() {
        checkInit();
        State state = getState();
        if (state.isRunning()) {
            setState(State.STOPPING);
        } else if (state.isPaused()) {
            pausedState = State.STOPPING;
        }
    }

    /**
     * Ends at once. It stops the animation, cleans up every active particle and returns it to the
     * ready list, resets the repeat counting and clears emission nodes. Does nothing when already
     * STOPPED. It also runs from the update loop and from invalidateCount().
     */
    public void terminate() {
        checkInit();
        if (!getState().isStopped()) {
            setState(State.STOPPED);
            initiator.stop();
            pausedState = null;
            for (SpriteParticle activeSpriteParticle : activeSpriteParticles) {
                activeSpriteParticle.cleanup();
            }
            readySpriteParticles.addAll(activeSpriteParticles);
            activeSpriteParticles.clear();
            clearRepeat();
            getEmission().clearNodes();
        }
    }

    /**
     * Only RUNNING or STOPPING emitters pause, and that state is kept in pausedState for resume().
     */
    public void pause() {
        checkInit();
        State state = getState();
        if (state.isRunning() || state.isStopping()) {
            pausedState = state;
            setState(State.PAUSED);
            // The emission pauses alongside, and resume() resumes it.
            getEmission().pause();
        }
    }

    /**
     * Only the emitter's own pause is undone here; a paused project alone leaves the state as it
     * is.
     */
    public void resume() {
        checkInit();
        if (getState() == State.PAUSED) {
            setState(pausedState);
            pausedState = null;
            getEmission().resume();
        }
    }

    /**
     * Created on first request from _count. Afterwards each change writes _count and then calls
     * invalidateCount(), which resizes the pool only when the value differs from the real pool
     * size.
     */
    public IntegerProperty countProperty() {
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
     * Reports the allocated pool, not _count; init() can fill the pool without touching _count.
     */
    public int getCount() {
        return activeSpriteParticles.size() + readySpriteParticles.size();
    }

    /**
     * Before countProperty() exists the field is written directly; afterwards the property's
     * invalidate does the same work.
     */
    public void setCount(int value) {
        if (count == null) {
            _count = value;
            invalidateCount();
        } else {
            count.setValue(value);
        }
    }

    /**
     * changeAmount() only adds to or removes from readySpriteParticles, so an initialized emitter
     * is terminated first to bring every active particle back there. Example: with 10 active, 0
     * ready and a new count of 4, terminate() leaves 10 ready, and then six are removed. This also
     * stops a running emitter.
     */
    protected void invalidateCount() {
        if (_count != getCount()) {
            // Before init() there is no state and no active particle to reclaim.
            if (getState() != null) {
                terminate();
            }
            changeAmount(_count);
        }
    }

    /**
     * Removes from or appends to the end of the ready list until the total equals amount. amount
     * must be zero or more; a negative target keeps removing from an empty list, which throws
     * IndexOutOfBoundsException.
     */
    private void changeAmount(int amount) {
        while (amount < getCount()) {
            readySpriteParticles.remove(readySpriteParticles.size() - 1);
        }
        while (amount > getCount()) {
            readySpriteParticles.add(readySpriteParticles.size(), new SpriteParticle());
        }
    }

    public float getBirthrate() {
        return _birthrate;
    }

    /**
     * Same direct-or-property pattern as setCount(), but nothing else reacts; the next frame's
     * births read the new value.
     */
    public void setBirthrate(float value) {
        if (birthrate == null) {
            _birthrate = value;
        } else {
            birthrate.setValue(value);
        }
    }

    public FloatProperty birthrateProperty() {
        if (birthrate == null) {
            birthrate = new FloatProperty(_birthrate) {
                @Override
                protected void invalidate() {
                    _birthrate = getValue();
                    super.invalidate();
                }
            };
        }
        return birthrate;
    }

    /**
     * The new texture is resized to the current texture size at once.
     */
    public void addTexture(SpriteParticle.Texture texture) {
        textures.add(texture);
        resizeTexture(texture, _textureWidth, _textureHeight);
    }

    public SpriteParticle.Texture createAndSetupTexture(JMObject<JMNode> cfg) {
        SpriteParticle.Texture texture = new SpriteParticle.Texture();
        texture.setup(cfg);
        return texture;
    }

    /**
     * An object adds one texture and an array adds one per element; any other node type adds
     * nothing.
     */
    protected void setupTexture(JMNode node) {
        if (node.nodeType().isObject()) {
            addTexture(createAndSetupTexture(JMM.toObject(node)));
        } else if (node.nodeType().isArray()) {
            JMArray array = JMM.toArray(node);
            for (int i = 0; i < array.size(); i++) {
                addTexture(createAndSetupTexture(JMM.toObject(array.get(i))));
            }
        }
    }

    public List<SpriteParticle.Texture> getTextures() {
        return textures;
    }

    /**
     * After clearing, getTexture() returns SpriteParticle.DUMMY.
     */
    public void clearTextures() {
        textures.clear();
    }

    /**
     * Weighted random choice among the textures. The sum starts at 0, so the drawn value lies in
     * 1..sum. With weights 2 and 3, values 1..2 pick the first texture and 3..5 the second.
     * Returns DUMMY when no textures are set. If every weight is zero, the only value, 0, picks
     * the first texture.
     */
    protected SpriteParticle.Texture getTexture() {
        int stackSize = 0;
        for (SpriteParticle.Texture texture : textures) {
            texture.invalidateWeight();
            stackSize += texture.getWeight();
        }
        // nextInt needs a positive bound, so a zero sum draws 0.
        int randomValue = stackSize > 0 ? random.nextInt(stackSize) + 1 : 0;
        stackSize = 0;
        SpriteParticle.Texture resultWin = null;
        if (!textures.isEmpty()) {
            for (SpriteParticle.Texture win : textures) {
                stackSize += win.getWeight();
                if (randomValue <= stackSize) {
                    resultWin = win;
                    break;
                }
            }
        } else {
            resultWin = SpriteParticle.DUMMY;
        }
        return resultWin;
    }

    /**
     * invalidate copies the point into the fields and resizes every texture before notifying
     * listeners, so listeners see the resized textures.
     */
    public Point2DProperty textureSizeProperty() {
        if (textureSize == null) {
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
        for (SpriteParticle.Texture texture : textures) {
            resizeTexture(texture, width, height);
        }
    }

    protected void resizeTexture(SpriteParticle.Texture texture, float width, float height) {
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
     * Resets the cycle value, the per-cycle birth count and the raw counter; terminate() calls it
     * so the next start() begins at cycle 0.
     */
    public void clearRepeat() {
        setCurrentRepeat(0);
        initiated = 0;
        _repeat = 0;
    }

    /**
     * Births counted in the current cycle by obtainCurrentRepeat(). It runs from 0 up to
     * getCount() before the cycle advances.
     */
    private int initiated;
    /**
     * Read by allowsInit() to compare against repeat.
     */
    private int _currentRepeat;
    private IntegerProperty currentRepeat;
    /**
     * Raw cycle counter that obtainCurrentRepeat() increments and copies into the current-repeat
     * value.
     */
    private int _repeat;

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

    /**
     * Each cycle change restarts the emission's processed count, but only when the emission has
     * entries.
     */
    private void invalidateCurrentRepeat() {
        Emission emission = getEmission();
        if (emission.isNotEmpty()) {
            emission.resetProcessedCount();
        }
    }

    /**
     * With count 2, the calls take initiated from 0 to 1 and from 1 to 2; the third call resets it
     * to 0 and advances the cycle to 1.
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

    public float getMinAngleRange() {
        return minAngleRange;
    }

    public float getMaxAngleRange() {
        return maxAngleRange;
    }

    /**
     * Like the other range properties below, created lazily from the fields; its invalidate copies
     * x into the minimum and y into the maximum.
     */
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

    /**
     * The pattern shared by all range setters: write the fields directly until the property
     * exists, then set the property instead. min and max are stored as given, without reordering.
     */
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
     * A rotated emitter overrides the range: a nonzero topTransform() rotation is negated and
     * passed to toDegrees, and the configured range is used only when the rotation is exactly
     * zero.
     */
    protected float getAngle() {
        float rotation = topTransform().rotation();
        return rotation != 0 ? MathUtils.toDegrees(-rotation) : MathUtils.random(minAngleRange, maxAngleRange);
    }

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

    /**
     * Starts from the widget centre, shifted by half the texture so the texture is centred, plus
     * topTransform()'s translation. Width 200, height 100, a 50 by 50 texture and translation (10,
     * 0) give (85, 25). Only a PointVolumetricView adds the random x and y ranges, and then the
     * point goes through the view's obtain().
     */
    protected IPoint2D getEmitPosition() {
        float emitPosX = width() / 2 - _textureWidth / 2 + topTransform().tx();
        float emitPosY = height() / 2 - _textureHeight / 2 + topTransform().ty();
        VolumetricView volumetricView = getVolumetricView();
        if (volumetricView instanceof PointVolumetricView) {
            emitPosX += MathUtils.random(minXRange, maxXRange);
            emitPosY += MathUtils.random(minYRange, maxYRange);
        }
        return volumetricView.obtain(emitPosX, emitPosY);
    }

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

    /**
     * Drawn once per particle on init, like scale, rotation and start frame.
     */
    protected float getSpeed() {
        return MathUtils.random(minSpeedRange, maxSpeedRange);
    }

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

    /**
     * Public, unlike the other draws; each call returns a new random value from the scale range.
     */
    public float getScale() {
        return MathUtils.random(minScaleRange, maxScaleRange);
    }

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
        return MathUtils.random(minRotationRange, maxRotationRange);
    }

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

    public int getMinTextureStartFrame() {
        return minTextureStartFrame;
    }

    public int getMaxTextureStartFrame() {
        return maxTextureStartFrame;
    }

    /**
     * invalidate truncates the point's coordinates to int.
     */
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

    /**
     * Fractions are truncated by the int casts.
     */
    public void setTextureStartFrame(IPoint2D range) {
        setTextureStartFrame((int) range.x(), (int) range.y());
    }

    protected int getTextureStartFrame() {
        return MathUtils.random(minTextureStartFrame, maxTextureStartFrame);
    }

    public List<Influencer> getInfluencers() {
        return influencers;
    }

    public void addInfluencer(Influencer influencer) {
        influencers.add(influencer);
    }

    /**
     * Runs in list order with the frame delta; the update loop calls it only while RUNNING or
     * STOPPING.
     */
    protected void applyInfluencers(float delta, SpriteParticle spriteParticle) {
        for (int i = 0; i < influencers.size(); i++) {
            Influencer influencer = influencers.get(i);
            influencer.apply(spriteParticle, delta);
        }
    }

    /**
     * Returns the first influencer whose id equals id, or null; a null id never matches.
     */
    public Influencer getInfluencer(String id) {
        Influencer influencer;
        List<Influencer> influencers = getInfluencers();
        for (int i = 0, size = influencers.size(); i < size; i++) {
            influencer = influencers.get(i);
            if (id != null && id.equals(influencer.getId())) {
                return influencer;
            }
        }
        return null;
    }

    /**
     * Returns every match in list order. A null id gives an immutable empty list; otherwise the
     * result is a new mutable list.
     */
    public List<Influencer> getInfluencers(String id) {
        List<Influencer> result;
        if (id == null) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<>();
            List<Influencer> influencers = getInfluencers();
            for (int i = 0, size = influencers.size(); i < size; i++) {
                Influencer influencer = influencers.get(i);
                if (id.equals(influencer.getId()))
                    result.add(influencer);
            }
        }
        return result;
    }

    /**
     * Lazily creates and prepares a PointVolumetricView.
     */
    public VolumetricView getVolumetricView() {
        if (volumetricView == null) {
            volumetricView = createVolumetricView();
        }
        return volumetricView;
    }

    /**
     * The new view is prepared at once. Null clears it, and the next getVolumetricView() then
     * creates a default one.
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

    public boolean hasVolumetricView() {
        return volumetricView != null;
    }

    /**
     * Attaches a listener that fires when the particle dies. The listener removes itself first, so
     * it does not pile up when the dead particle is reused. Then, if the emission allows, it
     * starts a child emitter at the particle's position.
     */
    private void invalidateEmission(final SpriteParticle spriteParticle) {
        spriteParticle.deadProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean newVal) {
                if (newVal) {
                    spriteParticle.deadProperty().removeListener(this);
                    Emission emission = getEmission();
                    if (emission.canCreateNode()) {
                        // The emission creates the child, and the child's emission gets this
                        // emission as parent; allowsInit() clears that link again when the child's
                        // last cycle ends.
                        SpriteParticles node = emission.createNode();
                        node.getEmission().setParent(emission);
                        // The particle's current coordinates are passed to sceneToLocal as scene
                        // coordinates.
                        IPoint2D pos = node.sceneToLocal(spriteParticle.getCurrentX(), spriteParticle.getCurrentY());
                        node.relocate(pos.x(), pos.y());
                        node.start();
                    }
                }
            }
        });
    }

    /**
     * Lazily created with createEmission(), so this never returns null, unlike hasEmission(),
     * which is also false for an empty emission.
     */
    public Emission getEmission() {
        if (emission == null) {
            emission = createEmission();
        }
        return emission;
    }

    protected Emission createEmission() {
        return new Emission();
    }

    public boolean hasEmission() {
        return emission != null && emission.isNotEmpty();
    }

    /**
     * The list is stored as given, not copied; null disables forces.
     */
    public void setForces(List<Force> forces) {
        this.forces = forces;
    }

    public void setSpriteParticles(SpriteParticlesPanel spriteParticles) {
        this.spriteParticles = spriteParticles;
    }

    public void update() {}

    /**
     * Drives the emitter once per animation frame. elapsed is the time since the animation
     * started, lastPaint is the elapsed value of the previous frame (-1 before the first frame),
     * and addDeltaRest is frame time not yet spent on births.
     */
    class Initiator {

        Animation animation;
        float elapsed;
        float lastPaint = -1;
        float addDeltaRest = -1;

        /**
         * Creates and starts the animation only once; a later call only resets the timing.
         * addDeltaRest starts at the birthrate, so with birthrate 25 the first frame (delta 0)
         * gives no birth, and a following 16-unit frame gives 41 > 25: one birth, leaving 16.
         */
        void start() {
            if (animation == null) {
                animation = new Animation() {

                    @Override
                    protected float apply(float time) {
                        SpriteParticles.State state = SpriteParticles.this.getState();
                        if (state != null && !state.isStopped()) {
                            elapsed = time - _start;

                            // The first frame after a reset gets delta 0 instead of the whole
                            // elapsed time.
                            if (lastPaint < 0) {
                                lastPaint = elapsed;
                            }

                            float delta = 0;

                            // A paused emitter or paused project freezes time: particles get
                            // update(0) and no birth time accumulates.
                            if (!state.isPaused()) {
                                delta = elapsed - lastPaint;
                            }

                            // STOPPING collects no birth time, so no new particles start.
                            if (!state.isStopping()) {
                                addDeltaRest += delta;
                            }

                            // Runs backwards so that remove(i) does not skip the next particle.
                            for (int i = activeSpriteParticles.size() - 1; i >= 0; i--) {
                                SpriteParticle spriteParticle = activeSpriteParticles.get(i);
                                if (updateController != null) {
                                    updateController.beforeUpdate(spriteParticle);
                                }
                                spriteParticle.update(delta);
                                if (updateController != null) {
                                    updateController.afterUpdate(spriteParticle);
                                }
                                // Influencers and forces are skipped while the emitter itself is
                                // PAUSED.
                                if (state.isRunning() || state.isStopping()) {
                                    applyInfluencers(delta, spriteParticle);
                                    applyForces(spriteParticle);
                                }
                                // Dead particles are cleaned up and go back to the ready list in
                                // the same frame.
                                if (spriteParticle.isDead()) {
                                    activeSpriteParticles.remove(i);
                                    spriteParticle.cleanup();
                                    readySpriteParticles.add(spriteParticle);
                                }
                            }

                            getEmission().update();
                            if (state.isRunning()) {
                                // When no particle is ready, this takes one birthrate from the
                                // accumulated time without a birth.
                                tryUpdateDeltaRest(readySpriteParticles.isEmpty());
                                // Each pass spends one birthrate and needs a ready particle; a
                                // birth that allowsInit() refuses still spends the time.
                                while (tryUpdateDeltaRest(!readySpriteParticles.isEmpty())) {
                                    if (allowsInit()) {
                                        final SpriteParticle spriteParticle = readySpriteParticles.remove(readySpriteParticles.size() - 1);
                                        initParticle(spriteParticle);
                                        activeSpriteParticles.add(spriteParticle);
                                    }
                                }
                            }

                            // The stop completes in the frame in which the last particle has died.
                            if (state.isStopping() && activeSpriteParticles.isEmpty()) {
                                terminate();
                            }
                            lastPaint = elapsed;
                        }
                        return 1f;
                    }
                };
                animation.start();
            }
            lastPaint = -1;
            addDeltaRest = getBirthrate();
            elapsed = 0;
        }

        /**
         * Stops and drops the animation so that the next start() builds a new one, and restores
         * the unset timing values.
         */
        void stop() {
            if (animation != null) {
                animation.stop();
                animation = null;
            }
            lastPaint = -1;
            addDeltaRest = -1;
            elapsed = 0;
        }

        /**
         * Spends one birthrate only when ready is true and the accumulated time is strictly
         * greater than the birthrate; time equal to it waits for the next frame.
         */
        boolean tryUpdateDeltaRest(boolean ready) {
            boolean result = false;
            if (ready && addDeltaRest > getBirthrate()) {
                addDeltaRest -= getBirthrate();
                result = true;
            }
            return result;
        }

    }

    /**
     * start(), stop(), pause(), resume() and terminate() move between these states, and the
     * Initiator terminates a STOPPING emitter once no particle is active.
     */
    public enum State {

        RUNNING,
        PAUSED,
        STOPPING,
        STOPPED;

        public boolean isRunning() {
            return this == RUNNING;
        }

        /**
         * Also true whenever the whole project is paused, so a RUNNING emitter then gets zero
         * delta; code that compares with PAUSED directly ignores the project pause.
         */
        public boolean isPaused() {
            return this == PAUSED || Project.isPaused();
        }

        public boolean isStopping() {
            return this == STOPPING;
        }

        public boolean isStopped() {
            return this == STOPPED;
        }
    }

    /**
     * Key names read by setup(); getConfig() writes most of them back under the same names.
     */
    public interface CFG extends Region.CFG {
        String COUNT = "count";
        String BIRTHRATE = "birthrate";
        String TEXTURE = "texture";
        String TEXTURE_SIZE = "texture-size";
        String TEXTURE_START_FRAME = "texture-start-frame";
        String LIFETIME = "lifetime";
        String REPEAT = "repeat";
        String X_RANGE = "x-range";
        String Y_RANGE = "y-range";
        String ANGLE_RANGE = "angle-range";
        String SPEED_RANGE = "speed-range";
        String ROTATION_RANGE = "rotation-range";
        String SCALE_RANGE = "scale-range";
        String GRAVITY = "gravity";
        String INFLUENCERS = "influencers";
        String VOLUMETRIC_VIEW = "volumetric-view";
        String PARTICLE_RENDERER = "particle-renderer";
        String UPDATE_CONTROLLER = "update-controller";
        String EMISSION = "emission";
    }

}
