/*
 * Takes the win range from the engine. In turbo mode with turbo win animations on, any range below
 * the big-win level becomes 1.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class WinLevelResolver implements IWinRangeResolver {

	@Override
	public Integer getWinRange(long win) {
		int range = SlotGame.engine().getWinRange(win);
		if (SlotGame.config().getAnimationsConfig().isTurboWinAnimations() && SlotGame.settings().isTurbo()) {
			if (range < SlotGame.config().getAnimationsConfig().getBigWinLevel()) {
				range = 1;
			}
		}
		return range;
	}

}
