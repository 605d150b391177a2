/*
 * Starts or stops the waves respin feature from wins that other calculators found. It adds no wins
 * of its own, since both calculate methods return null. It acts only when waves are allowed in
 * free games or no free spins are running.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.List;

public class WavesCalculator extends AbstractWinCalculator {

    public WavesCalculator() {
    }

    public WavesCalculator(float priority) {
        super(priority);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display) {
        return null;
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> currentWins) {
        if (SlotGame.config().isWavesInFGSupported() || !SlotGame.state().isFreeSpins()) {
            // Having no wins ends any waves mode in progress; wins start a new one only if waves
            // are not already running.
            if (currentWins.isEmpty()) {
                WavesMode mode = SlotGame.state().getWavesMode();
                if (mode != null) {
                    mode.cancel();
                }
            } else if (!SlotGame.state().isWaves()) {
                SlotGame.state().reSpinWins(getWavesMode());
            }
        }
        return null;
    }

    protected WavesMode getWavesMode() {
        return new WavesMode();
    }
}
