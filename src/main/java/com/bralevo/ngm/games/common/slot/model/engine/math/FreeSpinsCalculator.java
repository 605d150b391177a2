/*
 * Triggers free spins instead of paying a win. When the scatter count reaches the configured
 * trigger, it fires a FreeSpinsEvent that carries a new FreeSpinsMode. If free spins are already
 * running and the configuration allows it, it fires a MoreFreeSpinsEvent with the configured extra
 * count instead. It never produces a RoundWin, so calculate always returns null.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.events.FreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.MoreFreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;

import java.util.List;

public class FreeSpinsCalculator extends DisplayWinCalculator implements IFeatureCalculator {

    public FreeSpinsCalculator(float priority, boolean checkOriginalSymbols) {
        super(priority, checkOriginalSymbols, SlotGame.config().getScatterSymbolId(), SlotGame.config().getFreeSpinsTrigger());
    }

    public FreeSpinsCalculator(float priority) {
        this(priority, SlotGame.config().isCheckOriginalSymbols());
    }

    @Override
    protected RoundWin createRoundWin(List<Slot> slots) {
        // Reel stops come from the engine's current display, not from the display passed to
        // calculate.
        freeSpinsWin(isFreeSpinsStarted(), slots.size(), SlotGame.engine().getDisplay().getReelStops());
        return null;
    }

    protected void freeSpinsWin(boolean hasFreeSpinMode, int scatterCount, List<Integer> reelStops) {
        // A free-spins mode already present in game state means this is a retrigger; without
        // more-free-spins support a retrigger does nothing.
        if (!hasFreeSpinMode) {
            FreeSpinsMode mode = createGameMode(scatterCount, reelStops);
            Events.getEventBus().fireEvent(new FreeSpinsEvent(mode));
        } else if (SlotGame.config().isMoreFreeSpinsSupported()) {
            Events.getEventBus().fireEvent(new MoreFreeSpinsEvent(SlotGame.config().getMoreFreeSpinsCount()));
        }
    }

    protected boolean isFreeSpinsStarted() {
        return SlotGame.state().getFreeSpinsMode() != null;
    }

    protected FreeSpinsMode createGameMode(int scatterCount, List<Integer> reelStops) {
        return new FreeSpinsMode(SlotGame.config().getFreeSpinsCount(), SlotGame.config().getFreeSpinsMultiplier(),
                scatterCount, reelStops);
    }
}
