/*
 * Feature calculator that ignores the display and triggers whenever earlier calculators already
 * produced winnings, with extra gating during free spins.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.config.WavesFeature;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.List;

public class WavesCalculator extends DisplayFeatureCalculator {

    @Override
    public boolean isEnabled() {
        // Beyond the inherited checks, it needs the feature to allow free games, or no free-spins
        // mode, or an inactive one.
        return super.isEnabled() &&
                        (((WavesFeature) feature).isSupportedInFG() ||
                        SlotGame.state().getFreeSpinsMode() == null ||
                        !SlotGame.state().getFreeSpinsMode().isActive());
    }

    // Triggers the feature whenever the round already has winnings
    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWinnings) {
        if (!currentWinnings.isEmpty()) {
            // Null trigger slots become the mode's win slots in createGameMode or updateGameMode.
            createRoundWin(null);
        }
        return null;
    }
}
