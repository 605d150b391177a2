/*
 * Assembles a `SlotEngine` with default parts: a win-range resolver chosen by waves support, the
 * current user's balance, and the display from `getDisplay`. It then adds the default calculators
 * to the constructed engine. Subclasses can override the protected factory methods to change any
 * of these parts.
 */
package com.bralevo.ngm.games.common.slot.model.engine;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.ISlotWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.config.JmmWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.WavesWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.engine.math.FreeSpinsCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.IWinCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.PathWinCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.PaylineWinCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.ScatterWinCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.WavesCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.WayWinCalculator;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

/**
 * Produce default slot engine objects
 */
public class SlotEngineProducer {

    public SlotEngine createSlotEngine(SlotGameConfiguration seConfig) {
        ISlotWinRangeResolver winRangeResolver = createWinRangeResolver(seConfig);
        SlotEngine slotEngine = new SlotEngine(
                seConfig,
                GameContext.user().getBalance(),
                winRangeResolver,
                getDisplay()
        );
        configureSlotEngine(slotEngine);
        return slotEngine;
    }

    /**
     * @return display implementation like simple, combined(BETI) or other
     */
    protected IDisplay getDisplay() {
        // Returning null makes `SlotEngine` build its display with `createDefaultDisplay`.
        return null;
    }

    /**
     * Create default resolver based on wave type
     */
    protected ISlotWinRangeResolver createWinRangeResolver(SlotGameConfiguration seConfig) {
        // The Jmm resolver is always built; when waves are enabled in the global `SlotGame`
        // configuration, it is passed into the waves resolver, which wraps it.
        ISlotWinRangeResolver resolver = new JmmWinRangeResolver(seConfig.getWinRanges());

        if (SlotGame.config().isWavesSupported()) {
            resolver = new WavesWinRangeResolver(seConfig.getWavesWinRanges(), resolver);
        }
        return resolver;
    }

    /**
     * Create and add default win calculators to the given slot engine
     *
     * @param slotEngine to config calculators
     */
    protected void configureSlotEngine(SlotEngine slotEngine) {
        // Priorities are 1 for the base calculator, 1.5 for waves, 2 for scatter and 3 for free
        // spins, so `calculate` runs them in that order and each sees the wins of those before it.
        slotEngine.addCalculator(getBaseWinCalculator());

        if (slotEngine.getConfig().isWavesSupported()) {
            slotEngine.addCalculator(new WavesCalculator(1.5f));
        }

        if (slotEngine.getConfig().isScattersPayable()) {
            slotEngine.addCalculator(new ScatterWinCalculator(2.f));
        }

        if (slotEngine.getConfig().isFreeSpinsSupported()) {
            slotEngine.addCalculator(new FreeSpinsCalculator(3.f));
        }
    }

    /**
     * Determine default calculator based on math pattern type
     *
     * @return payline or way calculators
     */
    protected IWinCalculator getBaseWinCalculator() {
        PathWinCalculator calculator;
        // Only ALL_WAYS and PAYLINES are handled. Any other math pattern throws, which makes
        // `createSlotEngine` fail after the engine has been constructed.
        switch (SlotGame.config().getMathPattern()) {
            case ALL_WAYS:
                calculator = new WayWinCalculator(1f);
                break;
            case PAYLINES:
                calculator = new PaylineWinCalculator(1f);
                break;
            default:
                throw new IllegalStateException("Math pattern not implemented yet");
        }
        return calculator;
    }
}
