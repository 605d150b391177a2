/*
 * Chooses a win range from the feature win accumulated in a waves mode, and otherwise delegates to
 * a separately set regular resolver.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class WavesWinRangeResolver extends JmmWinRangeResolver {
	
	protected IWinRangeResolver regularResolver;
	
	@Override
	public Integer getWinRange(long win) {
		if (!ranges.isEmpty()) {
			// The current mode is checked first and the active mode second, so a waves mode that
			// is active but not current still counts.
			SlotMode mode = (SlotMode) SlotGame.state().getCurrentMode();
			if (!(mode instanceof WavesMode)) {
				mode = (SlotMode) SlotGame.state().getActiveMode();
			}
			if (mode instanceof WavesMode) {
				WavesMode wavesMode = (WavesMode) mode;
				
				int totalWinRange = super.getWinRange(wavesMode.getFeatureWin());
				// Reports a range only when it rises above the one stored in the mode; e.g. stored
				// 2 and new 3 returns 3, but a second 3 falls through.
				if (totalWinRange > wavesMode.getTotalWinRange()) {
					wavesMode.setTotalWinRange(totalWinRange);
					return totalWinRange;
				}
			}
		}
		
		// regularResolver must be set before this call, or it throws NullPointerException.
		return regularResolver.getWinRange(win);
	}

	public IWinRangeResolver getRegularResolver() {
		return regularResolver;
	}

	public void setRegularResolver(IWinRangeResolver regularResolver) {
		this.regularResolver = regularResolver;
	}
	
}
