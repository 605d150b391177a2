/*
 * Picks a win range for a win, either from the waves feature or from a regular resolver. While the
 * game is before or in waves and ranges are set, it rates the waves mode's accumulated feature win
 * with the inherited lookup.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.ngm.games.common.slot.model.ISlotWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.common.IBet;
import com.bralevo.ngm.games.common.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.List;

public class WavesWinRangeResolver extends JmmWinRangeResolver {

    protected ISlotWinRangeResolver regularResolver;

    public WavesWinRangeResolver(List<String> winRanges, ISlotWinRangeResolver resolver) {
        super(winRanges);
        this.regularResolver = resolver;
    }

    @Override
    public Integer getWinRange(IBet totalBet, long win) {
        if (!ranges.isEmpty() && (SlotGame.state().isBeforeWaves() || SlotGame.state().isWaves())) {
            WavesMode mode = SlotGame.state().getWavesMode();
            int totalWinRange = super.getWinRange(totalBet, mode.getFeatureWin());
            // A range is returned only when it raises the mode's stored total, and it is then
            // stored. For example, stored 2 and computed 3 returns 3, but computed 2 falls back to
            // the regular resolver with this spin's own win.
            if (totalWinRange > mode.getTotalWinRange()) {
                mode.setTotalWinRange(totalWinRange);
                return totalWinRange;
            }
        }
        return regularResolver.getWinRange(totalBet, win);
    }

    public ISlotWinRangeResolver getRegularResolver() {
        return regularResolver;
    }
}
