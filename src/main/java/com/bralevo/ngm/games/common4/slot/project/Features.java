/*
 * Keeps three static registries, one each for bonus features, win calculators and game modes, and
 * each wraps a TypeFactory created with its own log prefix. Callers register a type name against a
 * class, then create instances by that name, or build one from a config object whose "type" string
 * picks the class and which is then passed to setup. reset unregisters everything in all three
 * registries, so types must be registered again before later create calls.
 */
package com.bralevo.ngm.games.common4.slot.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.engine.math.AbstractWinCalculator;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.TypeFactory;

/**
 * Contains ready-to-use factories for all gameplay related
 * classes: bonus features, win calculators, game modes.
 */
public final class Features {

    private static final Provider<Feature> features = new Provider<>("[FeatureFactory] ");
    private static final Provider<AbstractWinCalculator> calculators = new Provider<>("[CalculatorFactory] ");
    private static final Provider<GameMode> modes = new Provider<>("[FeatureModeFactory] ");


    public static void reset() {
        features.getFactory().unregisterAll();
        calculators.getFactory().unregisterAll();
        modes.getFactory().unregisterAll();
    }


    public static Provider<Feature> getFeatureProvider() {
        return features;
    }

    public static Provider<AbstractWinCalculator> getCalculatorProvider() {
        return calculators;
    }

    public static Provider<GameMode> getModeProvider() {
        return modes;
    }


    public static class Provider<K extends Configurable<JMObject<JMNode>>> {

        private TypeFactory<K> factory;

        public Provider(String logKey) {
            factory = new TypeFactory<>(logKey);
        }

        public TypeFactory<K> getFactory() {
            return factory;
        }

        public void register(String type, Class<? extends K> clazz) {
            factory.register(type, clazz);
        }

        /**
         * The cast is unchecked, so a T that does not match the registered class fails with
         * ClassCastException where the caller assigns the result.
         */
        public <T extends K> T create(String type) {
            return (T) factory.create(type);
        }

        public <T extends K> T createAndSetup(JMObject<JMNode> config) {
            // A null type throws IllegalArgumentException with the whole config in the message;
            // the text says "Feature" even for calculators and modes.
            String type = config.getString("type");
            if (type == null) {
                throw new IllegalArgumentException("Feature type is undefined\n" + config);
            }
            T obj = create(type);
            // The same config that chose the class is handed to setup before the object is
            // returned, so callers get an instance that is already configured.
            obj.setup(config);
            return obj;
        }

    }

}
