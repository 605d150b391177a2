package com.bralevo.ngm.games.common4.slot.model.engine;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.core.utils.SilentTypeFactory;
import com.bralevo.ngm.games.common4.slot.model.CascadeDisplay;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.SimpleDisplay;
import com.bralevo.ngm.games.common4.slot.model.TVDisplay;
import com.bralevo.ngm.games.common4.slot.model.config.JmmWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.config.WavesFeature;
import com.bralevo.ngm.games.common4.slot.model.config.WavesWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.engine.math.IWinCalculator;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Slot Engine Producer uses "win_ranges" JMM config section to create and configure win range resolvers.
 */
public class SlotEngineProducer {

    /**
     * Static and shared, so registrations affect every producer until reset is called.
     */
    private static TypeFactory<Object> factory = SilentTypeFactory.forClass(Object.class);

    protected String DEFAULT_RANGES_KEY = "win_ranges.default";

    // Factory methods

    /**
     * Register a custom SlotEngine class. The class must extend <code>SlotEngine</code>.
     *
     * @param clazz subclass of <code>SlotEngine</code>
     * @param <T>   extends <code>SlotEngine</code>
     */
    public static <T extends SlotEngine> void registerSlotEngine(Class<T> clazz) {
        factory.register("slot_engine", clazz);
    }

    /**
     * Register a custom display class. The class must implement <code>IDisplay</code> interface.
     *
     * @param clazz implementation of <code>IDisplay</code>
     * @param <T>   extends <code>IDisplay</code>
     */
    public static <T extends IDisplay> void registerDisplay(Class<T> clazz) {
        factory.register("display", clazz);
    }

    // Default slot engine producer

    /**
     * Creates and configures a standard slot engine object.
     *
     * @return novel slot engine
     */
    public SlotEngine createSlotEngine() {
        SlotEngine slotEngine = createSlotEngineInstance();
        // The display must be set before the resolvers and calculators, because setDisplay resets
        // it using the engine's configuration.
        slotEngine.setDisplay(createDisplay());
        slotEngine.setWinRangeResolvers(createWinRangeResolvers());
        slotEngine.setCalculators(parseCalculators());
        configureSlotEngine(slotEngine);
        return slotEngine;
    }

    /**
     * Creates a slot engine instance.
     *
     * @return novel (not configured) slot engine
     */
    protected SlotEngine createSlotEngineInstance() {
        SlotEngine engine = (SlotEngine) factory.create("slot_engine");
        // Falls back to the base engine when no custom class is registered.
        return engine == null ? new SlotEngine() : engine;
    }

    /**
     * Creates and configures a novel display object.
     *
     * @return novel configured display
     */
    public IDisplay createDisplay() {
        // A registered display class that does not extend SimpleDisplay is returned as created.
        IDisplay created = (IDisplay) factory.create("display");
        if (created != null && !(created instanceof SimpleDisplay)) {
            return created;
        }
        SimpleDisplay display = (SimpleDisplay) created;
        if (display == null) {
            switch (SlotGame.config().getReelsConfig().getType()) {
                case TV:
                    display = new TVDisplay();
                    break;
                case CASCADE:
                    display = new CascadeDisplay();
                    break;
                default:
                    display = new SimpleDisplay();
            }
        }

        // An explicit symbol matrix takes priority over the configured width and height.
        if (SlotGame.config().getReelSymbolsMatrix() != null) {
            display.initSymbolMatrix(SlotGame.config().getReelSymbolsMatrix());
        } else {
            display.initSymbolMatrix(SlotGame.config().getDisplayWidth(), SlotGame.config().getDisplayHeight());
        }
        return display;
    }

    /**
     * Creates and configures all the required win resolvers.
     *
     * @return game modes win ranges resolvers map
     */
    protected Map<String, IWinRangeResolver> createWinRangeResolvers() {
        Map<String, IWinRangeResolver> resolvers;
        JMNode cfg = Project.config().get("win_ranges");
        // An object section maps mode names to their own configs; any other value is passed to the
        // default regular resolver.
        if (JMHelper.isObject(cfg)) {
            resolvers = parseWinRangeResolvers(JMHelper.asObject(cfg));
        } else {
            resolvers = createDefaultWinRangeResolvers(cfg);
        }
        configureWinRangeResolvers(resolvers);
        return resolvers;
    }

    /**
     * Parses the given config section and creates resolvers.
     *
     * @return parsed resolvers map
     */
    protected Map<String, IWinRangeResolver> parseWinRangeResolvers(JMObject<JMNode> section) {
        Map<String, IWinRangeResolver> resolvers = new HashMap<>();
        for (String key : section.fields()) {
            // Every key gets a resolver, whether or not it can be configured; only Configurable
            // ones receive their section.
            IWinRangeResolver resolver = createWinRangeResolver(key);
            if (resolver instanceof Configurable) {
                ((Configurable) resolver).setup(section.get(key));
            }
            resolvers.put(key, resolver);
        }
        return resolvers;
    }

    protected Map<String, IWinRangeResolver> createDefaultWinRangeResolvers(JMNode cfg) {
        // The default section must exist as an object containing a "regular" key, or the next line
        // fails.
        JMObject<JMNode> defaultRanges = (JMObject<JMNode>) Project.config().get(DEFAULT_RANGES_KEY);
        Map<String, IWinRangeResolver> resolvers = parseWinRangeResolvers(defaultRanges);
        ((JmmWinRangeResolver) resolvers.get("regular")).setup(cfg);
        return resolvers;
    }

    /**
     * Configures the map of resolvers.
     *
     * @param resolvers resolvers map
     */
    protected void configureWinRangeResolvers(Map<String, IWinRangeResolver> resolvers) {
        // Always replaces "regular", so the wrapped resolver is what the engine falls back to.
        resolvers.put("regular", getWavesSupportResolver(resolvers.get("regular")));
    }

    /**
     * Creates a win ranges resolver.
     *
     * @param gameModeName game mode name
     * @return novel win range resolver
     */
    protected IWinRangeResolver createWinRangeResolver(String gameModeName) {
        return new JmmWinRangeResolver();
    }

    /**
     * Checks if waves feature is supported for this slot game, and wraps a given resolver if needed.
     *
     * @param regularResolver the resolver to wrap
     * @return wrapped or non-wrapped regularResolver
     */
    protected IWinRangeResolver getWavesSupportResolver(IWinRangeResolver regularResolver) {
        // Requires a "waves" feature entry in the config, even when it is unsupported.
        if (SlotGame.config().getFeatures().get("waves").isSupported()) {
            WavesFeature feature = (WavesFeature) SlotGame.config().getFeatures().get("waves");
            WavesWinRangeResolver wavesResolver = new WavesWinRangeResolver();
            // The waves resolver keeps the regular one as a delegate.
            wavesResolver.setRangesConfig(feature.getWinRanges());
            wavesResolver.setRegularResolver(regularResolver);
            return wavesResolver;
        }
        return regularResolver;
    }

    protected List<IWinCalculator> parseCalculators() {
        List<IWinCalculator> list = new ArrayList<>();
        JMObject<JMNode> engine = (JMObject<JMNode>) Project.config().get("engine");
        // A missing engine section yields no calculators, but a missing "calculators" section
        // inside it fails.
        if (engine != null) {
            JMObject<JMNode> calculators = (JMObject<JMNode>) engine.get("calculators");
            for (String field : calculators.fields()) {
                // Calculators keep config field order, which sets the order the engine runs them
                // in.
                list.add(Features.getCalculatorProvider().createAndSetup(JMM.toObject(calculators.get(field))));
            }
        }
        return list;
    }

    /**
     * Configures the slot engine.
     *
     * @param slotEngine slot engine
     */
    protected void configureSlotEngine(SlotEngine slotEngine) {
        // override in implementation class
    }

    // Reset the producer to the defaults

    /**
     * Resets the game-specific logic of the producer.
     */
    public static void reset() {
        // Clears both the engine and display registrations, so the defaults are used again.
        factory.unregisterAll();
    }
}
