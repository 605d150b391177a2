/*
 * Keeps four static type registries, one each for particle update controllers, influencers,
 * volumetric views and forces, and builds instances of those types from a type name or a
 * configuration object. The static initializer creates the registries through
 * Resources.registerFactory. init() creates them again after reset() and then registers the
 * built-in names. The register, alias and lookup methods each pass straight through to the
 * matching TypeFactory. The createAndSetup methods read the "type" key, create the instance by
 * that name, then hand the whole configuration to its setup. After reset() every field is null, so
 * init() must run before any create, register or lookup call.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller.ScaleUpdateController;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.controller.UpdateController;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Attractor;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Force;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.force.Repeller;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.Influencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.ResistanceInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.RotateInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.ScaleInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.TransparencyInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers.TurbulenceInfluencer;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.AbstractVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.CircleVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.PointVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.RectangleVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric.VolumetricView;
import com.bralevo.utils.reflection.TypeFactory;

/**
 * Particles Utility.
 */
public final class Particles {

    /**
     * Registry for update controllers; like the other three fields, it stays null from reset()
     * until initFactories() runs again.
     */
    private static TypeFactory<UpdateController> fParticleUpdateControllers;
    private static TypeFactory<Influencer> fParticleInfluencers;
    private static TypeFactory<VolumetricView> fParticleVolumetricViews;
    private static TypeFactory<Force> fParticleForces;

    static {
        // Runs once when the class loads, so the registries exist before any caller uses them,
        // although no default types are registered at this point.
        initFactories();
    }

    /**
     * Init with defaults for Update Controllers, Influencers, Volumetric Views and Forces.
     */
    public static void init() {
        // The factories are created first because each register call below dereferences a factory
        // field, and those fields are null after reset().
        initFactories();
        registerDefaultUpdateControllers();
        registerDefaultInfluencers();
        registerDefaultVolumetricViews();
        registerDefaultForces();
    }

    /**
     * Only the influencer field is checked; initFactories and reset always set or clear all four
     * fields together, so this one stands for the rest.
     */
    protected static boolean isFactoriesInitialized() {
        return fParticleInfluencers != null;
    }

    protected static void initFactories() {
        // The guard keeps any existing registries, and everything registered in them, when init()
        // runs after the static initializer has already created them.
        if (!isFactoriesInitialized()) {
            fParticleUpdateControllers = Resources.registerFactory(UpdateController.class);
            fParticleInfluencers = Resources.registerFactory(Influencer.class);
            fParticleVolumetricViews = Resources.registerFactory(VolumetricView.class);
            fParticleForces = Resources.registerFactory(Force.class);
        }
    }

    /**
     * Clears all four fields at once; the create, register, alias, lookup and setting methods all
     * dereference these fields, so init() has to run again before any of them is used.
     */
    public static void reset() {
        fParticleUpdateControllers = null;
        fParticleInfluencers = null;
        fParticleVolumetricViews = null;
        fParticleForces = null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends UpdateController> T createParticleUpdateController(String type) {
        // The cast to T is unchecked because of erasure, so a registered class that does not match
        // the caller's expected type fails with ClassCastException at the caller's assignment, not
        // on this line.
        return (T) fParticleUpdateControllers.create(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends UpdateController> T createAndSetupParticleUpdateController(JMObject<JMNode> config) {
        // The "type" key selects the registered class, and the same object is then passed to
        // setup. For example, {"type":"simple-scale", ...} creates the class registered by
        // registerDefaultUpdateControllers and then calls its setup with that object.
        String type = config.getString("type");
        if (type == null) {
            // The whole configuration is appended after a line break, so the message shows which
            // entry had no type.
            throw new IllegalArgumentException("Particle Update Controller type is undefined\n" + config);
        }
        T updateController = Particles.<T>createParticleUpdateController(type);
        updateController.setup(config);
        return updateController;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Influencer> T createParticleInfluencer(String type) {
        return (T) fParticleInfluencers.create(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Influencer> T createAndSetupParticleInfluencer(JMObject<JMNode> config) {
        // Same flow as the update controller variant: a missing type throws before any instance is
        // created.
        String type = config.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Particle Influencer type is undefined\n" + config);
        }
        T influencer = Particles.<T>createParticleInfluencer(type);
        influencer.setup(config);
        return influencer;
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractVolumetricView> T createParticleVolumetricView(String type) {
        return (T) fParticleVolumetricViews.create(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractVolumetricView> T createAndSetupParticleVolumetricView(JMObject<JMNode> config) {
        // Volumetric views are bounded by AbstractVolumetricView here, while the registry and
        // particleVolumetricViewClass use the VolumetricView interface.
        String type = config.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Particle Volumetric view type is undefined\n" + config);
        }
        T volumetric = Particles.<T>createParticleVolumetricView(type);
        volumetric.setup(config);
        return volumetric;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Force> T createParticleForce(String type) {
        return (T) fParticleForces.create(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Force> T createAndSetupParticleForce(JMObject<JMNode> config) {
        String type = config.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Particle force type is undefined\n" + config);
        }
        T force = Particles.<T>createParticleForce(type);
        force.setup(config);
        return force;
    }

    public static void registerUpdateController(String type, Class<? extends UpdateController> clazz) {
        fParticleUpdateControllers.register(type, clazz);
    }

    public static void registerParticleInfluencer(String type, Class<? extends Influencer> clazz) {
        fParticleInfluencers.register(type, clazz);
    }

    /**
     * Only AbstractVolumetricView subclasses can be registered, which matches the bound on the
     * create methods even though the factory is typed by VolumetricView.
     */
    public static void registerParticleVolumetricView(String type, Class<? extends AbstractVolumetricView> clazz) {
        fParticleVolumetricViews.register(type, clazz);
    }

    public static void registerParticleForce(String type, Class<? extends Force> clazz) {
        fParticleForces.register(type, clazz);
    }

    /**
     * Adds alias as another name for type in the update controller registry; the warning flag is
     * passed unchanged to TypeFactory.registerAlias.
     */
    public static void addParticleUpdateControllerAlias(String alias, String type, boolean warning) {
        fParticleUpdateControllers.registerAlias(alias, type, warning);
    }

    public static void addParticleInfluencerAlias(String alias, String type, boolean warning) {
        fParticleInfluencers.registerAlias(alias, type, warning);
    }

    public static void addParticleVolumetricViewAlias(String alias, String type, boolean warning) {
        fParticleVolumetricViews.registerAlias(alias, type, warning);
    }

    public static void addParticleForceAlias(String alias, String type, boolean warning) {
        fParticleForces.registerAlias(alias, type, warning);
    }

    /**
     * Maps a type name to its registered class without creating an instance.
     */
    public static Class<? extends UpdateController> particleUpdateControllerClass(String type) {
        return fParticleUpdateControllers.typeClass(type);
    }

    public static Class<? extends Influencer> particleInfluencerClass(String type) {
        return fParticleInfluencers.typeClass(type);
    }

    public static Class<? extends VolumetricView> particleVolumetricViewClass(String type) {
        return fParticleVolumetricViews.typeClass(type);
    }

    public static Class<? extends Force> particleForceClass(String type) {
        return fParticleForces.typeClass(type);
    }

    /**
     * Reverse lookup from a registered class to its type name.
     */
    public static String particleInfluencerType(Class<? extends Influencer> clazz) {
        return fParticleInfluencers.classType(clazz);
    }

    public static String particleVolumetricViewType(Class<? extends VolumetricView> clazz) {
        return fParticleVolumetricViews.classType(clazz);
    }

    public static String particleUpdateControllerType(Class<? extends UpdateController> clazz) {
        return fParticleUpdateControllers.classType(clazz);
    }

    /**
     * Applies one flag to all four registries together; TypeFactory decides what the flag governs.
     */
    public static void allowOverride(boolean value) {
        fParticleUpdateControllers.allowOverride(value);
        fParticleInfluencers.allowOverride(value);
        fParticleVolumetricViews.allowOverride(value);
        fParticleForces.allowOverride(value);
    }

    public static void failFast(boolean value) {
        fParticleUpdateControllers.failFast(value);
        fParticleInfluencers.failFast(value);
        fParticleVolumetricViews.failFast(value);
        fParticleForces.failFast(value);
    }

    /**
     * Passes the flag to allowDeprecations on each of the four registries.
     */
    public static void deprecations(boolean value) {
        fParticleUpdateControllers.allowDeprecations(value);
        fParticleInfluencers.allowDeprecations(value);
        fParticleVolumetricViews.allowDeprecations(value);
        fParticleForces.allowDeprecations(value);
    }


    /**
     * Returns the registry object held in the field itself, so anything registered through it
     * affects later create calls made here.
     */
    public static TypeFactory<UpdateController> getParticleUpdateControllersTypeFactory() {
        return fParticleUpdateControllers;
    }

    public static TypeFactory<Influencer> getParticleInfluencersTypeFactory() {
        return fParticleInfluencers;
    }

    public static TypeFactory<VolumetricView> getParticleVolumetricViewTypeFactory() {
        return fParticleVolumetricViews;
    }

    public static TypeFactory<Force> getParticleForceTypeFactory() {
        return fParticleForces;
    }


    /**
     * Default influencer names, matched against the "type" key of influencer configurations.
     */
    private static void registerDefaultInfluencerClasses() {
        registerParticleInfluencer("resistance", ResistanceInfluencer.class);
        registerParticleInfluencer("rotate", RotateInfluencer.class);
        registerParticleInfluencer("scale", ScaleInfluencer.class);
        registerParticleInfluencer("transparency", TransparencyInfluencer.class);
        registerParticleInfluencer("turbulence", TurbulenceInfluencer.class);
    }

    /**
     * Default volumetric view names.
     */
    private static void registerDefaultVolumetricViewClasses() {
        registerParticleVolumetricView("point", PointVolumetricView.class);
        registerParticleVolumetricView("rectangle", RectangleVolumetricView.class);
        registerParticleVolumetricView("circle", CircleVolumetricView.class);
    }

    /**
     * Default force names; for example, "attractor" in a panel's "forces" array creates an
     * Attractor.
     */
    private static void registerDefaultForceClasses() {
        registerParticleForce("attractor", Attractor.class);
        registerParticleForce("repeller", Repeller.class);
    }

    /**
     * Public so callers can register the defaults one category at a time without calling init();
     * each of these assumes the factories already exist.
     */
    public static void registerDefaultUpdateControllers() {
        registerUpdateController("simple-scale", ScaleUpdateController.class);
    }

    public static void registerDefaultInfluencers() {
        registerDefaultInfluencerClasses();
    }

    public static void registerDefaultVolumetricViews() {
        registerDefaultVolumetricViewClasses();
    }

    public static void registerDefaultForces() {
        registerDefaultForceClasses();
    }

}
