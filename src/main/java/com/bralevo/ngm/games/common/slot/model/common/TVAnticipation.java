/*
 * Treats every grid cell as its own reel, numbered row by row: with width 5, index 7 maps to slot
 * x 2, y 1, and slot (2, 1) maps back to 2 + 5 * 1 = 7.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.project.SlotGame;

public class TVAnticipation extends Anticipation {

	@Override
	public Slot[] getReelSlots(int reelIndex) {
		// Width comes from the engine display here but from the config in the other methods, so
		// the round trip holds when both give the same width.
		int y = reelIndex / SlotGame.engine().getDisplay().getWidth();
		int x = reelIndex % SlotGame.engine().getDisplay().getWidth();
		return new Slot[]{new Slot(x, y)};
	}

	@Override
	public int getReelIndex(Slot slot) {
		return slot.getX() + SlotGame.config().getDisplayWidth() * slot.getY();
	}

	@Override
	public int getReelsCount() {
		return SlotGame.config().getDisplayWidth() * SlotGame.config().getDisplayHeight();
	}
}
