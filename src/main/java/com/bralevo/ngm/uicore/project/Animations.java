/*
 * Keeps static registries for tweens and interpolators: two TypeFactory objects from Resources
 * that create instances by type key, plus a map of shared, ready-made interpolator instances by
 * name. init must run before any register, create or flag method, since those dereference the
 * factories. reset clears the map and nulls both factories, so init is needed again afterwards.
 * Config nodes become interpolators by node kind: a string looks up a shared instance, an array
 * builds a set, and an object creates and sets up a new instance from its "type".
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Static support class for setup and creation of animations / interpolators
 *
 */
public class Animations {

    /** Tweens factory **/
    private static TypeFactory<TweenAnimation> fTweens;

    /**
     * Creates interpolators by type key; it is null until init runs and again after reset.
     */
    private static TypeFactory<Interpolator> fInterpolators;

    /**
     * Named shared instances, kept apart from fInterpolators, so a key registered only as a class
     * (such as "cycle") is not found by getInterpolator(String).
     */
    private static Map<String, Interpolator> interpolators = new HashMap<>();


    static void init() {
        fInterpolators = Resources.registerFactory(Interpolator.class, "interpolators");
        fTweens = Resources.registerFactory(TweenAnimation.class, "animations");
    }

    /**
     * After this call, every factory-based method dereferences null until init runs again.
     */
    public static void reset() {
        interpolators.clear();
        fTweens = null;
        fInterpolators = null;
    }

    /**
     * Register Tween class by key
     *
     * @param type  tween type
     * @param clazz tween class
     */
    public static void register(String type, Class<? extends TweenAnimation> clazz) {
        registerTween(type, clazz);
    }

    /**
     * Register Tween class by key
     *
     * @param type tween type
     * @param clazz tween class
     */
    public static void registerTween(String type, Class<? extends TweenAnimation> clazz) {
        fTweens.register(type, clazz);
    }

    /**
     * Register {@link Interpolator} class by key
     *
     * @param type  interpolator type
     * @param clazz interpolator class
     */
    public static void registerInterpolator(String type, Class<? extends Interpolator> clazz) {
        fInterpolators.register(type, clazz);
    }

    /**
     * Register {@link Interpolator} by key
     *
     * @param type         interpolator type
     * @param interpolator interpolator instance
     */
    public static void registerInterpolator(String type, Interpolator interpolator) {
        // HashMap put replaces any instance already stored under the same name.
        interpolators.put(type, interpolator);
    }

    /**
     * Get interpolator instance by type
     *
     * @param type interpolator type
     * @return interpolator instance
     */
    public static Interpolator getInterpolator(String type) {
        // Returns null for unknown names, including keys registered only as classes.
        return interpolators.get(type);
    }

    public static Interpolator getInterpolator(JMNode cfg) {
        switch (cfg.nodeType()) {
            case VALUE:
                // "linear" is passed as asText's default text. Lower-casing lets "Ease.In" resolve
                // to "ease.in".
                String interpName = ((JMValue)cfg).asText("linear").toLowerCase();
                return getInterpolator(interpName);

            case ARRAY:
                // An array config yields a new Interpolator.Set on every call, never a shared
                // instance.
                return new Interpolator.Set((JMArray) cfg);

            case OBJECT:
                // An object config must carry "type", or createAndSetupInterpolator throws
                // IllegalArgumentException.
                return createAndSetupInterpolator(JMM.toObject(cfg));

            // Any other node kind yields null, so callers must handle a missing interpolator.
            default:
                return null;
        }
    }

    /**
     * Gets collection of registered interpolator names / aliases
     *
     * @return interpolator keys
     */
    public static Collection<String> getRegisteredInterpolators() {
        // This is the map's live key view: it is unordered, holds only instance names and not
        // class keys, and reflects later registrations.
        return interpolators.keySet();
    }

    public static TweenAnimation createTween(String type) {
        return fTweens.create(type);
    }

    public static TweenAnimation createAndSetupTween(JMObject<JMNode> cfg) {
        String type = cfg.getString("type");
        if (type == null) {
            // The whole config is appended to the message to help locate the faulty entry.
            throw new IllegalArgumentException("TweenAnimation type is undefined\n" + cfg);
        }
        TweenAnimation ani = createTween(type);
        // setup runs on the fresh instance before it is returned, so callers receive a configured
        // tween.
        ani.setup(cfg);
        return ani;
    }

    /**
     * Create {@link TweenAnimation} by type
     *
     * @param type {@link TweenAnimation} type (alias)
     * @return animation instance
     */
    public static TweenAnimation create(String type) {
        return createTween(type);
    }

    /**
     * Create {@link TweenAnimation} by config
     *
     * @param cfg animation config
     * @return animation instance
     */
    public static TweenAnimation createAndSetup(JMObject<JMNode> cfg) {
        return createAndSetupTween(cfg);
    }

    /**
     * Create {@link Interpolator} by type
     *
     * @param type {@link Interpolator} type
     * @return reference to Interpolator instance
     */
    public static <T extends Interpolator> T createInterpolator(String type) {
        // Unchecked cast: if T does not match the created class, the ClassCastException shows up
        // at the caller's assignment.
        return (T) fInterpolators.create(type);
    }

    /**
     * Create {@link Interpolator} by config
     *
     * @param cfg Interpolator config
     * @return reference to Interpolator instance
     */
    public static <T extends Interpolator> T createAndSetupInterpolator(JMObject<JMNode> cfg) {
        String type = cfg.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Interpolator type is undefined\n" + cfg);
        }
        T interpolator = createInterpolator(type);
        // setup receives the same cfg, "type" included.
        interpolator.setup(cfg);
        return interpolator;
    }

    /**
     * Register default interpolator classes / instances
     */
    public static void registerDefaultInterpolators() {
        // Instances go into the map and classes into the factory, so both lookup paths are filled.
        registerDefaultInterpolatorInstances();
        registerDefaultInterpolatorClasses();
    }

    private static void registerDefaultInterpolatorClasses() {
        registerInterpolator("cycle", Interpolator.Cycle.class);
        registerInterpolator("accelerate", Interpolator.Accelerate.class);
        // "ease" becomes an alias of "accelerate", which is registered on the line just above. It
        // is a class key, separate from the instance names "ease.in", "ease.out" and "ease.inout".
        getInterpolatorsTypeFactory().registerAlias("ease", "accelerate", true);
        registerInterpolator("anticipate", Interpolator.Anticipate.class);
        registerInterpolator("bounce", Interpolator.Bounce.class);
        registerInterpolator("elastic", Interpolator.Elastic.class);
        registerInterpolator("trace", Interpolator.Trace.class);
        registerInterpolator("inout", Interpolator.InOut.class);
    }

    private static void registerDefaultInterpolatorInstances() {
        // Instance names extend the class keys with suffixes. For example, a string node
        // "bounce.out" resolves to the shared BOUNCE_OUT, while an object {"type":"bounce"}
        // creates a new Bounce.
        registerInterpolator("noop", Interpolator.NOOP);
        registerInterpolator("linear", Interpolator.LINEAR);
        registerInterpolator("ease.in", Interpolator.EASE_IN);
        registerInterpolator("ease.out", Interpolator.EASE_OUT);
        registerInterpolator("ease.inout", Interpolator.EASE_INOUT);
        registerInterpolator("anticipate.in", Interpolator.ANTICIPATE_IN);
        registerInterpolator("anticipate.out", Interpolator.ANTICIPATE_OUT);
        registerInterpolator("anticipate.inout", Interpolator.ANTICIPATE_INOUT);
        registerInterpolator("bounce.in", Interpolator.BOUNCE_IN);
        registerInterpolator("bounce.out", Interpolator.BOUNCE_OUT);
        registerInterpolator("bounce.inout", Interpolator.BOUNCE_INOUT);
        registerInterpolator("elastic.in", Interpolator.ELASTIC_IN);
        registerInterpolator("elastic.out", Interpolator.ELASTIC_OUT);
        registerInterpolator("elastic.inout", Interpolator.ELASTIC_INOUT);

        // Ten fixed cycle instances "cycle.1" to "cycle.10" cover common counts; any other setup
        // needs an object config of type "cycle".
        registerInterpolator("cycle.1", Interpolator.CYCLE_1);
        registerInterpolator("cycle.2", Interpolator.CYCLE_2);
        registerInterpolator("cycle.3", Interpolator.CYCLE_3);
        registerInterpolator("cycle.4", Interpolator.CYCLE_4);
        registerInterpolator("cycle.5", Interpolator.CYCLE_5);
        registerInterpolator("cycle.6", Interpolator.CYCLE_6);
        registerInterpolator("cycle.7", Interpolator.CYCLE_7);
        registerInterpolator("cycle.8", Interpolator.CYCLE_8);
        registerInterpolator("cycle.9", Interpolator.CYCLE_9);
        registerInterpolator("cycle.10", Interpolator.CYCLE_10);
    }

    /**
     * Null before init and after reset.
     */
    public static TypeFactory<TweenAnimation> getTweensTypeFactory() {
        return fTweens;
    }

    public static TypeFactory<Interpolator> getInterpolatorsTypeFactory() {
        return fInterpolators;
    }

    public static void allowOverride(boolean flag) {
        // The same flag goes to both factories, so both must already exist.
        fTweens.allowOverride(flag);
        fInterpolators.allowOverride(flag);
    }

    public static void failFast(boolean flag) {
        fTweens.failFast(flag);
        fInterpolators.failFast(flag);
    }

    public static void deprecations(boolean flag) {
        fTweens.allowDeprecations(flag);
        fInterpolators.allowDeprecations(flag);
    }

}
