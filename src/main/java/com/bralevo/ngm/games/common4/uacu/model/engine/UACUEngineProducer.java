/*
 * Produces slot engines for this game family. Each win range resolver gets tick-up durations and
 * cue points chosen by game mode name, and each configured engine compares round wins with
 * UACURoundWinComparator.
 */
package com.bralevo.ngm.games.common4.uacu.model.engine;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngineProducer;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUWinRangeResolver;
import com.bralevo.ngm.games.common4.uacu.model.engine.math.payout.UACURoundWinComparator;

import java.util.List;
import java.util.Map;

public class UACUEngineProducer extends SlotEngineProducer {

    {
        // Instance initializer, so the inherited default ranges key is replaced as part of every
        // construction.
        DEFAULT_RANGES_KEY = "win_ranges.uacu_default";
    }

	// --------------------------------------------------------------------------------
	// Template methods
	// --------------------------------------------------------------------------------

    @Override
    protected IWinRangeResolver createWinRangeResolver(String gameModeName) {
        UACUWinRangeResolver resolver = new UACUWinRangeResolver();
        Map<String, List<Integer>> featuredWinTickupDurations = GameContext.config(UACUConfiguration.class).getFeaturedWinTickupDurations();
        // A mode without its own list uses the one under "regular"; if that key is missing too,
        // the resolver gets null and getWinDuration then returns 0.
        if (featuredWinTickupDurations.containsKey(gameModeName)) {
            resolver.setDurations(featuredWinTickupDurations.get(gameModeName));
        } else {
            resolver.setDurations(featuredWinTickupDurations.get("regular"));
        }
        Map<String, List<Integer>> featuredWinTickupCuePoints = GameContext.config(UACUConfiguration.class).getFeaturedWinTickupCuePoints();
        // Cue points fall back the same way; null cue points make the resolver round durations up
        // to whole thousands instead.
        if (featuredWinTickupCuePoints.containsKey(gameModeName)) {
            resolver.setCuePoints(featuredWinTickupCuePoints.get(gameModeName));
        } else {
            resolver.setCuePoints(featuredWinTickupCuePoints.get("regular"));
        }
        return resolver;
    }

    @Override
    protected void configureSlotEngine(SlotEngine slotEngine) {
        super.configureSlotEngine(slotEngine);
        // Set after the base configuration, so it takes precedence over any comparator set by that
        // step.
        slotEngine.setWinComparator(new UACURoundWinComparator());
    }
}
